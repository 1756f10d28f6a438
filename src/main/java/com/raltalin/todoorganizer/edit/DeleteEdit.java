/*
 * Records a task's removal so Swing undo can restore it: undo puts the task back at its recorded
 * index and redo removes it again, both through the collection so its listeners update the table.
 */
package com.raltalin.todoorganizer.edit;

import com.raltalin.todoorganizer.model.Task;
import com.raltalin.todoorganizer.model.ToDoCollection;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoable removal of a task; undo puts it back at its index.
 */
@SuppressWarnings("serial")
public class DeleteEdit extends AbstractUndoableEdit {

  private final ToDoCollection collection;
  private final Task task;
  private final int index;

  public DeleteEdit(final ToDoCollection collection, final Task task, final int index) {
    this.collection = collection;
    this.task = task;
    this.index = index;
  }

  @Override
  public void undo() {
    // super.undo throws CannotUndoException when the edit cannot be undone, so the collection
    // changes only after that check passes.
    super.undo();
    collection.addTask(index, task);
  }

  @Override
  public void redo() {
    super.redo();
    collection.removeTask(task);
  }
}
