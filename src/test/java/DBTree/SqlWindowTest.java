package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SQL window, opened from the explorer's SQL Frame button as a user opens it. */
public class SqlWindowTest {

  private static Frame1 sql;

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Logs on (once for the class) and opens the SQL window with the SQL Frame button. */
  private static Frame1 sql() throws Exception {
    if (sql == null) {
      JDBExplorer explorer = Gui.explorer("scott", "tiger", "localhost:1521:SQLTEST");
      Gui.press(explorer, "SQL Frame");
      sql = Gui.frame(Frame1.class);
    }
    return sql;
  }

  /** Puts the text in the editor with the caret at its start. */
  private static void type(String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      sql.SQLStatement.setText(text);
      sql.SQLStatement.setCaretPosition(0);
    });
  }

  /** Runs the text with the Execute button and returns the message the program shows. */
  private static String execute(String text) throws Exception {
    type(text);
    Gui.press(sql, "Execute SQL");
    return Gui.answer("Error", "OK");
  }

  /** Runs a query with the Execute button and returns the grid it fills. */
  private static JTable query(String text) throws Exception {
    type(text);
    Component before = sql.jScrollPane1.getViewport().getView();
    Gui.press(sql, "Execute SQL");
    return Gui.until(() -> {
      Component now = sql.jScrollPane1.getViewport().getView();
      return now != before && now instanceof JTable && ((JTable) now).getColumnCount() > 0 ? (JTable) now : null;
    });
  }

  @Test(timeout = 120000)
  public void executeRunsDdlDmlAndQueries() throws Exception {
    sql();
    // CREATE goes through prepareCall, DROP through a statement: both are reported alike
    assertTrue(execute("create table emp (id number, name varchar2(20))").contains("Command processed successfully"));
    assertTrue(execute("insert into emp values (1, 'SMITH')").contains("1 record changed"));
    assertTrue(execute("insert into emp select id + 1, 'JONES' from emp").contains("1 record changed"));
    assertTrue(execute("update emp set name = lower(name)").contains("2 record changed"));
    JTable grid = query("select id, name from emp order by id");
    assertEquals(2, grid.getColumnCount());
    assertEquals(2, grid.getRowCount());
    assertEquals("jones", grid.getValueAt(1, 1));
    assertTrue(execute("drop table emp").contains("Command processed successfully"));
  }

  @Test(timeout = 120000)
  public void blockRunsThroughPrepareCallAndErrorsShowTheSqlMessage() throws Exception {
    sql();
    assertTrue(execute("BEGIN dbms_output.enable(2000); dbms_output.put_line('hi'); END;")
        .contains("Command processed successfully"));
    String error = execute("select * from no_such_table");
    assertTrue(error, error.contains("Table database failure - "));
    assertTrue(error, error.toUpperCase().contains("NO_SUCH_TABLE"));
  }

  @Test(timeout = 120000)
  public void commitKeepsAndRollbackUndoesChanges() throws Exception {
    sql();
    execute("create table ledger (amount number)");
    execute("insert into ledger values (10)");
    Gui.press(sql, "Rollback");
    assertEquals(0, query("select amount from ledger").getRowCount());
    execute("insert into ledger values (20)");
    Gui.press(sql, "Commit");
    Gui.press(sql, "Rollback");
    JTable grid = query("select amount from ledger");
    assertEquals(1, grid.getRowCount());
    assertEquals(20, ((Number) grid.getValueAt(0, 0)).intValue());
  }

  @Test(timeout = 120000)
  public void explainPlanOpensThePlanOfAQuery() throws Exception {
    sql();
    execute("create table dept (deptno number primary key, dname varchar2(20))");
    type("select dname from dept");
    Gui.press(sql, "Do Explain Plan");
    JExplainPlan plan = Gui.frame(JExplainPlan.class);
    String text = plan.planArea.getText();
    assertTrue(text, text.startsWith("SELECT STATEMENT"));
    assertTrue(text, text.contains("  TABLE ACCESS FULL DEPT"));
    assertTrue(text, text.endsWith(" For statement \n\nselect dname from dept"));
    // the plan has a document of its own: the statement stays in the editor
    assertEquals("select dname from dept", sql.SQLStatement.getText());
    // a read along the key with no condition has its line too
    SwingUtilities.invokeAndWait(plan::dispose);
    type("select * from dept order by deptno");
    Gui.press(sql, "Do Explain Plan");
    String keyed = Gui.frame(JExplainPlan.class).planArea.getText();
    assertTrue(keyed, keyed.contains("\n  INDEX FULL SCAN "));
    // only queries and DML have a plan
    type("drop table dept");
    Gui.press(sql, "Do Explain Plan");
    assertTrue(Gui.answer("Error", "OK").contains("Cannot get an explain plan for this type of command"));
  }

  @Test(timeout = 120000)
  public void saveFileWritesTheEditorAndGetFileReadsItBack() throws Exception {
    sql();
    File file = new File(folder.getRoot(), "query.sql");
    type("select 1 from dual");
    Gui.press(sql, "Save File");
    choose("Save SQL", file);
    Gui.until(() -> file.length() > 0);
    assertEquals("select 1 from dual", new String(Files.readAllBytes(file.toPath())));
    // an existing file is overwritten only after the user says so
    type("select 2 from dual");
    Gui.press(sql, "Save File");
    choose("Save SQL", file);
    assertTrue(Gui.answer("File exists", "OK").contains("exists - OverWrite?"));
    Gui.until(() -> file.length() == 18 && new String(readAll(file)).equals("select 2 from dual"));
    // a file that cannot be written is reported
    Gui.press(sql, "Save File");
    choose("Save SQL", new File(folder.getRoot(), "no_folder/query.sql"));
    assertTrue(Gui.answer("Error", "OK").contains("Could not write to file "));
    // carriage returns are read as spaces
    Files.write(file.toPath(), "select 3\r\nfrom dual".getBytes());
    type("");
    Gui.press(sql, "Get SQL File");
    choose("Get SQL", file);
    assertEquals("select 3 \nfrom dual", Gui.until(() -> sql.SQLStatement.getText().isEmpty() ? null
        : sql.SQLStatement.getText()));
  }

  @Test(timeout = 120000)
  public void findAndFindAgainMoveTheCaret() throws Exception {
    sql();
    type("select x from dual -- x marks");
    Gui.press(sql, "Find");
    Dialog find = Gui.dialog("Enter String to search for");
    SwingUtilities.invokeAndWait(() -> Gui.all(find, JTextField.class).get(0).setText("X"));
    Gui.press(find, "OK");
    Gui.until(() -> sql.SQLStatement.getCaretPosition() == 7);
    Gui.press(sql, "Find Again");
    Gui.until(() -> sql.SQLStatement.getCaretPosition() == 22);
    // the right-click Find Next searches on: there is no further x
    popup("Find Next");
    assertTrue(Gui.answer("Information", "OK").contains("X not found again"));
    assertEquals(22, sql.SQLStatement.getCaretPosition());
    // the right-click Find, case sensitive
    SwingUtilities.invokeAndWait(() -> sql.SQLStatement.setCaretPosition(0));
    popup("Find");
    Dialog again = Gui.dialog("Enter String to search for");
    SwingUtilities.invokeAndWait(() -> {
      Gui.all(again, JTextField.class).get(0).setText("marks");
      sql.caseSensitive.setSelected(true);
    });
    Gui.press(again, "OK");
    Gui.until(() -> sql.SQLStatement.getCaretPosition() == 24);
    // Escape closes the dialog as Cancel does: no search, no failure
    Gui.escape(item("Find")::doClick, "Enter String to search for");
    assertEquals(24, sql.SQLStatement.getCaretPosition());
  }

  /** Picks the file in the file chooser dialog with the title and approves it. */
  private static void choose(String title, File file) throws Exception {
    Dialog d = Gui.dialog(title);
    JFileChooser chooser = Gui.all(d, JFileChooser.class).get(0);
    SwingUtilities.invokeLater(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  /** Clicks the item of the editor's right-click menu. */
  private static void popup(String item) throws Exception {
    SwingUtilities.invokeLater(item(item)::doClick);
  }

  private static JMenuItem item(String item) {
    for (Component c : sql.SQLStatement.getRightClickPopup().getComponents())
      if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText()))
        return (JMenuItem) c;
    throw new AssertionError("no menu item " + item);
  }

  private static byte[] readAll(File f) {
    try {
      return Files.readAllBytes(f.toPath());
    }
    catch (java.io.IOException e) {
      return new byte[0];
    }
  }
}
