/*
 * Swing component that shows a project's tasks in a table above a detail pane that can be hidden,
 * with a toolbar and key bindings for insert, delete, detail toggle, cut, copy, paste, undo and
 * redo. The constructor runs initLayout before setProject, because initLayout creates the table,
 * actions and bindings that setProject then points at the project. Each action that changes the
 * collection wraps its change in an InsertEdit, a DeleteEdit or a CompoundEdit and passes it
 * through fireUndoableEdit to the registered listeners, including the current TaskList, which the
 * undo and redo actions then drive. A selection listener keeps the delete action's enabled state
 * and the detail pane in step with the selected rows.
 */
package com.raltalin.todoorganizer.ui;

import com.explodingpixels.macwidgets.MacButtonFactory;
import com.explodingpixels.macwidgets.UnifiedToolBar;
import com.raltalin.todoorganizer.view.ToDoView;
import com.raltalin.todoorganizer.model.Task;
import com.raltalin.todoorganizer.model.ToDoCollection;
import com.raltalin.todoorganizer.util.PlatformUtil;
import com.raltalin.todoorganizer.util.TableUtil;
import com.raltalin.todoorganizer.edit.DeleteEdit;
import com.raltalin.todoorganizer.edit.InsertEdit;
import com.raltalin.todoorganizer.edit.TaskList;
import com.raltalin.todoorganizer.ToDoOrganizer;
import com.raltalin.todoorganizer.ToDoProject;
import com.raltalin.todoorganizer.ui.view.model.ToDoTableModel;
import com.raltalin.todoorganizer.ui.components.DetailPanel;
import com.raltalin.todoorganizer.ui.components.ToDoTable;
import com.raltalin.todoorganizer.ui.support.ToDoTransferable;
import com.raltalin.todoorganizer.ui.support.ToolAction;
import com.raltalin.todoorganizer.ui.support.TransferFlavors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CompoundEdit;

/**
 * Shows a list of ToDos and a detail tableview.
 */
