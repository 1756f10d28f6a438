package com.raltalin.todoorganizer.ui.view.model;

import com.raltalin.todoorganizer.model.Task;
import com.raltalin.todoorganizer.model.ToDoCollection;

import java.util.Date;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table model over a ToDoCollection: completion, name and deadline. The Name and Deadline
 * columns hold the Task itself.
 */
@SuppressWarnings("serial")
public class ToDoTableModel extends AbstractTableModel implements ListDataListener {

  /** Column names. */
  private static final String[] NAMES = {"Done", "Name", "Deadline"};

  /** Column classes. */
  private static final Class<?>[] CLASSES = {Boolean.class, Object.class, Date.class};

  /** Collection. */
  private final ToDoCollection collection;

  public ToDoTableModel(final ToDoCollection collection) {
    this.collection = collection;
    collection.addListDataListener(this);
  }

  public ToDoCollection getCollection() {
    return collection;
  }

  public int getRowCount() {
    return collection.getTasks().size();
  }

  public int getColumnCount() {
    return NAMES.length;
  }

  @Override
  public String getColumnName(final int column) {
    return NAMES[column];
  }

  @Override
  public Class<?> getColumnClass(final int column) {
    return CLASSES[column];
  }

  @Override
  public boolean isCellEditable(final int row, final int column) {
    return true;
  }

  public Object getValueAt(final int row, final int column) {
    Task task = collection.getTask(row);
    return column == 0 ? Boolean.valueOf(task.isCompleted()) : task;
  }

  @Override
  public void setValueAt(final Object value, final int row, final int column) {
    Task task = collection.getTask(row);
    if (column == 0) {
      // Column 0 expects a Boolean value, which is unboxed into the flag.
      task.setCompleted((Boolean) value);
    } else if (column == 1) {
      // Any edited value is stored as its text form.
      task.setName(String.valueOf(value));
    } else {
      // Every column after 1 is treated as the deadline, and a null value clears it.
      task.setDeadline((Date) value);
    }
    // One row-updated event, so the view repaints only this row.
    fireTableRowsUpdated(row, row);
  }

  public void intervalAdded(final ListDataEvent e) {
    fireTableRowsInserted(e.getIndex0(), e.getIndex1());
  }

  public void intervalRemoved(final ListDataEvent e) {
    fireTableRowsDeleted(e.getIndex0(), e.getIndex1());
  }

  /**
   * A general change reloads the whole table.
   */
  public void contentsChanged(final ListDataEvent e) {
    fireTableDataChanged();
  }
}
