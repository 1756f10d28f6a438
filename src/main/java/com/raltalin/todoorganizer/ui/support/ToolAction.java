package com.raltalin.todoorganizer.ui.support;

import javax.swing.AbstractAction;

/**
 * An action of the ToDo toolbar and its key bindings.
 */
@SuppressWarnings("serial")
public abstract class ToolAction extends AbstractAction {
}
