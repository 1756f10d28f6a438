/*
 * Edits a task's deadline date in a JTable cell using a JXDatePicker. The picker's popup footer
 * offers one link that scrolls the calendar to today and another that clears the date. The table
 * passes the Task as the cell value, the picker is loaded with its deadline or emptied, and the
 * chosen date goes back through getCellEditorValue. Stop and cancel are overridden so that neither
 * takes effect while the calendar popup is still open, and both first commit any typed text into
 * the picker. No format is set, so the picker's default date format applies.
 */
package com.raltalin.todoorganizer.ui.components;

import com.raltalin.todoorganizer.model.Task;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.MattePainter;

/**
 * Used to handle the input of a task's deadline date in a table.
 */
public class DateOnlyCellEditor extends AbstractCellEditor
        implements TableCellEditor {

    /**
     * Instance of {@link JXDatePicker} used as editor.
     */
    private JXDatePicker datePicker;

    public DateOnlyCellEditor() {
        super();

        // A single picker serves every cell this editor edits, and getTableCellEditorComponent
        // sets its date afresh on each edit.
        datePicker = new JXDatePicker();
        datePicker.setLinkPanel(new LinkPanel());
        // The picker's action goes through the overridden fireEditingStopped below, which decides
        // whether editing actually ends.
        datePicker.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fireEditingStopped();
            }
        });
    }

    @Override
    public Object getCellEditorValue() {
        return datePicker.getDate();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value, boolean isSelected,
                                                 int vRowIndex, int vColIndex) {

        // The cell value must be a non-null Task, because the deadline is read from it here.
        Task task = (Task) value;
        Date taskDeadline = task.getDeadline();

        if (taskDeadline != null) {
            datePicker.setDate(taskDeadline);
        } else {
            // With no deadline the picker is cleared, so no date from a previous edit is kept.
            datePicker.setDate(null);
        }

        return datePicker;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            // Editing starts from the mouse only on a double click, so a single click just selects
            // the row. Keyboard and other triggers use the default rule.
            return ((MouseEvent) anEvent).getClickCount() >= 2;
        }
        return super.isCellEditable(anEvent);
    }

    /**
     * Parses the text typed into the picker's field into its date. Text that does not parse is
     * ignored and leaves the previous date in place.
     */
    protected void commitEdit() {
        try {
            datePicker.commitEdit();
        } catch (ParseException ex) {
        }
    }

    @Override
    protected void fireEditingStopped() {
        // only stop editing once the month view popup is no longer shown
        Container popup = datePicker.getMonthView().getParent();
        // A null parent means the month view has not been placed in a popup, and that case counts
        // as closed.
        if ((popup == null) || (!popup.isVisible())) {
            // Committing first means getCellEditorValue returns what the user typed rather than
            // the date from before the edit.
            commitEdit();
            super.fireEditingStopped();
        }
    }

    @Override
    protected void fireEditingCanceled() {
        // only cancel editing once the month view popup is no longer shown
        Container popup = datePicker.getMonthView().getParent();
        if ((popup == null) || (!popup.isVisible())) {
            // On cancel the table does not read the editor value, so this commit only updates the
            // picker itself.
            commitEdit();
            super.fireEditingCanceled();
        }
    }

    private final class LinkPanel extends JXPanel {

        LinkPanel() {
            super(new BorderLayout());
            // A non-cyclic, one-pixel gradient: light grey at the top row, then plain white from
            // y=1 downward.
            setBackgroundPainter(new MattePainter(
                    new GradientPaint(0, 0, new Color(238, 238, 238), 0, 1, Color.WHITE)));

            JXHyperlink focusTodayLink = new JXHyperlink(new FocusTodayAction());
            JXHyperlink noDeadlineLink = new JXHyperlink(new NoDateAction());
            Color linkColor = new Color(16, 66, 104);
            focusTodayLink.setUnclickedColor(linkColor);
            focusTodayLink.setClickedColor(linkColor);
            noDeadlineLink.setUnclickedColor(linkColor);
            noDeadlineLink.setClickedColor(linkColor);

            // The Focus on today link sits on the right of the footer and No date on the left.
            add(focusTodayLink, BorderLayout.EAST);
            add(noDeadlineLink, BorderLayout.WEST);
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

        private final class FocusTodayAction extends AbstractAction {
            FocusTodayAction() {
                super("Focus on today");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the shown month changes; the selection itself is not changed.
                datePicker.getMonthView().ensureDateVisible(datePicker.getLinkDate());
            }
        }

        private final class NoDateAction extends AbstractAction {
            NoDateAction() {
                super("No date");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                datePicker.setDate(null);
                // The popup must be hidden before editing is stopped, because the
                // fireEditingStopped override ignores the stop while the popup is still visible.
                datePicker.getMonthView().getParent().setVisible(false);
                DateOnlyCellEditor.this.fireEditingStopped();
            }
        }

    }
}
