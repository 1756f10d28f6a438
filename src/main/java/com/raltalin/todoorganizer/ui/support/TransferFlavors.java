package com.raltalin.todoorganizer.ui.support;

import java.awt.datatransfer.DataFlavor;
import java.util.List;

/**
 * The data flavors of the ToDo clipboard.
 */
public final class TransferFlavors {

  /** A List of Tasks. */
  public static final DataFlavor TODO_FLAVOR = new DataFlavor(List.class, "ToDos");

  /**
   * Constants only; no instances.
   */
  private TransferFlavors() {
  }
}
