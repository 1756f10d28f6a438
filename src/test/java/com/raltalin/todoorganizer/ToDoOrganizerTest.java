/*
 * Drives the whole program through its real windows. Each test runs main, waits for the event
 * queue to settle, then finds the frame and panel through the static instance, and after each test
 * every window is disposed. Helpers poll for showing windows, search component trees for buttons
 * by text, and click on the event thread, because a modal dialog blocks whoever opens it. The
 * tests cover the start-up layout and splash, the About dialog and its link, printing to a
 * PostScript stream, and the timer's reminders for due tasks.
 */
package com.raltalin.todoorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raltalin.todoorganizer.model.Task;
import com.raltalin.todoorganizer.model.ToDoCollection;
import com.raltalin.todoorganizer.ui.AppInfo;
import com.raltalin.todoorganizer.ui.ToDoPanel;
import com.raltalin.todoorganizer.ui.components.AboutDialog;
import com.raltalin.todoorganizer.ui.components.ReminderDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ToDoOrganizerTest {

  private JFrame frame;
  private ToDoPanel panel;

  @Before
  public void start() throws Exception {
    // main runs on the test thread, as at start-up, and returns once the frame is visible.
    ToDoOrganizer.main(new String[0]);
    // Lets queued layout and painting run before the frame is inspected.
    flush();
    frame = ToDoOrganizer.getInstance().getMainFrame();
    // The panel is the first component added to the content pane.
    panel = (ToDoPanel) frame.getContentPane().getComponent(0);
  }

  @After
  public void close() {
    // Disposes every window, including the splash and any dialogs, so the next test's start finds
    // none left showing.
    for (Window w : Window.getWindows()) {
      w.dispose();
    }
  }

  private static void flush() throws Exception {
    // An empty task run with invokeAndWait returns only after everything queued before it has run.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
  }

  private static void later(final Runnable run) {
    SwingUtilities.invokeLater(run);
  }

  /** Waits up to five seconds for a showing window of the type. */
  private static <T extends Window> T showing(final Class<T> type) throws Exception {
    // 100 tries at 50 ms give the five-second limit; null means no such window showed in time.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          return type.cast(w);
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  private static int open(final Class<?> type) {
    int count = 0;
    for (Window w : Window.getWindows()) {
      count += type.isInstance(w) && w.isShowing() ? 1 : 0;
    }
    return count;
  }

  /**
   * Depth-first search by exact button text; it returns the first match or null.
   */
  private static AbstractButton button(final Container root, final String text) {
    for (Component c : root.getComponents()) {
      if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
        return (AbstractButton) c;
      }
      AbstractButton inside = c instanceof Container ? button((Container) c, text) : null;
      if (inside != null) {
        return inside;
      }
    }
    return null;
  }

  private static void click(final AbstractButton button) {
    // The click is queued rather than run here, because a click that opens a modal dialog would
    // block the test thread.
    later(new Runnable() {
      public void run() {
        button.doClick();
      }
    });
  }

  @Test
  public void mainShowsWindowWithToolbarAboveTaskTableAfterSplash() throws Exception {
    flush();
    assertTrue(frame.isShowing());
    assertEquals(AppInfo.getName(), frame.getTitle());
    boolean splash = false;
    for (Window w : Window.getWindows()) {
      // The splash window is found by class name and must be hidden once start-up is done.
      if (w.getClass().getName().endsWith("SplashWindow")) {
        splash = true;
        assertFalse(w.isShowing());
        // Each step of the start filled the progress bar, so it is full at its right end.
        BufferedImage image = new BufferedImage(w.getWidth(), w.getHeight(),
            BufferedImage.TYPE_INT_RGB);
        w.paint(image.getGraphics());
        // A pixel ten in from the right and six up from the bottom, inside the progress bar, must
        // have the bar's fill colour.
        assertEquals(new Color(255, 165, 0).getRGB(),
            image.getRGB(w.getWidth() - 10, w.getHeight() - 6));
      }
    }
    assertTrue(splash);
    JToolBar bar = (JToolBar) panel.getToolBar();
    String[] tips = {"Add ToDo(Ins)", "Delete ToDos(Del)", "Edit details"};
    // The toolbar holds exactly these three buttons, in this order, identified by their tooltips.
    assertEquals(tips.length, bar.getComponentCount());
    for (int i = 0; i < tips.length; i++) {
      assertEquals(tips[i], ((javax.swing.JComponent) bar.getComponent(i)).getToolTipText());
    }
    Component table = panel.getTable();
    Point barBottom = SwingUtilities.convertPoint(bar, 0, bar.getHeight(), frame);
    Point tableTop = SwingUtilities.convertPoint(table, 0, 0, frame);
    // In frame coordinates, the table's top must not lie above the toolbar's bottom edge.
    assertTrue(table.isShowing() && barBottom.y <= tableTop.y);
  }

  @Test
  public void helpAboutOpensDialogWhoseLinkFallsBackToHomepageAddress() throws Exception {
    // Menu 1 is Help and its item 0 is About, in the order createMenuBar adds them.
    click(frame.getJMenuBar().getMenu(1).getItem(0));
    AboutDialog about = showing(AboutDialog.class);
    // The dialog must be owned by the main frame.
    assertSame(frame, about.getOwner());
    AbstractButton link = button(about, AppInfo.getHomepage());
    click(link);
    // No browser starts here, so the link offers the homepage address instead.
    for (int i = 0; i < 100 && link.getText().equals(AppInfo.getHomepage()); i++) {
      Thread.sleep(50);
    }
    assertEquals("Visit " + AppInfo.getHomepage(), link.getText());
    click(button(about, "Close"));
    flush();
    assertFalse(about.isShowing());
  }

  @Test
  public void printWritesEveryPageOnceTheDialogIsAccepted() throws Exception {
    ToDoCollection tasks = panel.getProject().getCollection();
    // Sixty tasks make the table span more than two pages down.
    for (int i = 0; i < 60; i++) {
      tasks.addTask(i, new Task());
    }
    flush();
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrinterJob job = PrinterJob.getPrinterJob();
    // The job writes into a PostScript stream in memory, so the test needs no printer.
    job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0]
        .getPrintService(out));
    // print is queued on the event thread because printDialog blocks until its dialog closes.
    later(new Runnable() {
      public void run() {
        ToDoOrganizer.getInstance().print(job);
      }
    });
    JDialog dialog = showing(JDialog.class);
    assertEquals("Print", dialog.getTitle());
    click(button(dialog, "Print"));
    // Waits up to five seconds for the PostScript end marker to arrive.
    for (int i = 0; i < 100 && !out.toString("ISO-8859-1").contains("%%EOF"); i++) {
      Thread.sleep(50);
    }
    int pages = panel.getNumberOfPages();
    assertTrue(pages > 2);
    String postScript = out.toString("ISO-8859-1");
    // Each page starts with a %%Page: comment, so splitting on it gives one more part than there
    // are pages.
    assertEquals(pages, postScript.split("%%Page: ").length - 1);
  }

  @Test
  public void dueRemindersShowOneDialogAtATimeAndUpdateTheTask() throws Exception {
    ToDoCollection tasks = panel.getProject().getCollection();
    // A deadline one minute ago makes both tasks due at the timer's next tick.
    long due = System.currentTimeMillis() - 60000;
    Task first = new Task();
    first.setDeadline(new Date(due));
    first.setReminder(true);
    Task second = new Task();
    second.setDeadline(new Date(due));
    second.setReminder(true);
    tasks.addTask(0, first);
    tasks.addTask(1, second);
    final List<Integer> updated = new ArrayList<Integer>();
    panel.getTable().getModel().addTableModelListener(new TableModelListener() {
      public void tableChanged(final TableModelEvent e) {
        if (e.getType() == TableModelEvent.UPDATE) {
          updated.add(e.getFirstRow());
        }
      }
    });

    ReminderDialog dialog = showing(ReminderDialog.class);
    assertSame(frame, dialog.getOwner());
    // Waits longer than one timer period to show that no second dialog opens while the first is
    // still open.
    Thread.sleep(1500);
    assertEquals(1, open(ReminderDialog.class));
    // Cancelling the alarm turns the first task's reminder off, so that task is not shown again.
    click(button(dialog, "Cancel alarm"));
    flush();
    assertFalse(first.isReminder());

    dialog = showing(ReminderDialog.class);
    click(button(dialog, "Remind later"));
    flush();
    // Remind later moves the deadline five minutes on from its old value: one minute ago plus five
    // puts it four minutes ahead.
    assertEquals(due + 5 * 60000, second.getDeadline().getTime());
    assertTrue(second.isReminder());
    // The table redraws each row at once.
    assertEquals(Arrays.asList(0, 1), updated);
    // The second deadline now lies four minutes ahead and the first task has no reminder, so no
    // dialog opens on later ticks.
    Thread.sleep(1500);
    assertEquals(0, open(ReminderDialog.class));
  }
}
