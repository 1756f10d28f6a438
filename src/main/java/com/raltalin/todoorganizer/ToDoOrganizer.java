package com.raltalin.todoorganizer;

import com.raltalin.todoorganizer.model.Task;
import com.raltalin.todoorganizer.model.ToDoCollection;
import com.raltalin.todoorganizer.ui.AppInfo;
import com.raltalin.todoorganizer.ui.ToDoPanel;
import com.raltalin.todoorganizer.ui.components.AboutDialog;
import com.raltalin.todoorganizer.ui.components.ReminderDialog;
import com.raltalin.todoorganizer.ui.components.SplashScreen;
import com.raltalin.todoorganizer.ui.view.model.ToDoTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.Timer;

/**
 * Starts the program: the main window holding the ToDo panel.
 */
public final class ToDoOrganizer {

  /** Splash image. */
  private static final String SPLASH_IMAGE = "com/raltalin/todoorganizer/ui/images/splash.png";

  /** Milliseconds between two looks for due reminders. */
  private static final int REMINDER_DELAY = 1000;

  /** The running program. */
  private static ToDoOrganizer instance;

  /** Hauptfenster. */
  private JFrame mainFrame;

  /** The ToDo panel in the main window. */
  private ToDoPanel panel;

  /**
   * Looks for due reminders. The timer fires no more while a look waits on its modal dialog, so
   * one dialog shows at a time.
   */
  private final Timer reminderTimer = new Timer(REMINDER_DELAY, new ActionListener() {
    // Runs on the event thread, so the reminder dialogs below open there.
    public void actionPerformed(final ActionEvent e) {
      showReminders();
    }
  });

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
    // Three steps, one for each increment call below, so the last step fills the bar.
    SplashScreen splash = new SplashScreen(SPLASH_IMAGE, 3);
    splash.show();
    // The window is built on this thread, so the event thread stays free to paint the splash.
    instance = new ToDoOrganizer();
    // The frame is created before the ToDoPanel, whose Mac toolbar installs its window dragger
    // on it.
    instance.mainFrame = new JFrame(AppInfo.getName());
    instance.mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    splash.increment();
    instance.panel = new ToDoPanel();
    instance.mainFrame.getContentPane().add(instance.panel);
    splash.increment();
    instance.mainFrame.setJMenuBar(instance.createMenuBar());
    // The first look comes one REMINDER_DELAY, 1000 ms, after the start.
    instance.reminderTimer.start();
    splash.increment();
    instance.mainFrame.setSize(640, 480);
    // A null component centres the 640 x 480 window on the screen.
    instance.mainFrame.setLocationRelativeTo(null);
    instance.mainFrame.setVisible(true);
    // The splash closes only once the main window is visible.
    splash.dispose();
  }

  /**
   * File menu with Print..., Help menu with About.
   * @return JMenuBar
   */
  private JMenuBar createMenuBar() {
    JMenu file = new JMenu("File");
    file.add(new AbstractAction("Print...") {
      public void actionPerformed(final ActionEvent e) {
        // Takes the default job; the test hands print its own job instead.
        print(PrinterJob.getPrinterJob());
      }
    });
    JMenu help = new JMenu("Help");
    help.add(new AbstractAction("About") {
      public void actionPerformed(final ActionEvent e) {
        // A new dialog for each choice of About, owned by the main frame and centred on it.
        AboutDialog dialog = new AboutDialog(mainFrame);
        dialog.setLocationRelativeTo(mainFrame);
        dialog.setVisible(true);
        dialog.dispose();
      }
    });
    JMenuBar bar = new JMenuBar();
    bar.add(file);
    bar.add(help);
    return bar;
  }

  /**
   * Prints the ToDo view with the job once its print dialog is accepted.
   * @param job PrinterJob
   */
  void print(final PrinterJob job) {
    // The panel is set before the dialog, so the dialog can offer its page range.
    job.setPageable(panel);
    // Cancelling the dialog prints nothing.
    if (job.printDialog()) {
      try {
        job.print();
      } catch (PrinterException pe) {
        // A failed print only writes a stack trace; the user gets no message.
        pe.printStackTrace();
      }
    }
  }

  /**
   * Shows a ReminderDialog for each task with a reminder whose deadline has passed.
   */
  private void showReminders() {
    // Taken once per look; a deadline equal to now counts as due, since only a later one is
    // skipped.
    Date now = new Date();
    ToDoCollection tasks = panel.getProject().getCollection();
    for (Task task : tasks.getTasks()) {
      if (task.isReminder() && task.getDeadline() != null && !task.getDeadline().after(now)) {
        ReminderDialog dialog = new ReminderDialog(mainFrame, task);
        dialog.setVisible(true);
        dialog.dispose();
        // The row is looked up after the dialog, which may have changed the task. Task keeps
        // Object equality, so indexOf finds this very task.
        int row = tasks.indexOf(task);
        ((ToDoTableModel) panel.getTable().getModel()).fireTableRowsUpdated(row, row);
      }
    }
  }
}
