/*
 * Renders a table cell as a reminder toggle button placed to the left of whatever the wrapped
 * default renderer draws, and lets a click on that button switch the task's reminder. The button
 * state comes from the Task in the same row's Name column, not from the cell value. A renderer
 * component never receives input, so the first render attaches a mouse listener to the table. When
 * a click lands over the button area of a cell this renderer draws, the listener re-renders that
 * cell to load its row's task, toggles the button, and writes the new state to the task.
 */
package com.raltalin.todoorganizer.ui.components;

import com.raltalin.todoorganizer.model.Task;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellRenderer;

public class ReminderCellRenderer extends JPanel implements TableCellRenderer {

    /**
     * The toggle button.
     */
    private JToggleButton toggleButton;
    /**
     * The wrapped renderer, whose component fills the rest of the cell to the right of the button.
     */
    private TableCellRenderer renderer;
    /**
     * The task last rendered.
     */
    private Task task;
    /**
     * Toggles the reminder of a clicked cell; renderers get no events, so it listens on the table.
     */
    private MouseAdapter clickListener;
    /**
     * The table the click listener is added to.
     */
    private JTable listenedTable;

    public ReminderCellRenderer(TableCellRenderer defaultRenderer) {
        this.renderer = defaultRenderer;
        setLayout(new BorderLayout());
        setOpaque(false);

        toggleButton = new JToggleButton(new ImageIcon(getClass()
                .getClassLoader().getResource("com/raltalin/personaltodo/ui/images/clock.gif")));
        toggleButton.setText(null);
        toggleButton.setSelectedIcon(new ImageIcon(getClass().getClassLoader()
                .getResource("com/raltalin/personaltodo/ui/images/clock.gif")));

        clickListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                JTable table = (JTable) e.getSource();
                int row = table.rowAtPoint(e.getPoint());
                int col = table.columnAtPoint(e.getPoint());
                // Clicks outside any cell, or on cells drawn by a different renderer, are ignored.
                if (row < 0 || col < 0
                        || table.getCellRenderer(row, col) != ReminderCellRenderer.this) {
                    return;
                }
                System.out.println("intra click");
                Rectangle cell = table.getCellRect(row, col, false);
                // Only a strip as wide as the button, measured from the cell's left edge, counts.
                // For example, with a 20-pixel button, a click 25 pixels into the cell is ignored.
                if (e.getX() - cell.x > toggleButton.getWidth()) {
                    System.out.println("mai mare");
                    return;
                }
                // prepareRenderer runs getTableCellRendererComponent for the clicked row, which
                // sets task and the button state before the toggle is applied.
                table.prepareRenderer(ReminderCellRenderer.this, row, col);
                toggleButton.doClick();
                task.setReminder(toggleButton.isSelected());
                table.repaint(cell);
            }
        };
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus, int rowIndex,
                                                   int colIndex) {
        Component component = renderer.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, rowIndex, colIndex);

        // The listener is added once per table, and only the most recently rendered table is
        // remembered.
        if (table != listenedTable) {
            table.addMouseListener(clickListener);
            listenedTable = table;
        }

        // getValueAt takes a view column, so the model index of the Name column is converted
        // first. The value found there must be a Task.
        task = (Task) table.getValueAt(rowIndex,
                table.convertColumnIndexToView(table.getColumn("Name").getModelIndex()));
        toggleButton.setSelected(task.isReminder());

        // The children are replaced on every call so that the component the wrapped renderer
        // returned for this particular cell is the one displayed.
        removeAll();
        add(toggleButton, BorderLayout.WEST);
        add(component, BorderLayout.CENTER);

        return this;
    }

}
