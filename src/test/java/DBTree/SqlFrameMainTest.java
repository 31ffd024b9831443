package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The standalone SQL window, started with user, password and connect string. */
public class SqlFrameMainTest {

  @Test(timeout = 120000)
  public void connectsToTheGivenDatabaseAndRunsAQuery() throws Exception {
    SwingUtilities.invokeAndWait(() -> SQLFrame.main(new String[] {"scott", "tiger", "localhost:1521:SQLFRAMETEST"}));
    Frame window = Gui.until(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof Frame && w.isShowing() && "SQL".equals(((Frame) w).getTitle()))
          return (Frame) w;
      return null;
    });
    SQLFrame sql = Gui.all(window, SQLFrame.class).get(0);
    SwingUtilities.invokeAndWait(() -> sql.sqlTextArea.setText("select 6 * 7 from dual"));
    Gui.press(sql, "Execute");
    JTable grid = Gui.until(() -> {
      for (JTable t : Gui.all(sql, JTable.class))
        if (t.getRowCount() == 1)
          return t;
      return null;
    });
    assertEquals("42", String.valueOf(grid.getValueAt(0, 0)));
    // Explain Plan on a missing table: the program's message, then a plan frame that closes and resizes
    SwingUtilities.invokeAndWait(() -> sql.sqlTextArea.setText("select * from no_such_table"));
    Gui.press(sql, "Explain Plan");
    assertTrue(Gui.answer("Error", "OK").contains("May not have write acces to the plan_table"));
    JExplainPlan plan = Gui.until(() -> Gui.all(window, JExplainPlan.class).stream().findFirst().orElse(null));
    assertTrue(plan.isClosable() && plan.isResizable());
    // saving over a path that cannot be written (a folder) is reported
    Gui.press(sql, "Save SQL");
    Gui.chooseFile("Save SQL", java.nio.file.Files.createTempDirectory("sqlframe").toFile());
    Gui.answer("File exists", "OK");
    assertTrue(Gui.answer("Error", "OK").contains("Could not write to file "));
  }
}
