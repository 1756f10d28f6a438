/*
 * Edits a task's deadline in a JTable cell using a JXDatePicker that shows both date and time,
 * with a footer in the picker's popup for toggling the reminder or clearing the deadline. The
 * table passes the whole Task as the cell value. getTableCellEditorComponent loads the task's
 * deadline into the picker, or the current time when there is none, and hands the task to the
 * footer. The footer writes reminder changes straight to that task, while the picked date reaches
 * the table only through getCellEditorValue once editing stops. Both the picker's own action and
 * the No deadline link end editing.
 */
package com.raltalin.todoorganizer.ui.components;

import com.raltalin.todoorganizer.model.Task;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.calendar.SingleDaySelectionModel;
import org.jdesktop.swingx.painter.MattePainter;

public class DateCellEditor extends AbstractCellEditor
        implements TableCellEditor {

    /**
     * A single picker serves every cell this editor edits, so getTableCellEditorComponent resets
     * its date on each edit.
     */
    private JXDatePicker datePicker;
    private ReminderPanel reminderPanel;

    /**
     * Specialized panel to support the reminder option.
     */
    private final class ReminderPanel extends JXPanel {
        /**
         * Checkbox to enable the reminder.
         */
        private JCheckBox reminderCheckBox;
        /**
         * The current task being edited.
         */
        private Task task;

        ReminderPanel() {
            super(new BorderLayout());
            // The gradient is non-cyclic and spans one pixel, so it runs from light grey at y=0 to
            // white at y=1, and every row below that is plain white.
            setBackgroundPainter(new MattePainter(
                    new GradientPaint(0, 0, new Color(238, 238, 238), 0, 1, Color.WHITE)));

            reminderCheckBox = new JCheckBox("Reminder", false);
            reminderCheckBox.setOpaque(false);
            reminderCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Selecting the box copies the picker's current date into the task as its
                    // deadline, so the alarm time matches what is shown even before editing stops.
                    // Clearing the box changes only the reminder flag and leaves the deadline as
                    // it is.
                    if (reminderCheckBox.isSelected()) {
                        task.setDeadline(datePicker.getDate());
                        task.setReminder(true);
                    } else {
                        task.setReminder(false);
                    }
                }
            });

            // The same colour is used for the clicked and unclicked states, so the link never
            // takes on a visited look.
            JXHyperlink noDeadlineLink = new JXHyperlink(new NoDeadlineAction());
            Color linkColor = new Color(16, 66, 104);
            noDeadlineLink.setUnclickedColor(linkColor);
            noDeadlineLink.setClickedColor(linkColor);

            add(noDeadlineLink, BorderLayout.EAST);
            add(reminderCheckBox, BorderLayout.WEST);
        }

        /**
         * Must be called with a non-null task before the popup can be used, because the checkbox
         * listener writes to this field.
         */
        public void setTask(Task task) {
            this.task = task;
            reminderCheckBox.setSelected(task.isReminder());
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            // Two one-pixel lines, a darker one above a lighter one, draw a separator along the
            // top edge of the footer.
            g.setColor(new Color(187, 187, 187));
            g.drawLine(0, 0, getWidth(), 0);
            g.setColor(new Color(221, 221, 221));
            g.drawLine(0, 1, getWidth(), 1);
        }

        private final class NoDeadlineAction extends AbstractAction {
            NoDeadlineAction() {
                super("No deadline");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // After the date is cleared and editing stops, getCellEditorValue returns null, so
                // the table stores no deadline for the cell.
                datePicker.setDate(null);
                // The month view's parent is the popup container, and hiding it closes the
                // calendar before editing ends.
                datePicker.getMonthView().getParent().setVisible(false);
                DateCellEditor.this.fireEditingStopped();
            }
        }

    }

    public DateCellEditor() {
        super();

        datePicker = new JXDatePicker();
        // SingleDaySelectionModel limits the calendar to selecting one day at a time.
        datePicker.getMonthView().setSelectionModel(new SingleDaySelectionModel());

        reminderPanel = new ReminderPanel();
        datePicker.setLinkPanel(reminderPanel);

        // The pattern includes 24-hour hours and minutes after the month abbreviation, two-digit
        // day and four-digit year, so a time can be typed as well as a date.
        datePicker.setFormats(new String[]{"MMM dd, yyyy HH:mm"});
        // The picker fires an action when a date is picked or committed, and that ends the cell
        // edit.
        datePicker.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireEditingStopped();
            }
        });
    }

    public Object getCellEditorValue() {
        return datePicker.getDate();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value, boolean isSelected,
                                                 int vRowIndex, int vColIndex) {

        // The cell value must be a non-null Task rather than a Date, because the deadline is read
        // from it here.
        Task task = (Task) value;
        Date taskDeadline = task.getDeadline();

        if (taskDeadline != null) {
            datePicker.setDate(taskDeadline);
        } else {
            // With no deadline set, the picker starts at the current date and time instead of
            // staying empty.
            datePicker.setDate(new Date());
        }
        reminderPanel.setTask(task);

        return datePicker;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            // Editing starts from the mouse only on a double click, so a single click just selects
            // the row. Other triggers fall back to the default rule.
            return ((MouseEvent) anEvent).getClickCount() >= 2;
        }
        return super.isCellEditable(anEvent);
    }

    /**
     * Parses the text typed into the picker's field into its date. If the text does not match the
     * format, the exception is swallowed and the picker keeps its previous date.
     */
    protected void commitEdit() {
        try {
            datePicker.commitEdit();
        } catch (ParseException ex) {
        }
    }
}
