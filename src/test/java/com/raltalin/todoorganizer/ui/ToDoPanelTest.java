package com.raltalin.todoorganizer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raltalin.todoorganizer.ToDoProject;
import com.raltalin.todoorganizer.model.Task;
import com.raltalin.todoorganizer.model.ToDoCollection;
import com.raltalin.todoorganizer.ui.components.DateCellEditor;
import com.raltalin.todoorganizer.ui.components.DateOnlyCellEditor;
import com.raltalin.todoorganizer.ui.components.InsertLinkDialog;
import com.raltalin.todoorganizer.ui.components.ToDoTable;
import com.raltalin.todoorganizer.ui.support.TransferFlavors;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests of the ToDo panel, each through its actions and key bindings.
 */
public class ToDoPanelTest {

  /**
   * Reassigned before each test by setUp; tasks keeps the collection of the project given at
   * setUp, even after the panel is switched to another project.
   */
  private ToDoProject project;
  private ToDoPanel panel;
  private ToDoTable table;
  private ToDoCollection tasks;

  @Before
  public void setUp() {
    project = new ToDoProject();
    panel = new ToDoPanel(project);
    table = panel.getTable();
    tasks = project.getCollection();
  }

  private void act(final String name) {
    // The action is invoked with a null event, so each action tested must work without one, and an
    // unbound name throws NullPointerException here.
    table.getActionMap().get(name).actionPerformed(null);
  }

  private Task add(final int index, final String name) {
    Task task = new Task();
    task.setName(name);
    // The task goes into the collection directly rather than through a panel action, so the table
    // must pick up collection changes by itself.
    tasks.addTask(index, task);
    return task;
  }

  private void select(final int first, final int last) {
    // The indices are inclusive view rows, which differ from collection indices once the table is
    // sorted.
    table.getSelectionModel().setSelectionInterval(first, last);
  }

  /**
   * This is a pre-order, depth-first search in child order, so get(0) on the result is the first
   * matching component met in that walk.
   */
  private static List<Component> find(final Container root, final Class<?> type) {
    List<Component> found = new ArrayList<Component>();
    for (Component c : root.getComponents()) {
      if (type.isInstance(c)) {
        found.add(c);
      }
      if (c instanceof Container) {
        found.addAll(find((Container) c, type));
      }
    }
    return found;
  }

  private Container detailPanel() {
    return (Container) panel.getSplitPane().getBottomComponent();
  }

  private String details() {
    // Every label's text is joined with a trailing '|', so contains() checks search all labels at
    // once.
    StringBuilder text = new StringBuilder();
    for (Component label : find(detailPanel(), JLabel.class)) {
      text.append(((JLabel) label).getText()).append('|');
    }
    return text.toString();
  }

  @Test
  public void insertAddsTaskAtTopAndEditsItsName() {
    add(0, "Old");
    act("insert");
    assertEquals(2, table.getRowCount());
    assertTrue(table.isEditing());
    assertEquals(0, table.getEditingRow());
    // The editing column is converted to a model index, so the check holds even if columns were
    // reordered; model column 1 is the name.
    assertEquals(1, table.convertColumnIndexToModel(table.getEditingColumn()));
    JTextComponent editor = (JTextComponent) table.getEditorComponent();
    // The whole existing text must be selected, so replaceSelection overwrites it rather than
    // appending to it.
    assertEquals(editor.getText(), editor.getSelectedText());
    editor.replaceSelection("Buy milk");
    table.getCellEditor().stopCellEditing();
    assertEquals("Buy milk", tasks.getTask(0).getName());
    assertEquals("Old", tasks.getTask(1).getName());
  }

  @Test
  public void deleteRemovesSelectedAndSelectsRowAfter() {
    Task a = add(0, "A");
    add(1, "B");
    add(2, "C");
    Task d = add(3, "D");
    // With nothing selected the delete action is disabled.
    assertFalse(table.getActionMap().get("delete").isEnabled());
    select(1, 2);
    assertTrue(table.getActionMap().get("delete").isEnabled());
    act("delete");
    assertEquals(2, tasks.getTasks().size());
    assertSame(a, tasks.getTask(0));
    assertSame(d, tasks.getTask(1));
    // Deleting rows 1 to 2 of A, B, C and D leaves A and D, and D, the row after the deletion, is
    // now at row 1.
    assertEquals(1, table.getSelectedRow());
    // Deleting the last row selects the new last row.
    act("delete");
    assertEquals(0, table.getSelectedRow());
    act("delete");
    assertEquals(0, table.getRowCount());
    assertFalse(table.getActionMap().get("delete").isEnabled());
  }

