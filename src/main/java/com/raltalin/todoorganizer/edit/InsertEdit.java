/*
 * Records a task's insertion for Swing undo: undo removes the task through the collection, redo
 * inserts it again at the recorded index, and both notify the collection's listeners.
 */
package com.raltalin.todoorganizer.edit;

import com.raltalin.todoorganizer.model.Task;
import com.raltalin.todoorganizer.model.ToDoCollection;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoable insertion of a task.
 */
@SuppressWarnings("serial")
public class InsertEdit extends AbstractUndoableEdit {

  private final ToDoCollection collection;
  private final Task task;
  private final int index;

  public InsertEdit(final ToDoCollection collection, final Task task, final int index) {
    this.collection = collection;
    this.task = task;
    this.index = index;
  }

  @Override
  public void undo() {
    super.undo();
    // The task is found again by indexOf, so undo removes it wherever it now sits.
    collection.removeTask(task);
  }

  @Override
  public void redo() {
    // super.redo throws CannotRedoException unless an undo came first.
    super.redo();
    collection.addTask(index, task);
  }
}
