package com.raltalin.todoorganizer.ui.components;

import com.raltalin.todoorganizer.model.Task;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a reminder toggle to the left of the cell drawn by the wrapped default renderer.
 */
public class ReminderCellRenderer extends JPanel implements TableCellRenderer {

    /**
     * The toggle button.
     */
    private JToggleButton toggleButton;
    private TableCellRenderer renderer;

    public ReminderCellRenderer(TableCellRenderer defaultRenderer) {
        this.renderer = defaultRenderer;
        setLayout(new BorderLayout());
        setOpaque(false);

        toggleButton = new JToggleButton(new ImageIcon(getClass()
                .getClassLoader().getResource("com/raltalin/personaltodo/ui/images/clock.gif")));
        // Null text keeps the button icon-only, so it takes little width.
        toggleButton.setText(null);
        toggleButton.setSelectedIcon(new ImageIcon(getClass().getClassLoader()
                .getResource("com/raltalin/personaltodo/ui/images/clock.gif")));

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                System.out.println("intra click");
                // Clicks to the right of the toggle button are ignored; only clicks over the
                // button toggle it.
                if (e.getX() > toggleButton.getWidth()) {
                    System.out.println("mai mare");
                    return;
                }
                toggleButton.doClick();
            }
        });
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus, int rowIndex,
                                                   int colIndex) {
        Component component = renderer.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, rowIndex, colIndex);

        // The reminder state is read from the Task in the "Name" column, so the table must have a
        // column with that name holding Task values.
        Task task = (Task) table.getValueAt(rowIndex, table.getColumn("Name").getModelIndex());
        toggleButton.setSelected(task.isReminder());

        // The panel is reused for every cell, so its children are cleared and re-added on each
        // call.
        removeAll();
        add(toggleButton, BorderLayout.WEST);
        add(component, BorderLayout.CENTER);

        return this;
    }

}