  @Test
  public void cellsEditCompletionDeadlineAndReminderAndSortByDeadline() {
    Task late = add(0, "Late");
    Task none = add(1, "None");
    Task done = add(2, "Done");
    // Column 0 holds the completion flag as a Boolean.
    table.setValueAt(Boolean.TRUE, 2, 0);
    assertTrue(done.isCompleted());
    assertEquals(Boolean.class, table.getColumnClass(0));
    assertEquals(Date.class, table.getColumnClass(2));

    assertTrue(table.editCellAt(0, 2));
    assertTrue(table.getCellEditor() instanceof DateCellEditor);
    JXDatePicker picker = (JXDatePicker) table.getEditorComponent();
    Date deadline = new Date(System.currentTimeMillis() + 3600000L);
    picker.setDate(deadline);
    ((JCheckBox) find(picker.getLinkPanel(), JCheckBox.class).get(0)).doClick();
    table.getCellEditor().stopCellEditing();
    assertEquals(deadline, late.getDeadline());
    assertTrue(late.isReminder());
    // The renderer component is prepared for row 0 and searched for its toggle button, the clock
    // showing the reminder.
    Component clock = find((Container) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2),
        JToggleButton.class).get(0);
    assertTrue(((JToggleButton) clock).isSelected());
    // A click on the clock of a row switches that task's reminder; one beside it does not.
    JFrame frame = new JFrame();
    frame.add(panel);
    // Packing gives the table real bounds, and painting once into an off-screen image runs the
    // renderers at that size, so getCellRect and later clicks use laid-out positions.
    frame.pack();
    table.paint(new BufferedImage(table.getWidth(), 100, BufferedImage.TYPE_INT_RGB).getGraphics());
    frame.dispose();
    Rectangle cell = table.getCellRect(1, 2, false);
    // A point near the left edge of row 1's deadline cell should hit the clock; the later click
    // near the right edge must leave the reminder unchanged.
    click(cell.x + 2, cell.y + 2);
    assertTrue(none.isReminder());
    click(cell.x + cell.width - 2, cell.y + 2);
    assertTrue(none.isReminder());

    // Completed first, then no deadline, then by deadline.
    table.toggleSortOrder(2);
    // Column 1 yields the Task object itself, so assertSame compares the row's task.
    assertSame(done, table.getValueAt(0, 1));
    assertSame(none, table.getValueAt(1, 1));
    assertSame(late, table.getValueAt(2, 1));
    // With the Name column dragged to the front, the clock still shows the row's reminder.
    table.getColumnModel().moveColumn(1, 0);
    clock = find((Container) table.prepareRenderer(table.getCellRenderer(2, 2), 2, 2),
        JToggleButton.class).get(0);
    assertTrue(((JToggleButton) clock).isSelected());

