package com.raltalin.todoorganizer.edit;

import com.raltalin.todoorganizer.model.Task;

import java.util.List;

import javax.swing.undo.UndoManager;

/**
 * The undo history of one project's task data.
 */
@SuppressWarnings("serial")
public class TaskList extends UndoManager {

  /** The task data whose edits this history holds. */
  private final List<Task> taskData;

  /**
   * Keeps the list it is given, not a copy.
   */
  public TaskList(final List<Task> taskData) {
    this.taskData = taskData;
  }
}
