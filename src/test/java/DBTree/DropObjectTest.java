/*
 * Tests for dropping objects and showing dependencies from the explorer. Set-up creates one object
 * of each kind needed, then logs on once for the class. Each drop presses the toolbar button and
 * answers the confirmation dialog. It then checks two things: the tree node loses its parent, and
 * the dictionary, read by Gui.status on a separate connection, no longer lists the unit.
 */
package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** Drop Object asks, drops and removes the node; Show Dependencies lists both ways. */
public class DropObjectTest {

  static final String DB = "localhost:1521:CODEDROP";
  static JDBExplorer explorer;

  @BeforeClass
  public static void start() throws Exception {
    Gui.sql("SCOTT", "TIGER", DB, "create table DT (id number)",
        "create view DV as select * from DT",
        "create or replace trigger DT_BI before insert on DT for each row\nbegin\n  null;\n",
        "create or replace procedure DROPME is\nbegin\n  null;\nend;\n",
        "create or replace and compile java source named \"Gone\" as public class Gone {}",
        "create table QUARRY (id number)", "create synonym PIT for QUARRY");
    explorer = Gui.explorer("SCOTT", "TIGER", DB);
  }

  @Test(timeout = 120000)
  public void dropAsksThenRemovesNodeAndUnit() throws Exception {
    DefaultMutableTreeNode node = Gui.select(explorer, "Procedures", "DROPME");
    // Keeps the parent so that, after Cancel, the node can be shown still attached.
    Object procedures = node.getParent();
    Gui.press(explorer, "Drop Object");
    assertTrue(Gui.answer("Drop procedure DROPME", "Cancel").contains("Drop procedure DROPME?"));
    assertSame(procedures, node.getParent());
    // VALID proves Cancel left the procedure in the database.
    assertEquals("VALID", Gui.status(DB, "DROPME"));

    Gui.press(explorer, "Drop Object");
    Gui.answer("Drop procedure DROPME", "OK");
    // Removal from the tree happens after the dialog closes, so it is polled.
    Gui.until(() -> node.getParent() == null);
    // null means no user_objects row is left for the name.
    assertNull(Gui.status(DB, "DROPME"));

    // a Java source goes through dbms_java.dropjava
    DefaultMutableTreeNode gone = Gui.select(explorer, "Java Source", "Gone");
    // selecting it asks the database for its text, which the stand-in does not serve
    Gui.answer("Error", "OK");
    Gui.press(explorer, "Drop Object");
    // The confirmation title for a Java source uses "java" as the kind.
    Gui.answer("Drop java Gone", "OK");
    Gui.until(() -> gone.getParent() == null);
    assertNull(Gui.status(DB, "Gone"));
  }

  @Test(timeout = 120000)
  public void synonymIsDroppedByItsOwnName() throws Exception {
    // The node label carries the target, "PIT->SCOTT.QUARRY", but the status check below looks up
    // the synonym under its own name, PIT.
    DefaultMutableTreeNode pit = Gui.select(explorer, "Synonyms", "PIT->SCOTT.QUARRY");
    Gui.press(explorer, "Drop Object");
    Gui.answer("Drop synonym PIT->SCOTT.QUARRY", "OK");
    Gui.until(() -> pit.getParent() == null);
    assertNull(Gui.status(DB, "PIT"));
  }

  @Test(timeout = 120000)
  public void dependenciesBothWays() throws Exception {
    Gui.select(explorer, "Views", "DV");
    Gui.press(explorer, "Show Dependencies");
    dependFrame refs = Gui.frame(dependFrame.class);
    // The title ends in " - " and digits, which the regex strips, so "... VIEW DV - 7" compares as
    // "... VIEW DV".
    assertEquals("Dependencies for user SCOTT - VIEW DV", refs.getTitle().replaceAll(" - \\d+$", ""));
    TableModel m = Gui.all(refs, JTable.class).get(0).getModel();
    assertEquals(1, m.getRowCount());
    assertEquals("References SCOTT DT TABLE VALID", row(m, 0));
    SwingUtilities.invokeAndWait(refs::dispose);

    Gui.select(explorer, "Tables", "DT");
    Gui.press(explorer, "Show Dependencies");
    TableModel used = Gui.all(Gui.frame(dependFrame.class), JTable.class).get(0).getModel();
    // each user shows its own status: the trigger left without its end is INVALID
    assertEquals("Used By SCOTT DT_BI TRIGGER INVALID", row(used, 0));
    // Rows are asserted in order: the trigger comes before the view.
    assertEquals("Used By SCOTT DV VIEW VALID", row(used, 1));
  }

  /**
   * Joins the cells of row r with single spaces and no leading space, for example References,
   * SCOTT, DT, TABLE, VALID becomes "References SCOTT DT TABLE VALID".
   */
  static String row(TableModel m, int r) {
    StringBuilder b = new StringBuilder();
    for (int c = 0; c < m.getColumnCount(); c++)
      b.append(c > 0 ? " " : "").append(m.getValueAt(r, c));
    return b.toString();
  }
}
