package com.raltalin.todoorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltalin.todoorganizer.ui.AppInfo;
import com.raltalin.todoorganizer.ui.ToDoPanel;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ToDoOrganizerTest {

  @Test
  public void mainShowsWindowWithToolbarAboveTaskTable() throws Exception {
    ToDoOrganizer.main(new String[0]);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    JFrame frame = ToDoOrganizer.getInstance().getMainFrame();
    try {
      assertTrue(frame.isShowing());
      assertEquals(AppInfo.getName(), frame.getTitle());
      ToDoPanel panel = (ToDoPanel) frame.getContentPane().getComponent(0);
      JToolBar bar = (JToolBar) panel.getToolBar();
      String[] tips = {"Add ToDo(Ins)", "Delete ToDos(Del)", "Edit details"};
      assertEquals(tips.length, bar.getComponentCount());
      for (int i = 0; i < tips.length; i++) {
        assertEquals(tips[i], ((javax.swing.JComponent) bar.getComponent(i)).getToolTipText());
      }
      Component table = panel.getTable();
      Point barBottom = SwingUtilities.convertPoint(bar, 0, bar.getHeight(), frame);
      Point tableTop = SwingUtilities.convertPoint(table, 0, 0, frame);
      assertTrue(table.isShowing() && barBottom.y <= tableTop.y);
    } finally {
      frame.dispose();
    }
  }
}
