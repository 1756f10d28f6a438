/*
 * Carries copied tasks in two flavors: the task list, for pasting inside the program, and the
 * table's text, for any other receiver. Both are kept as given at construction and handed out
 * unchanged.
 */
package com.raltalin.todoorganizer.ui.support;

import com.raltalin.todoorganizer.model.Task;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

/**
 * Tasks on the clipboard, as tasks and as the table's text.
 */
public class ToDoTransferable implements Transferable {

  private final List<Task> tasks;
  private final String text;

  public ToDoTransferable(final List<Task> tasks, final String text) {
    this.tasks = tasks;
    this.text = text;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {TransferFlavors.TODO_FLAVOR, DataFlavor.stringFlavor};
  }

  public boolean isDataFlavorSupported(final DataFlavor flavor) {
    return TransferFlavors.TODO_FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
  }

  public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException {
    if (TransferFlavors.TODO_FLAVOR.equals(flavor)) {
      // The same list object is returned, not copies of its tasks.
      return tasks;
    }
    if (DataFlavor.stringFlavor.equals(flavor)) {
      return text;
    }
    // Any other flavor is refused, as the Transferable contract requires.
    throw new UnsupportedFlavorException(flavor);
  }
}
