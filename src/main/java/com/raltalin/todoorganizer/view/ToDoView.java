package com.raltalin.todoorganizer.view;

import java.awt.print.Pageable;

/**
 * A view of a project's ToDos, printable page by page.
 */
public interface ToDoView extends Pageable {
}
