package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/** The Data tab of a table or view: view, sort, filter, edit and commit. */
public class TableDataTest {

  private static final String DB = "localhost:1521:DATATEST";
  private static JDBExplorer e;

  private static JDBExplorer explorer() throws Exception {
    if (e == null) {
      String[] setup = new String[1002];
      setup[0] = "create table big (n number)";
      for (int i = 1; i < setup.length; i++)
        setup[i] = "insert into big values (" + i + ")";
      Gui.sql("SCOTT", "TIGER", DB, setup);
      for (String t : new String[] {"emp", "staff"})
        Gui.sql("SCOTT", "TIGER", DB, "create table " + t + " (id number(4) primary key, name varchar2(10) not null)",
            "insert into " + t + " values (2, 'B')", "insert into " + t + " values (1, 'C')",
            "insert into " + t + " values (3, 'A')");
      Gui.sql("SCOTT", "TIGER", DB, "create view emp_v as select * from emp", "create table pic (id number, img blob)");
      e = Gui.explorer("SCOTT", "TIGER", DB);
    }
    return e;
  }

  /** Selects the object on the Columns tab and shows its data with the Data item of the File menu. */
  private static JTable data(String category, String name) throws Exception {
    JTable before = e.dataTable;
    SwingUtilities.invokeAndWait(() -> e.objectTabs.setSelectedIndex(JDBExplorer.COLUMNS_TAB));
    Gui.select(e, category, name);
    Gui.menu(e.getJMenuBar(), "File", "Data");
    return Gui.until(() -> e.dataTable != before && name.startsWith(e.dataTableName) ? e.dataTable : null);
  }

  /** Selects the node on a thread of its own, as leaving a table with edits shows a modal dialog. */
  private static void leaveFor(String... labels) {
    new Thread(() -> {
      try {
        Gui.select(e, labels);
      } catch (Exception x) {
        throw new RuntimeException(x);
      }
    }).start();
  }

  /** The rows of the grid, one a line. */
  private static String rows(JTable t) {
    StringBuilder sb = new StringBuilder();
    for (int r = 0; r < t.getRowCount(); r++)
      sb.append(t.getValueAt(r, 0)).append(' ').append(t.getValueAt(r, 1)).append('\n');
    return sb.toString();
  }

