package com.raltalin.todoorganizer.util;

import com.raltalin.todoorganizer.model.Task;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;

/**
 * Table helpers.
 */
public final class TableUtil {

  private TableUtil() {
  }

  /**
   * Exports the selected rows as text: cells separated by tabs, rows by newlines, dates in the
   * MEDIUM format, as the paste of text reads them back.
   * @param table  JTable
   * @return  Text
   */
  public static String exportTable(final JTable table) {
    // The date alone, without the time the table shows.
    DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
    StringBuilder text = new StringBuilder();
    // JTable.getValueAt takes view indexes, so the text follows the current sort and column order.
    for (int row : table.getSelectedRows()) {
      for (int col = 0; col < table.getColumnCount(); col++) {
        Object value = table.getValueAt(row, col);
        // A date column holds the Task; its cell is the deadline.
        if (value instanceof Task && table.getColumnClass(col).equals(Date.class)) {
          value = ((Task) value).getDeadline();
        }
        if (col > 0) {
          text.append('\t');
        }
        if (value instanceof Date) {
          text.append(format.format((Date) value));
        } else if (value != null) {
          // A Task cell is appended by toString, its name; null cells stay empty.
          text.append(value);
        }
      }
      text.append('\n');
    }
    return text.toString();
  }
}
