/*
 * Creates a table in the LOGONTEST schema and starts the program, then tries three logons: an
 * empty user name, a port with no listener, and correct details. After each of the first two it
 * expects a "Logon failure - " error. After the last, it finds the explorer, reads the first entry
 * under its Tables category and checks that no dialog is left showing.
 */
package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** Logging on to the server: a refused logon asks again, a good one opens the explorer on the schema. */
public class LogonTest {

  @Test(timeout = 120000)
  public void refusedLogonAsksAgainThenExplorerShowsSchema() throws Exception {
    // Oracle upper-cases unquoted names, so dept_a is expected as DEPT_A below.
    Gui.sql("SCOTT", "TIGER", "localhost:1521:LOGONTEST", "create table dept_a (deptno number primary key)");
    Gui.start("SCOTT", "TIGER", "localhost:1521:LOGONTEST");
    // The first error after start is dismissed without checking its text.
    Gui.answer("Error", "OK");
    Gui.logon("", "TIGER", "localhost:1521:LOGONTEST");
    assertTrue(Gui.answer("Error", "OK").contains("Logon failure - "));
    // no listener on another port
    Gui.logon("SCOTT", "TIGER", "localhost:1599:LOGONTEST");
    assertTrue(Gui.answer("Error", "OK").contains("Logon failure - "));
    Gui.logon("SCOTT", "TIGER", "localhost:1521:LOGONTEST");
    JDBExplorer explorer = Gui.frame(JDBExplorer.class);
    String tables = "";
    // Only a root child whose user object equals the string "Tables" is read; if there is none,
    // tables stays empty and the equality check fails.
    for (int i = 0; i < explorer.rootNode.getChildCount(); i++) {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode) explorer.rootNode.getChildAt(i);
      if ("Tables".equals(n.getUserObject()))
        tables = ((DBobject) ((DefaultMutableTreeNode) n.getChildAt(0)).getUserObject()).getName();
    }
    assertEquals("DEPT_A", tables);
    // A dialog may still exist here, but it must be hidden, so the logon dialog has to be closed
    // after the good logon.
    for (Window w : Window.getWindows())
      assertTrue(!(w instanceof Dialog) || !w.isShowing());
  }
}