@SuppressWarnings("serial")
public class ToDoPanel
extends JComponent
implements ToDoView {

  /** Model. */
  private ToDoProject model;

  /** JTable-Object. */
  private ToDoTable table;

  /** Detail panel. */
  private DetailPanel detailPanel;

  /** Panel mit Liste. */
  private JPanel listPanel;

  /** Die Kompoente welche JTable und Detailansicht beinhaltet. */
  private JSplitPane splitPane;

  /** Einfügen-Aktion. */
  private ToolAction insertAction;

  /** Löschen-Aktion. */
  private ToolAction deleteAction;

  /** Anzeigen/Editieren-Aktion. */
  private ToolAction editAction;

  /** Ausschneiden-Aktion. */
  private ToolAction cutAction;

  /** Kopieren-Aktion. */
  private ToolAction copyAction;

  /** Einfügen-Aktion. */
  private ToolAction pasteAction;

  /** Detailansicht umschalten. */
  private JToggleButton editToggle;

  /** Toolbar. */
  private JComponent toolBar;

  /** EventListenerList. */
  private EventListenerList listenerList =
      new EventListenerList();

  /** TaskList. */
  private TaskList taskList;

  /**
   * Constructs a ToDoPanel.
   */
  public ToDoPanel() {
    this(new ToDoProject());
  }

  /**
   * Constructs a ToDoPanel for the given Project.
   *
   * @param newProject  A ToDoProject
   */
  public ToDoPanel(final ToDoProject newProject) {
    // Order matters: setProject calls table.setProject, and table is only created inside
    // initLayout by way of createListPanel.
    initLayout();
    setProject(newProject);
  }

  /**
   * Liefert die ToDoProject.
   * @return  ToDoProject
   */
  public ToDoProject getProject() {
    return model;
  }

  /**
   * Setzt das Projekt.
   * @param newProject  A ToDoProject
   */
  public void setProject(final ToDoProject newProject) {
    this.model = newProject;
    // Detaches the previous project's TaskList so later edits are not recorded in its history; on
    // the first call taskList is still null, which EventListenerList.remove ignores.
    removeUndoableEditListener(taskList);
    // Each project gets its own TaskList over its task data, and that TaskList is what the undo
    // and redo bindings act on.
    taskList = new TaskList(newProject.getCollection().getTaskData());
    addUndoableEditListener(taskList);
    table.setProject(newProject.getCollection());
  }

  /**
   * Init layout.
   */
  private void initLayout() {
    setLayout(new BorderLayout());
    add(createSplitPane(), BorderLayout.CENTER);
  }

  /**
   * Creates a DetailPanel for use in this panel.
   * can be overridden to use another DetailPanel.
   *
   * @return  A DetailPanel
   */
  protected DetailPanel createDetailPanel() {
    return new DetailPanel();
  }

  /**
   * Die JSplitPane mit Liste und Detailansicht.
   *
   * @return  JPanel mit der JSplitPane.
   */
  protected JPanel createSplitPane() {
    JPanel mpanel = new JPanel(new BorderLayout());
    listPanel = createListPanel();
    detailPanel = createDetailPanel();
    // The pane starts hidden, matching editToggle, which createToolBar sets to unselected.
    detailPanel.setVisible(false);
    splitPane =
        new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                       listPanel, detailPanel);
    splitPane.setDividerSize(5);
    // 70 percent of any extra height goes to the list and 30 percent to the detail pane.
    splitPane.setResizeWeight(0.7);
    splitPane.putClientProperty("Quaqua.SplitPane.style",
        "bar");
    splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
    mpanel.add(splitPane, BorderLayout.CENTER);
    return mpanel;
  }

  /**
   * Update the edit button.
   */
  public void updateEditToggle() {
    // editToggle exists after construction, because createToolBar runs inside initLayout.
    editToggle.setSelected(detailPanel.isVisible());
  }

  /**
   * Liefert die Toolbar.
   *
   * @return  JComponent-Bar.
   */
  protected JComponent createToolBar() {
    insertAction = new ToolAction() {
      public void actionPerformed(final ActionEvent e) {
        // Resetting the sort makes the new task, inserted at model index 0, appear as view row 0,
        // which the selection and editing calls below address.
        table.resetSortOrder();
        int newIndex = 0;
        Task task = new Task();
        InsertEdit edit =
            new InsertEdit(model.getCollection(), task, newIndex);
        // The edit only describes the insertion; the task is added here directly, and the event
        // just lets listeners record it for undo.
        model.getCollection().addTask(newIndex, task);
        UndoableEditEvent evt =
            new UndoableEditEvent(this, edit);
        fireUndoableEdit(evt);
        /*
       * selektiere den neuen Task
       */
        table.getSelectionModel().setSelectionInterval(
            newIndex,newIndex);
        /*
       * Editiere diese Zelle
       */
        table.requestFocusInWindow();
        table.changeSelection(newIndex, 1,
            true,
            true);
        // The model column 1 is converted to its view position, so the same column is edited even
        // if the user has moved columns.
        table.editCellAt(newIndex,
                         table.convertColumnIndexToView(
                             1));
        // The editor is null when the cell is not editable; selecting all its text lets typing
        // replace the default content.
        Component editor = table.getEditorComponent();
        if (editor != null) {
          editor.requestFocus();
          if (editor instanceof JTextComponent) {
            ((JTextComponent) editor).selectAll();
          }
        }
      }
    };
    insertAction.putValue(Action.SHORT_DESCRIPTION,
        "Add ToDo(Ins)");
    insertAction.putValue(Action.ACCELERATOR_KEY,
                          KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
    insertAction.putValue(Action.SMALL_ICON,
                          new ImageIcon(
      getClass().getResource(
          "/toolbarButtonGraphics/general/Add16.gif")));
    insertAction.putValue("LargeIcon",
                          new ImageIcon(
      getClass().getResource(
          "/toolbarButtonGraphics/general/Add24.gif")));

    deleteAction = new ToolAction() {
      public void actionPerformed(final ActionEvent e) {

        // Commits any running cell edit before rows disappear, so the typed value lands on its own
        // task.
        if (table.getCellEditor() != null) {
          table.getCellEditor().stopCellEditing();
        }

        int[] selected = table.getSelectedRows();
        int count = selected.length;

        if (count != 0) {
          // Walks the selected view rows from highest to lowest, so removing a row never shifts
          // the view index of a row still to be handled.
          for (int ii = count - 1; ii >= 0; ii--) {
            // Indices sind View-Indices, d. h. wegen möglicher
            // Sortierung und/oder Filterung evtl. anders als Modell-Indices
            int rowIndex =
                table.convertRowIndexToModel(selected[ii]);
            // Rows whose model index lies outside the task list are skipped.
            if (rowIndex < model.getCollection().getTasks().size()) {
              Task task = model.getCollection().getTask(rowIndex);
              DeleteEdit edit =
                  new DeleteEdit(model.getCollection(), task, rowIndex);
              model.getCollection().removeTask(task);
              UndoableEditEvent evt =
                  new UndoableEditEvent(this, edit);
              // Each deleted task is announced as its own edit, so undoing a delete of three rows
              // takes three undo steps, unlike cut, which groups its removals.
              fireUndoableEdit(evt);
            }
          }

          // For the selected view rows 2, 3 and 4, the result is 4 + 1 - 3 = 2, the row now
          // sitting where the first deleted row was. In a 5-row table where rows 3 and 4 are
          // deleted, the result is 3, which equals the new row count, so it steps back to 2.
          int newSelectIndex =
              selected[count - 1] + 1 - count;

          if (table.getRowCount() != 0) {
            if (newSelectIndex == table.getRowCount()) {
              newSelectIndex--;
            }
            table.getSelectionModel().setSelectionInterval(
                newSelectIndex, newSelectIndex);
          }
        }
      }
    };
    deleteAction.putValue(Action.SHORT_DESCRIPTION,
        "Delete ToDos(Del)");
    deleteAction.putValue(Action.ACCELERATOR_KEY,
                          KeyStroke
                          .getKeyStroke(KeyEvent.VK_DELETE, 0));
    deleteAction.putValue(Action.SMALL_ICON,
                          new ImageIcon(
      getClass().getResource(
          "/toolbarButtonGraphics/general/Delete16.gif")));
    deleteAction.putValue("LargeIcon",
                          new ImageIcon(
      getClass().getResource(
          "/toolbarButtonGraphics/general/Delete24.gif")));
    // Stays disabled until the selection listener in createListPanel sees at least one selected
    // row.
    deleteAction.setEnabled(false);

    editAction = new ToolAction() {
      public void actionPerformed(final ActionEvent e) {
        if (!detailPanel.isVisible()) {
          detailPanel.setVisible(true);
          editToggle.setSelected(true);
          // A location of -1 lets the split pane fall back to the components' preferred sizes; the
          // hidden state also sets the divider size to 0, so no bar shows.
          splitPane.setDividerLocation(-1);
          splitPane.setDividerSize(5);
        } else {
          detailPanel.setVisible(false);
          editToggle.setSelected(false);
          splitPane.setDividerSize(0);
        }
      }
    };
    editAction.putValue(Action.SHORT_DESCRIPTION,
                        "Edit details");

    if (PlatformUtil.isMac()) {
      editAction.putValue(Action.ACCELERATOR_KEY,
                          KeyStroke.getKeyStroke(KeyEvent.VK_D,
                                                 InputEvent.META_DOWN_MASK));
    } else {
      editAction.putValue(Action.ACCELERATOR_KEY,
                          KeyStroke.getKeyStroke(KeyEvent.VK_D,
                                                 InputEvent.CTRL_DOWN_MASK));
    }
    editAction.putValue(Action.SMALL_ICON,
                        new ImageIcon(
      getClass().getResource(
          "/toolbarButtonGraphics/general/Edit16.gif")));
    editAction.putValue("LargeIcon",
                        new ImageIcon(
      getClass().getResource(
          "/toolbarButtonGraphics/general/Edit24.gif")));

    // The toggle is driven by editAction, so a click and the keyboard shortcut both run the same
    // show or hide logic.
    editToggle = AppInfo.createToggleButton(editAction);
    editToggle.setSelected(false);
    editToggle.setText(null);
    // The button does not take focus, so focus stays in the table, whose
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT key bindings need focus inside it.
    editToggle.setFocusable(false);

    cutAction = new ToolAction() {
      /*
    * Ausschneiden-Action
    */
      public void actionPerformed(final ActionEvent e) {
        int[] selected = table.getSelectedRows();
        if (table.getSelectedRowCount() != 0) {
          ToDoCollection tdc = ((ToDoTableModel)
              table.getModel()).getCollection();
          int numToDos = tdc.getTasks().size();
          Arrays.sort(selected);
          List<Task> taskList = new LinkedList<Task>();
          CompoundEdit compoundEdit = new CompoundEdit();
          for (int i = 0; i < selected.length; i++) {
            // The bound check uses the view index, while the task lookup converts it to the model
            // index first.
            if (selected[i] < numToDos) {
              taskList.add(tdc.getTask(table.convertRowIndexToModel(selected[i])));
            }
          }
          // The clipboard receives the list returned by copyTasks rather than the live list of cut
          // tasks, along with a text export of the table for other applications.
          List<Task> copyList =
              ToDoCollection.copyTasks(taskList);

          // „cut and paste only“ von Tabelle
          ToDoTransferable tt =
              new ToDoTransferable(copyList,
                                   TableUtil.exportTable(table));

          Toolkit.getDefaultToolkit().getSystemClipboard()
          .setContents(tt,null);
          // The index is read before the removal, so each DeleteEdit records where its task was;
          // all removals go into one CompoundEdit, so a single undo restores the whole cut.
          for (Task task : taskList) {
            DeleteEdit de =
                new DeleteEdit(tdc, task, tdc.indexOf(task));
            tdc.removeTask(task);
            compoundEdit.addEdit(de);
          }
          // end() closes the compound edit, which must happen before it can be undone and stops
          // further edits being added to it.
          compoundEdit.end();
          UndoableEditEvent evt =
              new UndoableEditEvent(this, compoundEdit);
          fireUndoableEdit(evt);
          int rowIndex = 0;
          for (Task task : taskList) {
            rowIndex = tdc.indexOf(task);
            table.getSelectionModel()
            .addSelectionInterval(
                rowIndex, rowIndex);
          }
          table.scrollRowToVisible(rowIndex);
          }
      }
    };
    cutAction.putValue(Action.SHORT_DESCRIPTION,
                       "Cut ToDo");
    if (PlatformUtil.isMac()) {
      cutAction.putValue(Action.ACCELERATOR_KEY,
                         KeyStroke.getKeyStroke(KeyEvent.VK_X,
                                                InputEvent.META_DOWN_MASK));
    } else {
      cutAction.putValue(Action.ACCELERATOR_KEY,
                         KeyStroke.getKeyStroke(KeyEvent.VK_X,
                                                InputEvent.CTRL_DOWN_MASK));
    }
    cutAction.putValue(Action.SMALL_ICON,
                       new ImageIcon(
      getClass().getResource(
          "/toolbarButtonGraphics/general/Cut16.gif")));
    cutAction.putValue("LargeIcon",
                       new ImageIcon(
      getClass().getResource(
          "/toolbarButtonGraphics/general/Cut24.gif")));

    copyAction = new ToolAction() {
      /*
    * Kopieren-Action
    */
      public void actionPerformed(final ActionEvent e) {
        int[] selected = table.getSelectedRows();
        // Same collection steps as cut, but nothing is removed and no undoable edit is fired.
        if (table.getSelectedRowCount() != 0) {
          ToDoCollection tdc = ((ToDoTableModel)
              table.getModel()).getCollection();
          int numToDos = tdc.getTasks().size();
          Arrays.sort(selected);
          List<Task> taskList = new LinkedList<Task>();
          for (int i = 0; i < selected.length; i++) {
            if (selected[i] < numToDos) {
              taskList.add(tdc.getTask(table.convertRowIndexToModel(selected[i])));
            }
          }
          List<Task> copyList =
              ToDoCollection.copyTasks(taskList);

          // „copy and paste only“ von Tabelle
          ToDoTransferable tt =
              new ToDoTransferable(copyList,
                                   TableUtil.exportTable(table));

          Toolkit.getDefaultToolkit().getSystemClipboard()
          .setContents(tt,null);
        }
      }
    };
    copyAction.putValue(Action.SHORT_DESCRIPTION,
                        "Copy ToDo");
    if (PlatformUtil.isMac()) {
      copyAction.putValue(Action.ACCELERATOR_KEY,
                          KeyStroke.getKeyStroke(KeyEvent.VK_C,
                                                 InputEvent.META_DOWN_MASK));
    } else {
      copyAction.putValue(Action.ACCELERATOR_KEY,
                          KeyStroke.getKeyStroke(KeyEvent.VK_C,
                                                 InputEvent.CTRL_DOWN_MASK));
    }
    copyAction.putValue(Action.SMALL_ICON,
                        new ImageIcon(
      getClass().getResource(
          "/toolbarButtonGraphics/general/Copy16.gif")));
    copyAction.putValue("LargeIcon",
                        new ImageIcon(
      getClass().getResource(
          "/toolbarButtonGraphics/general/Copy24.gif")));

    pasteAction = new ToolAction() {
      /*
    * Einfügen-Action
    */
      public void actionPerformed(final ActionEvent e) {
        // Paste acts only while a row is selected, because the selection gives the insertion point
        // or the top-left target cell.
        if (table.getSelectedRowCount() != 0) {
          Transferable transf = Toolkit.getDefaultToolkit()
          .getSystemClipboard().getContents(null);
          Object td = null;
          try {
            if (transf != null) {
              // Clipboard content of the task flavor is inserted as new tasks; plain text is
              // written cell by cell; any other flavor is ignored.
              if (transf
              .isDataFlavorSupported(TransferFlavors.TODO_FLAVOR)) {
                CompoundEdit compoundEdit = new CompoundEdit();
                // getSelectedRow gives the lowest selected view row, converted to a model index;
                // the pasted tasks go in at that index and push the selected task down.
                int newIndex = table.convertRowIndexToModel(table.getSelectedRow());
                ToDoCollection tdc = ((ToDoTableModel)
                    table.getModel()).getCollection();
                td = transf
                .getTransferData(TransferFlavors.TODO_FLAVOR);
                List<Task> copyList = (List<Task>) td;
                // Puts the pasted task list back on the clipboard, paired with a fresh text export
                // of the current table.
                ToDoTransferable tt =
                    new ToDoTransferable(copyList,
                                         TableUtil.exportTable(table));
                Toolkit.getDefaultToolkit()
                .getSystemClipboard().setContents(tt, null);
                // The inserted tasks are the result of a further copyTasks call on the clipboard
                // list, not that list itself.
                List<Task> newCopy =
                    ToDoCollection.copyTasks(copyList);
                table.getSelectionModel().clearSelection();
                for (Task task : newCopy) {
                  InsertEdit edit =
                      new InsertEdit(tdc, task, newIndex);
                  compoundEdit.addEdit(edit);
                  // Incrementing newIndex keeps the clipboard order. For example, with newIndex 3
                  // and tasks A and B, A goes to 3, B to 4, and the previously selected task ends
                  // up at 5.
                  tdc.addTask(newIndex, task);
                  // Selection is set in view indices, which can differ from model indices while
                  // the table is sorted.
                  int viewIndex = table.convertRowIndexToView(newIndex);
                  table.getSelectionModel()
                  .addSelectionInterval(viewIndex,viewIndex);
                  newIndex++;
                }
                compoundEdit.end();
                UndoableEditEvent evt =
                    new UndoableEditEvent(this, compoundEdit);
                fireUndoableEdit(evt);
              } else if (transf.isDataFlavorSupported(
                  DataFlavor.stringFlavor)) {
                // Text is pasted starting at the first selected row and column, both in view
                // indices.
                int row = table.getSelectedRows()[0];
                int col = table.getSelectedColumns()[0];
                try {
                  Transferable tf =
                      Toolkit.getDefaultToolkit()
                      .getSystemClipboard().getContents(null);
                  String sf = (String)
                      tf.getTransferData(DataFlavor.stringFlavor);
                  // Lines are split on newline and values on tab, which gives a grid like a
                  // spreadsheet's copied cells. StringTokenizer skips empty tokens, so two tabs in
                  // a row give no empty cell and later values move one column left.
                  java.util.StringTokenizer lines =
                      new java.util.StringTokenizer(sf, "\n");
                  int i = 0;
                  while (lines.hasMoreTokens()) {
                    String line = lines.nextToken();
                    java.util.StringTokenizer vals =
                        new java.util.StringTokenizer(line, "\t");
                    int jj = 0;
                    while (vals.hasMoreTokens()) {
                      String sval = vals.nextToken();
                      // Values outside the table are dropped; for example, a 3-line block pasted
                      // at row 8 of a 10-row table fills only rows 8 and 9.
                      if (row + i < table.getRowCount()
                      && col + jj < table.getColumnCount()) {
                        Class columnClass =
                            table.getColumnClass(col + jj);
                        // Each text value is converted to the column's class before setting. Dates
                        // are parsed in the default locale's MEDIUM format, and
                        // Boolean.parseBoolean yields true only for "true", ignoring case.
                        if (columnClass.equals(Date.class)) {
                          Date dat =
                              DateFormat
                              .getDateInstance(
                                  DateFormat.MEDIUM)
                              .parse(sval);
                          table.setValueAt(dat, row + i,
                              col + jj);
                        } else if (columnClass.equals(
                        Boolean.class)) {
                          Boolean bool =
                              Boolean.parseBoolean(sval);
                          table.setValueAt(bool, row + i,
                              col + jj);
                        } else if (columnClass.equals(
                        Float.class)) {
                          Float floa =
                              Float.parseFloat(sval);
                          table.setValueAt(floa, row + i,
                              col + jj);
                        } else if (columnClass.equals(
                        Long.class)) {
                          Long lon =
                              Long.parseLong(sval);
                          table.setValueAt(lon, row + i,
                              col + jj);
                        } else if (columnClass.equals(
                        Integer.class)) {
                          Integer intg =
                              Integer.parseInt(sval);
                          table.setValueAt(intg, row + i,
                              col + jj);
                        } else {
                          table.setValueAt(sval, row + i,
                              col + jj);
                        }
                      }
                      jj++;
                    }
                    i++;
                  }
                } catch (Exception exc) {
                  exc.printStackTrace();
                }
              }
            }
          } catch (UnsupportedFlavorException ufe) {
            ufe.printStackTrace();
          } catch (IOException ioe) {
            ioe.printStackTrace();
          }
        }
      }
    };
    pasteAction.putValue(Action.SHORT_DESCRIPTION,
                         "Paste ToDo");
    if (PlatformUtil.isMac()) {
      pasteAction.putValue(Action.ACCELERATOR_KEY,
                           KeyStroke.getKeyStroke(KeyEvent.VK_V,
                                                  InputEvent.META_DOWN_MASK));
    } else {
      pasteAction.putValue(Action.ACCELERATOR_KEY,
                           KeyStroke.getKeyStroke(KeyEvent.VK_V,
                                                  InputEvent.CTRL_DOWN_MASK));
    }
    pasteAction.putValue(Action.SMALL_ICON,
                         new ImageIcon(getClass().
      getResource(
          "/toolbarButtonGraphics/general/Paste16.gif")));
    pasteAction.putValue("LargeIcon",
                         new ImageIcon(getClass().
      getResource(
          "/toolbarButtonGraphics/general/Paste24.gif")));

    // Off the Mac a plain, non-floating JToolBar is used; on the Mac a UnifiedToolBar is hooked to
    // the main frame, which must exist by then. Only insert, delete and the detail toggle get
    // buttons; cut, copy and paste are reached through the key bindings.
    if (!PlatformUtil.isMac()) {
      JToolBar bar = new JToolBar();
      bar.setFloatable(false);
      bar.setFocusable(false);
      bar.setRollover(true);
      bar.add(AppInfo.createButton(insertAction));
      bar.add(AppInfo.createButton(deleteAction));
      bar.add(editToggle);
      toolBar = bar;
    } else {
      UnifiedToolBar unifiedToolBar = new UnifiedToolBar();
      unifiedToolBar.installWindowDraggerOnWindow(
        ToDoOrganizer.getInstance().getMainFrame());
        unifiedToolBar.addComponentToLeft(MacButtonFactory
          .makeUnifiedToolBarButton(
          AppInfo.createButton(insertAction)));
        unifiedToolBar.addComponentToLeft(MacButtonFactory
          .makeUnifiedToolBarButton(
          AppInfo.createButton(deleteAction)));
        unifiedToolBar.addComponentToLeft(MacButtonFactory
          .makeUnifiedToolBarButton(editToggle));
      toolBar = unifiedToolBar.getComponent();
    }
    return toolBar;
  }

  /**
   * List Panel mit Toolbar und Tabelle.
   *
   * @return  JPanel.
   */
  protected JPanel createListPanel() {
    JPanel top = new JPanel();
    top.setLayout(new GridBagLayout());
    Insets insets = new Insets(0, 0, 0, 0);

/*
* Create the table
*/
    table = new ToDoTable();
    ListSelectionModel lsm = table.getSelectionModel();
    lsm.addListSelectionListener(new ListSelectionListener() {
/*
*  ListSelectionListener
*  updatet Detailansicht
*/
      public void valueChanged(final ListSelectionEvent e) {
        // Events that are still adjusting, such as during a mouse drag, are ignored, so the detail
        // pane updates once the selection settles.
        if (!e.getValueIsAdjusting()) {
          if (table.getSelectedRowCount() == 0) {
            deleteAction.setEnabled(false);
          } else {
            deleteAction.setEnabled(true);
          }
          // Details are shown only for exactly one selected row; zero or several selected rows
          // clear the pane.
          if (table.getSelectedRowCount() == 1) {
            int index = table.getSelectedRow();
            int rowIndex = table.convertRowIndexToModel(index);
            // A view row that maps past the end of the task list clears the pane instead of
            // looking up a task.
            if (rowIndex < model.getCollection().getTasks().size()) {
              Task task = model.getCollection().getTask(rowIndex);
              detailPanel.showTask(task);
            } else {
              detailPanel.clearTask();
            }
          } else {
            detailPanel.clearTask();
          }
        }
      }
    });
    JScrollPane scrollPane = new JScrollPane(table);
    Dimension dim = new Dimension(100, 100);
    scrollPane.setPreferredSize(dim);
    // The scroll pane gets all the horizontal weight and fills its cell; its 100 by 100 preferred
    // size sets the list's starting size.
    top.add(scrollPane,
            new GridBagConstraints(
    0, 0,
    1, 1,
    1.0, 0.3,
    GridBagConstraints.LINE_START,
    GridBagConstraints.BOTH,
    insets, 0, 0));
    JPanel innerPanel = new JPanel();
    innerPanel.setLayout(new GridBagLayout());
    innerPanel.add(createToolBar(),
                   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH,
                                          insets, 0, 0));
    innerPanel.add(top, new GridBagConstraints(0, 1, 1, 1,
        1.0, 1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        insets, 9, 0));
/*
* Action register bindings
*/
    ActionMap amap = table.getActionMap();
/*
* Actions
*/
    amap.put("insert", insertAction);
    amap.put("delete", deleteAction);
    amap.put("edit", editAction);
    amap.put("cut", cutAction);
    amap.put("copy", copyAction);
    amap.put("paste", pasteAction);
    amap.put("undo", new ToolAction() {
      public void actionPerformed(final ActionEvent e) {
        // A running cell edit is committed first, as for delete, so it does not outlive its row.
        if (table.getCellEditor() != null) {
          table.getCellEditor().stopCellEditing();
        }
        // undo runs only when TaskList reports something to undo; redo below follows the same
        // pattern.
        if (taskList.canUndo()) {
          taskList.undo();
        }
      }
    });
    amap.put("redo", new ToolAction() {
      public void actionPerformed(final ActionEvent e) {
        if (table.getCellEditor() != null) {
          table.getCellEditor().stopCellEditing();
        }
        if (taskList.canRedo()) {
          taskList.redo();
        }
      }
    });
    KeyStroke stroke_insert =
        KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
    KeyStroke stroke_delete =
        KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
    KeyStroke stroke_edit;
    KeyStroke stroke_cut;
    KeyStroke stroke_copy;
    KeyStroke stroke_paste;
    KeyStroke stroke_undo;
    KeyStroke stroke_redo;
    // The Mac uses the Meta key and other platforms use Ctrl. These strokes must match the
    // accelerators set on the actions in createToolBar, which are defined separately.
    if (PlatformUtil.isMac()) {
      stroke_edit = KeyStroke.getKeyStroke(KeyEvent.VK_D,
                                           InputEvent.META_DOWN_MASK);
      stroke_cut = KeyStroke.getKeyStroke(KeyEvent.VK_X,
                                          InputEvent.META_DOWN_MASK);
      stroke_copy = KeyStroke.getKeyStroke(KeyEvent.VK_C,
                                           InputEvent.META_DOWN_MASK);
      stroke_paste = KeyStroke.getKeyStroke(KeyEvent.VK_V,
                                            InputEvent.META_DOWN_MASK);
      stroke_undo = KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                           InputEvent.META_DOWN_MASK);
      stroke_redo = KeyStroke.getKeyStroke(KeyEvent.VK_Y,
                                           InputEvent.META_DOWN_MASK);
    } else {
      stroke_edit = KeyStroke.getKeyStroke(KeyEvent.VK_D,
                                           InputEvent.CTRL_DOWN_MASK);
      stroke_cut = KeyStroke.getKeyStroke(KeyEvent.VK_X,
                                          InputEvent.CTRL_DOWN_MASK);
      stroke_copy = KeyStroke.getKeyStroke(KeyEvent.VK_C,
                                           InputEvent.CTRL_DOWN_MASK);
      stroke_paste = KeyStroke.getKeyStroke(KeyEvent.VK_V,
                                            InputEvent.CTRL_DOWN_MASK);
      stroke_undo = KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                           InputEvent.CTRL_DOWN_MASK);
      stroke_redo = KeyStroke.getKeyStroke(KeyEvent.VK_Y,
                                           InputEvent.CTRL_DOWN_MASK);
    }
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT keeps the keys active while a cell editor inside the
    // table has focus, not only the table itself.
    InputMap imap = table.getInputMap(
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    imap.put(stroke_insert, "insert");
    imap.put(stroke_delete, "delete");
    imap.put(stroke_edit, "edit");
    imap.put(stroke_cut, "cut");
    imap.put(stroke_copy, "copy");
    imap.put(stroke_paste, "paste");
    imap.put(stroke_undo, "undo");
    imap.put(stroke_redo, "redo");
    return innerPanel;
  }

  /**
   * Registriert einen UndoableEditListener.
   * @param l UndoableEditListener
   */
  public void addUndoableEditListener(final UndoableEditListener l) {
    listenerList.add(UndoableEditListener.class, l);
  }

  /**
   * Entfernt einen UndoableEditListener.
   * @param l UndoableEditListener
   */
  public void
  removeUndoableEditListener(final UndoableEditListener l) {
    listenerList.remove(UndoableEditListener.class, l);
  }

  /**
   * Fires a new undoable Edit.
   * @param evt Edit
   */
  private void fireUndoableEdit(final UndoableEditEvent evt) {
    // getListeners returns a new array, so a listener that is added or removed while the edit is
    // being dispatched does not disturb this loop.
    UndoableEditListener[] listeners =
        listenerList.getListeners(UndoableEditListener.class);
    for (UndoableEditListener listener : listeners) {
      listener.undoableEditHappened(evt);
    }
  }

  /**
   * Druckt eine Seite der Tabelle.
   * @param g     Graphics Context
   * @param pf    Pageformat
   * @param page  Seite
   * @return      Ergebnis des Tabellendrucks
   * @throws PrinterException Exception
   */
  public int printTable(
      final Graphics g,
      final PageFormat pf,
      final int page)
  throws PrinterException {
    return table.print(g, pf, page);
  }

  /**
   * Liefert die horizontale Anzahl der Seiten.
   * @return  horizontale Anzahl der Seiten
   */
  public int getHorizontalNumberOfPages() {
    return table.getHorizontalNumberOfPages();
  }
  /**
   * Liefert die vertikale Anzahl der Seiten.
   * @return  vertikale Anzahl der Seiten
   */
  public int getVerticalNumberOfPages() {
    return table.getVerticalNumberOfPages();
  }

  /**
   * Liefert die Anzahl der Seiten.
   * @return  Anzahl der Seiten
   */
  public int getNumberOfPages() {
    return table.getNumberOfPages();
  }

  /**
   * Liefert PageFormat.
   * @param page int
   * @return Format der Seite
   */
  public PageFormat getPageFormat(final int page)
  throws IndexOutOfBoundsException {
    // An out-of-range page index raises IndexOutOfBoundsException from the table.
    return table.getPageFormat(page);
  }

  /**
   * Liefert das Printable einer Seite.
   * @param page int
   * @return  Printable der Seite.
   */
  public Printable getPrintable(final int page)
  throws IndexOutOfBoundsException {
    return table.getPrintable(page);
  }

  /**
   * Liefert das Objekt JPanel.
   * @return  Objekt JPanel.
   */
  public JPanel getListPanel() {
    return listPanel;
  }
  /**
   * Liefert das Objekt JTable.
   * @return  Objekt JTable.
   */
  public ToDoTable getTable() {
    return table;
  }
  /**
   * Liefert das  JSplitPane.
   * @return  JSplitPane.
   */
  public JSplitPane getSplitPane() {
    return splitPane;
  }
  /**
   * Liefert die Toolbar.
   * @return Toolbar.
   */
  public JComponent getToolBar() {
    // Returns the platform-specific toolbar that createToolBar built, either a JToolBar or the
    // UnifiedToolBar's component.
    return toolBar;
  }
}