  /** The rows the database holds, as a fresh session sees them. */
  private static String query(String sql) throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:oracle:thin:@" + DB, "SCOTT", "TIGER");
        ResultSet rs = c.createStatement().executeQuery(sql)) {
      StringBuilder sb = new StringBuilder();
      while (rs.next())
        sb.append(rs.getString(1)).append(' ').append(rs.getString(2)).append('\n');
      return sb.toString();
    }
  }

  /** Double-clicks the column's header and returns the grid the program shows then. */
  private static JTable doubleClickHeader(int column) throws Exception {
    JTable before = e.dataTable;
    SwingUtilities.invokeLater(() -> {
      JTableHeader h = before.getTableHeader();
      Rectangle r = h.getHeaderRect(column);
      h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false));
    });
    return Gui.until(() -> e.dataTable != before ? e.dataTable : null);
  }

  @Test(timeout = 120000)
  public void dataTabShowsRowsAndHeaderDoubleClickSorts() throws Exception {
    explorer();
    assertEquals("2 B\n1 C\n3 A\n", rows(data("Tables", "EMP")));
    JTable sorted = doubleClickHeader(1);
    assertEquals("NAME >>", sorted.getColumnName(1));
    assertEquals("3 A\n2 B\n1 C\n", rows(sorted));
    sorted = doubleClickHeader(1);
    assertEquals("NAME <<", sorted.getColumnName(1));
    assertEquals("1 C\n2 B\n3 A\n", rows(sorted));
    // more than a thousand rows: the first ones are shown, with the program's message
    data("Tables", "BIG");
    assertTrue(Gui.answer("Error", "OK").contains("Only the first 1000 rows displayed"));
  }

  @Test(timeout = 120000)
  public void whereClauseFiltersAndMarksTheNode() throws Exception {
    explorer();
    DBobject emp = (DBobject) Gui.select(e, "Tables", "EMP").getUserObject();
    where("id > 1");
    Gui.until(() -> emp.getName().equals("EMP*"));
    // the Data tab shows the table again, with the clause
    Gui.until(() -> rows(e.dataTable).equals("2 B\n3 A\n"));
    assertEquals("2 B\n3 A\n", rows(data("Tables", "EMP*")));
    where("");
    Gui.until(() -> emp.getName().equals("EMP"));
    assertEquals("1 C\n2 B\n3 A\n", rows(doubleClickHeader(0)));
  }

  /** Enters the where clause for the selected object with the Where button. */
  private static void where(String clause) throws Exception {
    Gui.press(e, "Where Clause for table or view");
    Dialog d = Gui.dialog("Enter Where Clause for EMP");
    JTextField field = Gui.all(d, JTextField.class).get(0);
    SwingUtilities.invokeAndWait(() -> field.setText(clause));
    Gui.press(d, "OK");
  }

  @Test(timeout = 120000)
  public void rowsAddedChangedAndDeletedAreInTheTableAfterCommit() throws Exception {
    explorer();
    JTable t = data("Tables", "STAFF");
    Gui.press(e, "Create New Row");
    Gui.until(() -> t.getRowCount() == 4);
    SwingUtilities.invokeAndWait(() -> {
      t.setValueAt("4", 3, 0);
      t.setValueAt("D", 3, 1);
      t.setValueAt("CC", 1, 1);
      t.setRowSelectionInterval(0, 0);
    });
    Gui.press(e, "Delete Current Row");
    Gui.until(() -> t.getRowCount() == 3);
    assertEquals("1", t.getValueAt(0, 0));
    Gui.press(e, "Commit data changes to database");
    Gui.until(() -> !e.dataModel.isChangesMade());
    assertEquals("1 CC\n3 A\n4 D\n", query("select id, name from staff order by id"));
    // a later Commit writes the later edit alone: the new row is not inserted again
    SwingUtilities.invokeAndWait(() -> t.setValueAt("AA", 1, 1));
    Gui.press(e, "Commit data changes to database");
    Gui.until(() -> !e.dataModel.isChangesMade());
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals("1 CC\n3 AA\n4 D\n", query("select id, name from staff order by id"));

    // leaving a table with edits not yet committed asks whether to save them
    data("Tables", "PIC");
    JTable again = data("Tables", "STAFF");
    SwingUtilities.invokeAndWait(() -> again.setValueAt("X", 0, 1));
    leaveFor("Tables", "PIC");
    Gui.answer("Outstanding changes", "No");
    assertEquals("1 CC\n3 AA\n4 D\n", query("select id, name from staff order by id"));
    // closing that dialog with the window's close button is a No
    JTable third = data("Tables", "STAFF");
    SwingUtilities.invokeAndWait(() -> third.setValueAt("X", 0, 1));
    leaveFor("Tables", "PIC");
    Dialog asked = Gui.dialog("Outstanding changes");
    SwingUtilities.invokeLater(() -> asked.dispatchEvent(new WindowEvent(asked, WindowEvent.WINDOW_CLOSING)));
    Gui.until(() -> "PIC".equals(e.dataTableName));
    assertEquals("1 CC\n3 AA\n4 D\n", rows(data("Tables", "STAFF")));
  }

  @Test(timeout = 120000)
  public void refusalsAndAFailedCommitShowTheProgramsMessages() throws Exception {
    explorer();
    data("Views", "EMP_V");
    Gui.press(e, "Create New Row");
    assertTrue(Gui.answer("Error", "OK").contains("Cannot add or delete records for objects other than tables"));
    data("Tables", "PIC");
    Gui.press(e, "Create New Row");
    assertTrue(Gui.answer("Error", "OK").contains("Cannot add records to tables with other than varchar2"));

    // a new row without its required name
    JTable t = data("Tables", "EMP");
    Gui.press(e, "Create New Row");
    SwingUtilities.invokeAndWait(() -> t.setValueAt("9", t.getRowCount() - 1, 0));
    Gui.press(e, "Commit data changes to database");
    String error = Gui.answer("Error", "OK");
    assertTrue(error, error.startsWith("The following error ocurred when trying to commit changes"));
    assertTrue(error, error.contains(" at row " + t.getRowCount()));
    leaveFor("Tables", "PIC");
    Gui.answer("Outstanding changes", "No");
  }
}