    // The date-only editor clears the date it showed for the last task edited.
    DateOnlyCellEditor dateOnly = new DateOnlyCellEditor();
    // The Task is passed as the cell value; the second call for a task without a deadline must
    // drop the date left from the first.
    dateOnly.getTableCellEditorComponent(table, late, true, 2, 2);
    dateOnly.getTableCellEditorComponent(table, none, true, 1, 2);
    assertNull(dateOnly.getCellEditorValue());
  }

  private void click(final int x, final int y) {
    // The click is a single MOUSE_CLICKED event dispatched straight to the table, with no press or
    // release before it.
    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
  }

  @Test
  public void detailViewTogglesFollowsSelectionAndInsertsLink() throws Exception {
    assertFalse(detailPanel().isVisible());
    act("edit");
    assertTrue(detailPanel().isVisible());
    final Task task = add(0, "Read");
    select(0, 0);
    assertTrue(details().contains("Read"));

    final AbstractButton insertLink = (AbstractButton) find(
        detailPanel(), AbstractButton.class).get(0);
    // The click is posted to the event queue so that this thread stays free to find and fill the
    // dialog while the button's handler is still running.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        insertLink.doClick();
      }
    });
    InsertLinkDialog dialog = null;
    // The loop polls up to 100 times at 50 ms, about five seconds; if no dialog shows, shown is
    // null and the next step fails.
    for (int i = 0; i < 100 && dialog == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (w instanceof InsertLinkDialog && w.isShowing()) {
          dialog = (InsertLinkDialog) w;
        }
      }
    }
    final InsertLinkDialog shown = dialog;
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ((JTextField) find(shown, JTextField.class).get(0)).setText("www.example.org");
        for (Component b : find(shown, AbstractButton.class)) {
          if ("Ok".equals(((AbstractButton) b).getText())) {
            ((AbstractButton) b).doClick();
          }
        }
      }
    });
    // This empty task runs only after the events queued by the Ok click, so the link and the
    // labels are updated before the checks.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    assertEquals("http://www.example.org", task.getLink());
    assertTrue(details().contains("http://www.example.org"));

    table.clearSelection();
    assertFalse(details().contains("Read"));
    act("edit");
    assertFalse(detailPanel().isVisible());
  }

  @Test
  public void copyPastesNewTasksAndCutRemoves() throws Exception {
    Task a = add(0, "A");
    add(1, "B");
    select(0, 0);
    act("copy");
    select(1, 1);
    // Each paste inserts a new copy of A before the selected B, giving A, A, A, B: four tasks, two
    // of them distinct copies.
    act("paste");
    act("paste");
    assertEquals(4, tasks.getTasks().size());
    assertEquals("A", tasks.getTask(1).getName());
    assertEquals("A", tasks.getTask(2).getName());
    assertNotSame(a, tasks.getTask(1));
    assertNotSame(tasks.getTask(1), tasks.getTask(2));
    assertEquals("B", tasks.getTask(3).getName());

    select(3, 3);
    act("cut");
    assertEquals(3, tasks.getTasks().size());
    // Cut puts a list of tasks on the system clipboard under the custom flavor.
    List<?> cut = (List<?>) Toolkit.getDefaultToolkit().getSystemClipboard()
        .getData(TransferFlavors.TODO_FLAVOR);
    assertEquals("B", ((Task) cut.get(0)).getName());
  }

  @Test
  public void cutAndPasteOfSortedTableUseTheTasksShownInTheRows() throws Exception {
    add(0, "C");
    Task a = add(1, "A");
    add(2, "B");
    // Sorting by name shows A, B, C, so view row 0 is A, which sits at collection index 1.
    table.toggleSortOrder(1);
    select(0, 0);
    act("cut");
    assertFalse(tasks.getTasks().contains(a));
    List<?> cut = (List<?>) Toolkit.getDefaultToolkit().getSystemClipboard()
        .getData(TransferFlavors.TODO_FLAVOR);
    assertEquals("A", ((Task) cut.get(0)).getName());
    // Pasted before the task shown in the selected row, and selected where it is shown.
    select(0, 0);
    // After the cut, C and B remain and view row 0 shows B at collection index 1; A is inserted
    // there and, sorting first, is selected at view row 0.
    act("paste");
    assertEquals("A", tasks.getTask(1).getName());
    assertEquals(0, table.getSelectedRow());
    assertEquals(1, table.getSelectedRowCount());
  }

  @Test
  public void undoAndRedoInsertDeleteAndWholePasteByKey() {
    // The undo and redo bindings live in the ancestor-of-focused map, so they work while any child
    // of the table has focus.
    InputMap keys = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    assertEquals("undo", keys.get(KeyStroke.getKeyStroke("ctrl Z")));
    assertEquals("redo", keys.get(KeyStroke.getKeyStroke("ctrl Y")));
    act("insert");
    Task inserted = tasks.getTask(0);
    act("undo");
    assertEquals(0, tasks.getTasks().size());
    act("redo");
    // Redo restores the very same Task object, not a copy.
    assertSame(inserted, tasks.getTask(0));

    // Tasks added directly are not undoable steps; only the delete below is undone, putting B back
    // at index 1.
    Task b = add(1, "B");
    add(2, "C");
    select(1, 1);
    act("delete");
    act("undo");
    assertSame(b, tasks.getTask(1));

    select(0, 1);
    act("copy");
    select(2, 2);
    // Pasting the two copied tasks gives 3 + 2 = 5, and a single undo removes both, going back to
    // 3.
    act("paste");
    assertEquals(5, tasks.getTasks().size());
    act("undo");
    assertEquals(3, tasks.getTasks().size());
  }

  @Test
  public void undoAfterSetProjectLeavesOldProjectAlone() {
    act("insert");
    ToDoProject other = new ToDoProject();
    panel.setProject(other);
    act("undo");
    // Undo after switching projects must change neither project: the old collection keeps its
    // inserted task and the new one stays empty.
    assertEquals(1, tasks.getTasks().size());
    assertEquals(0, other.getCollection().getTasks().size());
  }

  @Test
  public void textOfCopiedRowsPastesIntoCellsFromSelectedCell() throws Exception {
    Calendar day = Calendar.getInstance();
    // clear() zeroes the time fields, so the deadline is midnight and can survive a date-only text
    // round trip.
    day.clear();
    day.set(2026, Calendar.MARCH, 4);
    Task source = add(0, "Walk dog");
    source.setCompleted(true);
    source.setDeadline(day.getTime());
    Task target = add(1, "Empty");
    select(0, 0);
    act("copy");
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    String text = (String) clipboard.getData(DataFlavor.stringFlavor);
    // As text copied from elsewhere.
    clipboard.setContents(new StringSelection(text), null);
    // Selecting row 1 at column 0 makes the pasted fields fill that row's cells from the
    // completion column rightward, changing the existing task instead of adding one.
    table.changeSelection(1, 0, false, false);
    act("paste");
    assertEquals(2, tasks.getTasks().size());
    assertTrue(target.isCompleted());
    assertEquals("Walk dog", target.getName());
    assertEquals(day.getTime(), target.getDeadline());
    assertNull(target.getLink());
  }
}
