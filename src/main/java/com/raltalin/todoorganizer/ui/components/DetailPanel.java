/*
 * Shows one task's name, deadline and link in a two-column grid and lets the user add a link to
 * it. showTask fills the labels from a task and enables the button, while clearTask blanks them
 * and disables it, so the button only acts while a task is held. After the link dialog closes, the
 * panel reads the same task again so the new link appears.
 */
package com.raltalin.todoorganizer.ui.components;

import com.raltalin.todoorganizer.model.Task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the name, deadline and link of one task, and inserts links.
 */
public class DetailPanel extends JPanel {

    private JLabel nameLabel = new JLabel();
    private JLabel deadlineLabel = new JLabel();
    private JLabel linkLabel = new JLabel();
    private JButton insertLinkButton = new JButton("Insert link...");

    /**
     * The task shown, null when there is none.
     */
    private Task task;

    public DetailPanel() {
        super(new GridBagLayout());
        Insets margins = new Insets(4, 4, 4, 4);
        String[] captions = {"Name:", "Deadline:", "Link:"};
        JLabel[] values = {nameLabel, deadlineLabel, linkLabel};
        // Row i holds the caption in column 0 and its value label in column 1; only the value
        // column takes extra width, with weightx 1.0.
        for (int i = 0; i < captions.length; i++) {
            add(new JLabel(captions[i]), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE, margins, 0, 0));
            add(values[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, margins, 0, 0));
        }
        insertLinkButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                InsertLinkDialog dialog = new InsertLinkDialog(task);
                dialog.pack();
                dialog.setLocationRelativeTo(DetailPanel.this);
                dialog.setVisible(true);
                dialog.dispose();
                showTask(task);
            }
        });
        // The button goes in the row below the captions, in column 1; its weighty of 1.0 takes the
        // spare height, so the rows stay at the top.
        add(insertLinkButton, new GridBagConstraints(1, captions.length, 1, 1, 0.0, 1.0,
                GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, margins, 0, 0));
        // The panel starts empty, with the button disabled.
        clearTask();
    }

    public void showTask(Task task) {
        this.task = task;
        nameLabel.setText(task.getName());
        // The deadline shows as a medium date and short time in the default locale; no deadline
        // shows as empty text.
        deadlineLabel.setText(task.getDeadline() == null ? "" : DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.SHORT).format(task.getDeadline()));
        linkLabel.setText(task.getLink());
        insertLinkButton.setEnabled(true);
    }

    public void clearTask() {
        task = null;
        nameLabel.setText("");
        deadlineLabel.setText("");
        linkLabel.setText("");
        insertLinkButton.setEnabled(false);
    }
}
