package com.raltalin.todoorganizer;

import com.raltalin.todoorganizer.model.ToDoCollection;

/**
 * A project: its collection of ToDos.
 */
public class ToDoProject {

  /** Collection. */
  private final ToDoCollection collection = new ToDoCollection();

  /**
   * The same collection for the project's whole life; the field is final.
   */
  public ToDoCollection getCollection() {
    return collection;
  }
}
