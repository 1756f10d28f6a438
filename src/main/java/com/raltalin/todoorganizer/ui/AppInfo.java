package com.raltalin.todoorganizer.ui;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * Name, version and homepage of the program, and its toolbar buttons.
 */
public final class AppInfo {

  private AppInfo() {
  }

  public static String getName() {
    return "ToDo Organizer";
  }

  public static String getVersion() {
    return "1.0";
  }

  public static String getHomepage() {
    // The test expects the About link to show exactly this text.
    return "http://www.raltalin.com";
  }

  /**
   * Creates a toolbar button showing the action's large icon and no text.
   * @param action  Action
   * @return  JButton
   */
  public static JButton createButton(final Action action) {
    return toolButton(new JButton(action), action);
  }

  /**
   * Creates a toolbar toggle button showing the action's large icon and no text.
   * @param action  Action
   * @return  JToggleButton
   */
  public static JToggleButton createToggleButton(final Action action) {
    return toolButton(new JToggleButton(action), action);
  }

  private static <T extends AbstractButton> T toolButton(final T button, final Action action) {
    // "LargeIcon" is the value of Action.LARGE_ICON_KEY; an action without one gives a button with
    // no icon.
    button.setIcon((Icon) action.getValue("LargeIcon"));
    // Clears the text the action set from its name; the tool tip still comes from the action.
    button.setText(null);
    // Focus stays in the table, so a cell edit that the action starts is not stopped.
    button.setFocusable(false);
    return button;
  }
}
