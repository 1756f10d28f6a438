/*
 * Shows a collection's tasks in a SwingX table and prints itself as its own Pageable. Pages are
 * counted across from the total column width and down from the number of rows that fit under the
 * header. print then draws the header strip and the row slice for one page. The counts come from
 * the pageFormat field, which getPageFormat returns for every page.
 */
package com.raltalin.todoorganizer.ui.components;

import com.raltalin.todoorganizer.model.Task;
import com.raltalin.todoorganizer.model.ToDoCollection;
import com.raltalin.todoorganizer.ui.view.model.ToDoTableModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * The ToDo table; prints itself in pages across and down, with its header on every page.
 */
public class ToDoTable extends JXTable implements Printable {

    /**
     * The one page format used to count and to print the pages.
     */
    private PageFormat pageFormat = new PageFormat();

    /**
     * Shows the tasks of a collection.
     */
    public void setProject(ToDoCollection collection) {
        // The Deadline column's editor, renderer and comparator are set after the model, because
        // setting a new model rebuilds the table's columns.
        setModel(new ToDoTableModel(collection));
        TableColumnExt deadline = getColumnExt("Deadline");
        deadline.setCellEditor(new DateCellEditor());
        deadline.setCellRenderer(new ReminderCellRenderer(new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                // The Deadline cell holds the whole Task, as the model returns it, so the renderer
                // takes the deadline out of it.
                Date date = ((Task) value).getDeadline();
                setText(date == null ? "" : DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM, DateFormat.SHORT).format(date));
            }
        }));
        deadline.setComparator(new TaskComparator());
    }

    public int getHorizontalNumberOfPages() {
        // Example: columns 1000 wide on an imageable width of 468 give ceil(2.14) = 3 pages
        // across; an empty table still gives 1.
        return Math.max(1, (int) Math.ceil(
                getColumnModel().getTotalColumnWidth() / pageFormat.getImageableWidth()));
    }

    public int getVerticalNumberOfPages() {
        // Ceiling division: 60 rows at 25 per page give (60 + 24) / 25 = 3 pages down; zero rows
        // still give 1.
        return Math.max(1, (getRowCount() + rowsPerPage() - 1) / rowsPerPage());
    }

    private int rowsPerPage() {
        int headerHeight = getTableHeader().getPreferredSize().height;
        // The height left under the header is divided by the row height and truncated, with a
        // minimum of 1 so the page counts never divide by zero.
        return Math.max(1, (int) (pageFormat.getImageableHeight() - headerHeight) / getRowHeight());
    }

    public int getNumberOfPages() {
        return getHorizontalNumberOfPages() * getVerticalNumberOfPages();
    }

    public PageFormat getPageFormat(int page) {
        return pageFormat;
    }

    public Printable getPrintable(int page) {
        return this;
    }

    public int print(Graphics g, PageFormat pf, int page) {
        if (page >= getNumberOfPages()) {
            return NO_SUCH_PAGE;
        }
        int across = getHorizontalNumberOfPages();
        int pageHeight = rowsPerPage() * getRowHeight();
        int width = (int) pf.getImageableWidth();
        // Pages run across first: with 3 across, page 4 is column slice 1 in row slice 1, so left
        // = width and top = pageHeight.
        int left = (page % across) * width;
        int top = (page / across) * pageHeight;
        // The last row slice can be shorter than a full page.
        int height = Math.min(pageHeight, getHeight() - top);
        int headerHeight = getTableHeader().getPreferredSize().height;

        Graphics2D g2 = (Graphics2D) g.create();
        // The header moves left by the column slice only, so it sits at the top of every page.
        g2.translate(pf.getImageableX() - left, pf.getImageableY());
        g2.clipRect(left, 0, width, headerHeight);
        getTableHeader().print(g2);
        g2.dispose();

        g2 = (Graphics2D) g.create();
        // The rows move up by top and down by the header height, so the page's row slice starts
        // right under the header.
        g2.translate(pf.getImageableX() - left, pf.getImageableY() + headerHeight - top);
        g2.clipRect(left, top, width, height);
        super.print(g2);
        g2.dispose();
        return PAGE_EXISTS;
    }
}
