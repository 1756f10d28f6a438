package com.raltalin.todoorganizer;

import com.raltalin.todoorganizer.ui.AppInfo;
import com.raltalin.todoorganizer.ui.ToDoPanel;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the program: the main window holding the ToDo panel.
 */
public final class ToDoOrganizer {

  /** The running program. */
  private static ToDoOrganizer instance;

  /** Hauptfenster. */
  private JFrame mainFrame;

  public static ToDoOrganizer getInstance() {
    return instance;
  }

  public JFrame getMainFrame() {
    return mainFrame;
  }

  /**
   * Main entry point.
   * @param args String[]
   */
  public static void main(final String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        instance = new ToDoOrganizer();
        // The frame is created before the ToDoPanel, whose Mac toolbar installs its window
        // dragger on it.
        instance.mainFrame = new JFrame(AppInfo.getName());
        instance.mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        instance.mainFrame.getContentPane().add(new ToDoPanel());
        instance.mainFrame.setSize(640, 480);
        instance.mainFrame.setLocationRelativeTo(null);
        instance.mainFrame.setVisible(true);
      }
    });
  }
}
