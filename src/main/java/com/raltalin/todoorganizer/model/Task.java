package com.raltalin.todoorganizer.model;

import java.util.Date;

/**
 * A ToDo: name, completion, deadline with an optional reminder, and a link.
 */
public class Task {

  /** Name. */
  private String name = "New ToDo";

  /** Erledigt. */
  private boolean completed;

  /** Deadline, null when there is none. */
  private Date deadline;

  /** Reminder at the deadline. */
  private boolean reminder;

  /** Link to a web address or a local file. */
  private String link;

  public String getName() {
    return name;
  }

  public void setName(final String newName) {
    name = newName;
  }

  public boolean isCompleted() {
    return completed;
  }

  public void setCompleted(final boolean newCompleted) {
    completed = newCompleted;
  }

  /**
   * Returns the stored Date itself, so changing it changes the task.
   */
  public Date getDeadline() {
    return deadline;
  }

  public void setDeadline(final Date newDeadline) {
    deadline = newDeadline;
  }

  public boolean isReminder() {
    return reminder;
  }

  /**
   * Has effect only with a deadline; the reminder look skips tasks with none.
   */
  public void setReminder(final boolean newReminder) {
    reminder = newReminder;
  }

  public String getLink() {
    return link;
  }

  public void setLink(final String newLink) {
    link = newLink;
  }

  /**
   * The name, as the Name column shows and edits it.
   * @return  Name
   */
  @Override
  public String toString() {
    return name;
  }
}
