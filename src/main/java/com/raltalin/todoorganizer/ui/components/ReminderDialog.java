/*
 * Shows a modal alert that a task's deadline has been reached, and lets the user either turn the
 * reminder off or push the deadline back by a number of minutes. Both buttons change the Task
 * directly and then hide the dialog. Closing the window and pressing Enter both act as Remind
 * later, so the task is snoozed unless the user chooses Cancel alarm. The dialog is centred on the
 * parent frame.
 */
package com.raltalin.todoorganizer.ui.components;

import com.raltalin.todoorganizer.model.Task;
import com.raltalin.todoorganizer.ui.AppInfo;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

public class ReminderDialog extends JDialog {

    private Task task;
    private JSpinner minutesSpinner;
    private JButton cancelButton;
    private JButton remindLaterButton;

    public ReminderDialog(JFrame parent, Task task) {
        super(parent, AppInfo.getName() + " Reminder", true);
        this.task = task;

        // remindLaterButton is read only when the window is closing, and by then buildPanel below
        // has already created it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                remindLaterButton.doClick();
            }
        });

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buildPanel(), BorderLayout.CENTER);
        pack();

        setResizable(false);
        setLocationRelativeTo(parent);
    }

    private JPanel buildPanel() {
        JPanel mainPanel = new JPanel(new GridBagLayout());
        Insets margins = new Insets(4, 4, 4, 4);

        cancelButton = new JButton("Cancel alarm");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the reminder flag is cleared; the deadline is kept as it was.
                task.setReminder(false);
                setVisible(false);
            }
        });

        remindLaterButton = new JButton("Remind later");
        // The spinner value is in minutes and is converted to milliseconds using long arithmetic.
        // Five minutes adds 300000 ms to the existing deadline, not to the current time, so the
        // task must already have a deadline.
        remindLaterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // adauga la deadline, valoarea din minutesSpinner
                task.setDeadline(new Date(task.getDeadline().getTime() + (Integer) minutesSpinner.getValue() * 60L * 1000));
                setVisible(false);
            }
        });

        // A default JSpinner uses an unbounded integer model, so a value of zero leaves the
        // deadline unchanged and a negative value moves it earlier.
        minutesSpinner = new JSpinner();
        minutesSpinner.setValue(5);

        getRootPane().setDefaultButton(remindLaterButton);

        // The task name is shown in double quotes, in a message that spans all three columns above
        // the spinner row.
        mainPanel.add(new JLabel("\"" + task.getName() + "\" has reached its deadline!"),
                new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, margins, 0, 0));
        mainPanel.add(new JLabel("Remind after "), new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, margins, 0, 0));
        mainPanel.add(minutesSpinner, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, margins, 0, 0));
        mainPanel.add(new JLabel(" minutes"), new GridBagConstraints(2, 1, 1, 1, 0, 0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, margins, 0, 0));

        // A GridLayout with default settings puts both buttons in a single row of equal-width
        // cells.
        JPanel panel = new JPanel(new GridLayout());
        panel.add(cancelButton);
        panel.add(remindLaterButton);

        // Spanning all three columns with LINE_END keeps the button pair at the right, under the
        // message and spinner.
        mainPanel.add(panel, new GridBagConstraints(0, 2, 3, 1, 1, 0,
                GridBagConstraints.LINE_END, GridBagConstraints.NONE, margins, 0, 0));

        return mainPanel;
    }
}
