package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.IntUnaryOperator;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** The explorer's session buttons: Requery, Logon as different user and Log off. */
public class ExplorerSessionTest {

  private static final String DB = "localhost:1521:SESSTEST";

  @Test(timeout = 120000)
  public void requeryLogonAsOtherUserAndLogOff() throws Exception {
    Gui.sql("SCOTT", "TIGER", DB, "create table a (id number primary key)", "insert into a values (1)");
    JDBExplorer e = Gui.explorer("SCOTT", "TIGER", DB);
    IntUnaryOperator rows = tab -> Gui.all(e.objectTabs.getComponentAt(tab), JTable.class).stream()
        .mapToInt(JTable::getRowCount).sum();
    Gui.select(e, "Tables", "A");
    Gui.menu(e.getJMenuBar(), "File", "Constraints");
    Gui.until(() -> rows.applyAsInt(JDBExplorer.CONSTRAINTS_TAB) == 1);
    Gui.menu(e.getJMenuBar(), "File", "Data");
    Gui.until(() -> rows.applyAsInt(JDBExplorer.DATA_TAB) == 1);
    Gui.sql("SCOTT", "TIGER", DB, "create table b (id number)", "create sequence b_seq");
    Gui.press(e, "Requery objects from database");
    // nothing selected: the tabs show nothing of the table shown before
    Gui.until(() -> rows.applyAsInt(JDBExplorer.CONSTRAINTS_TAB) + rows.applyAsInt(JDBExplorer.DATA_TAB) == 0);
    DefaultMutableTreeNode b = Gui.select(e, "Tables", "B");
    assertEquals("B", ((DBobject) b.getUserObject()).getName());
    // the rebuilt tree still loads its categories on expansion
    DefaultMutableTreeNode seq = Gui.select(e, "Sequences", "B_SEQ");
    // and the node chosen stays selected when its tab comes up
    assertEquals(new TreePath(seq.getPath()), e.objectTree.getSelectionPath());
    assertEquals(JDBExplorer.SEQUENCES_TAB, e.mainTabs.getSelectedIndex());

    Gui.press(e, "Logon as different user");
    Gui.logon("ADAMS", "ADAMS", DB);
    Gui.until(() -> "ADAMS".equals(e.rootNode.getUserObject()));
    assertTrue(e.getTitle().contains("ADAMS"));
    // a category with nothing in it is a label leaf; selecting it shows nothing and fails nothing
    DefaultMutableTreeNode tables = Gui.select(e, "Tables");
    assertTrue(tables.isLeaf());
    DefaultMutableTreeNode sequences = Gui.select(e, "Sequences");
    SwingUtilities.invokeAndWait(() -> e.objectTree.expandPath(new TreePath(sequences.getPath())));
    assertEquals(0, sequences.getChildCount());

    Gui.press(e, "Log off user");
    Gui.until(() -> !e.isVisible());
    assertTrue(e.connection.isClosed());
    assertFalse(e.isShowing());
  }
}
