package com.raltalin.todoorganizer.ui.components;

import com.raltalin.todoorganizer.model.Task;

import java.util.Comparator;
import java.util.Date;

/**
 * Compares two tasks by completion state, then by deadline.
 */
public class TaskComparator implements Comparator<Task> {
    public int compare(Task task1, Task task2) {
        if (task1 == null) {
            // Null tasks sort first, before any real task.
            return (task2 == null) ? 0 : -1;
        }
        if (task2 == null) {
            return 1;
        }
        // completed tasks sort before uncompleted ones
        if (task1.isCompleted()) {
            return (task2.isCompleted()) ? 0 : -1;
        }
        if (task2.isCompleted()) {
            return 1;
        }
        // acum sigur niciunul dintre taskuri nu este completat
        Date date1 = task1.getDeadline();
        Date date2 = task2.getDeadline();
        // Among uncompleted tasks, one with no deadline sorts before one with a deadline;
        // otherwise earlier deadlines come first.
        if (date1 == null) {
            return (date2 == null) ? 0 : -1;
        }
        if (date2 == null) {
            return 1;
        }
        return date1.compareTo(date2);
    }
}
