package com.raltalin.todoorganizer.ui.components;

import com.raltalin.todoorganizer.settings.SettingKeys;
import com.raltalin.todoorganizer.settings.Settings;
import com.raltalin.todoorganizer.model.Task;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InsertLinkDialog extends JDialog {

    private JLabel messageLabel;
    private JLabel linkLabel;
    private JTextField linkField;
    private JButton browseButton;
    private JButton okButton;
    private JButton cancelButton;
    private JFileChooser fileChooser;

    /**
     * The task whose link is read when the dialog is built and overwritten in place when Ok is
     * pressed.
     */
    private Task task;

    public InsertLinkDialog(Task task) {
        this.task = task;

        setTitle("Insert link");
        ((Frame) getOwner()).setIconImage(new ImageIcon(getClass().getResource("/com/raltalin/todoorganizer/ui/images/Efigio16.png")).getImage());
        setModal(true);
        setResizable(false);

        messageLabel = new JLabel("Enter an Internet address in the text box or Browse to insert a link to a" +
                " local file.");
        linkLabel = new JLabel("Link: ");
        linkField = new JTextField(task.getLink(), 20);
        // Selecting the preloaded text means the first keystroke replaces the old link instead of
        // appending to it.
        linkField.selectAll();
        browseButton = new JButton("Browse...");
        browseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The chooser is built once and then reused, so later Browse clicks open in the
                // folder last browsed rather than the stored setting. The stored LAST_DIRECTORY
                // value must be a String path.
                if (fileChooser == null) {
                    String lastDir = (String) Settings.getInstance().get(SettingKeys.LAST_DIRECTORY);
                    fileChooser = new JFileChooser(new File(lastDir));
                }
                // A null parent centres the chooser on the screen, and the approve button is
                // labelled Ok.
                int choosen = fileChooser.showDialog(null, "Ok");
                if (choosen == JFileChooser.APPROVE_OPTION) {
                    String link = fileChooser.getSelectedFile().toURI().getRawPath();
                    // convert backslash directory separators to forward slashes
                    link = link.replace('\\', '/');
                    linkField.setText("file://" + link);
                }
            }
        });
        okButton = new JButton("Ok");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String link = linkField.getText();
                if (link.startsWith("www.")) {
                    link = "http://" + link;
                }
                // The task is changed in place, so the caller, which is blocked by the modal
                // dialog, sees the new link once setVisible returns.
                InsertLinkDialog.this.task.setLink(link);
                setVisible(false);
            }
        });
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel hides the dialog without writing, so any typed or browsed text never
                // reaches the task.
                setVisible(false);
            }
        });

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buildPanel(), BorderLayout.CENTER);
        // With the default close action turned off, the listener below handles the window's close
        // button by hiding the dialog, the same as Cancel.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                InsertLinkDialog.this.setVisible(false);
            }
        });
    }

    private JPanel buildPanel() {
        JPanel mainPanel = new JPanel(new GridBagLayout());
        Insets margins = new Insets(4, 4, 4, 4);

        // The message spans all three grid columns on its own top row.
        mainPanel.add(messageLabel, new GridBagConstraints(
                0, 0, 3, 1,
                0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH,
                margins,
                0, 0));

        mainPanel.add(linkLabel, new GridBagConstraints(
                0, 1, 1, 1,
                0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE,
                margins,
                0, 0));

        // Only the text field has horizontal weight, so any extra width goes to it while the label
        // and Browse keep their preferred sizes.
        mainPanel.add(linkField, new GridBagConstraints(
                1, 1, 1, 1,
                1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL,
                margins,
                0, 0));

        mainPanel.add(browseButton, new GridBagConstraints(
                2, 1, 1, 1,
                0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE,
                margins,
                0, 0));

        // Ok sits at the right edge of the field's column and Cancel in the Browse column, so the
        // two buttons line up on the right.
        mainPanel.add(okButton, new GridBagConstraints(
                1, 2, 1, 1,
                0.0, 0.0,
                GridBagConstraints.LINE_END,
                GridBagConstraints.NONE,
                margins, 0, 0));

        mainPanel.add(cancelButton, new GridBagConstraints(
                2, 2, 1, 1,
                0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE,
                margins, 0, 0));

        return mainPanel;
    }
}
