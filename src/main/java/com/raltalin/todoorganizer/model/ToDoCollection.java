package com.raltalin.todoorganizer.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * The ordered ToDos of a project; tells its listeners of every task added or removed.
 */
public class ToDoCollection {

  /** Tasks. */
  private final List<Task> tasks = new ArrayList<Task>();

  /** EventListenerList. */
  private final EventListenerList listenerList = new EventListenerList();

  /**
   * Liefert die Tasks, nur lesbar.
   * @return  Tasks
   */
  public List<Task> getTasks() {
    // A view over the live list: it shows later changes and throws on any change made through it.
    return Collections.unmodifiableList(tasks);
  }

  /**
   * Liefert die Task-Daten selbst.
   * @return  Tasks
   */
  public List<Task> getTaskData() {
    // Changes made through this list fire no events, so the table is not told of them.
    return tasks;
  }

  public Task getTask(final int index) {
    return tasks.get(index);
  }

  public int indexOf(final Task task) {
    // Task keeps Object equality, so this finds the same object only; -1 when absent.
    return tasks.indexOf(task);
  }

  /**
   * Fügt einen Task ein.
   * @param index  Position
   * @param task   Task
   */
  public void addTask(final int index, final Task task) {
    // index runs from 0 to the size; outside it the list throws before any event fires.
    tasks.add(index, task);
    fireListData(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index));
  }

  /**
   * Entfernt einen Task.
   * @param task  Task
   */
  public void removeTask(final Task task) {
    // An absent task changes nothing and fires no event.
    int index = tasks.indexOf(task);
    if (index >= 0) {
      tasks.remove(index);
      // The event carries the index the task had before removal.
      fireListData(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index));
    }
  }

  public void addListDataListener(final ListDataListener l) {
    listenerList.add(ListDataListener.class, l);
  }

  private void fireListData(final ListDataEvent evt) {
    for (ListDataListener l : listenerList.getListeners(ListDataListener.class)) {
      // Only added and removed events are fired here, so any other type goes to intervalRemoved.
      if (evt.getType() == ListDataEvent.INTERVAL_ADDED) {
        l.intervalAdded(evt);
      } else {
        l.intervalRemoved(evt);
      }
    }
  }

  /**
   * Kopiert Tasks.
   * @param source  Tasks
   * @return  new, independent copies in the same order
   */
  public static List<Task> copyTasks(final List<Task> source) {
    // Deep copies: a new Task and a new Date, so editing a copy leaves the source alone.
    List<Task> copies = new ArrayList<Task>();
    for (Task task : source) {
      Task copy = new Task();
      copy.setName(task.getName());
      copy.setCompleted(task.isCompleted());
      if (task.getDeadline() != null) {
        copy.setDeadline(new Date(task.getDeadline().getTime()));
      }
      copy.setReminder(task.isReminder());
      copy.setLink(task.getLink());
      copies.add(copy);
    }
    return copies;
  }
}
