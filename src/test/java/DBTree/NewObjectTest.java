/*
 * One explorer on a schema holding a single table, ORDERS, is created once for both tests.
 * newObject waits until any earlier name-and-type dialog has gone, presses New Object, records
 * every kind the combo box offers, enters the name and kind and presses the given button. The
 * procedure test checks the offered kinds, the skeleton, and the new node and its status. It then
 * compiles once with an error and once without, and reopens the procedure from the tree. The
 * trigger test cancels at each dialog, builds a trigger on ORDERS, compiles and drops it, and then
 * switches tabs.
 */
package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** New Object: the name and type dialog, the skeleton in an editor and the new node. */
public class NewObjectTest {

  static final String DB = "localhost:1521:CODENEW";
  /**
   * The field is static because both tests share it, and JUnit fixes no test order, so each test
   * uses object names of its own.
   */
  static JDBExplorer explorer;

  @BeforeClass
  public static void start() throws Exception {
    // Because ORDERS is the only table, the trigger dialog is expected to preselect it.
    Gui.sql("SCOTT", "TIGER", DB, "create table ORDERS (id number)");
    explorer = Gui.explorer("SCOTT", "TIGER", DB);
  }

  /** Presses New Object and fills its dialog; returns the kinds it offers. */
  static List<Object> newObject(String name, String kind, String button) throws Exception {
    // the dialog of a previous New Object has gone
    Gui.until(() -> !java.util.Arrays.stream(
        java.awt.Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof Dialog
            && ((Dialog) w).getTitle().startsWith("Enter name and code type")));
    // After the wait, the dialog looked up by title next can only be the one this press opens.
    Gui.press(explorer, "New Object");
    Dialog d = Gui.dialog("Enter name and code type");
    // The first combo box found in the dialog is taken to be the list of kinds.
    JComboBox kinds = Gui.all(d, JComboBox.class).get(0);
    List<Object> offered = new ArrayList<Object>();
    // All items are read before any button is pressed, so the list is returned even when the
    // button is Cancel; the reads and the field changes run together on the event thread.
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < kinds.getItemCount(); i++)
        offered.add(kinds.getItemAt(i));
      Gui.all(d, JTextComponent.class).get(0).setText(name);
      kinds.setSelectedItem(kind);
    });
    Gui.press(d, button);
    return offered;
  }

  @Test(timeout = 180000)
  public void procedureSkeletonCompilesAndReopens() throws Exception {
    List<Object> offered = newObject("newproc", "Procedure", "OK");
    // unlicensed, the licensed-only kinds are not offered
    assertFalse(offered.contains("Java Server Procedure"));
    assertFalse(offered.contains("Type Body"));
    assertTrue(offered.contains("Table Trigger"));

    PLSQLEditor ed = Gui.frame(PLSQLEditor.class);
    // The skeleton keeps the kind and the name exactly as entered, with a space after "is" and a
    // blank body, and has no begin.
    assertEquals("create or replace Procedure newproc is \n\n\n end newproc;\n", ed.textArea.getText());
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) explorer.objectTree.getLastSelectedPathComponent();
    DBobject d = (DBobject) node.getUserObject();
    // The new node shows the name in upper case and stays INVALID until a compile succeeds.
    assertEquals("NEWPROC", d.getName());
    assertEquals("INVALID", d.getStatus());
    assertEquals("Procedures", node.getParent().toString());
    assertEquals(JDBExplorer.MAIN_CODE_TAB, explorer.mainTabs.getSelectedIndex());

    // the bare skeleton has no BEGIN: the errors window shows where
    Gui.press(ed, "Compile Code");
    String errors = Gui.text(Gui.frame(JEditor.class));
    assertTrue(errors, errors.contains("-->   end newproc;"));
    // The database itself still holds NEWPROC as INVALID after the failed compile.
    assertEquals("INVALID", Gui.status(DB, "NEWPROC"));

    String body = "create or replace Procedure newproc is \nbegin\n  null;\n end newproc;\n";
    SwingUtilities.invokeAndWait(() -> ed.textArea.setText(body));
    Gui.press(ed, "Compile Code");
    assertTrue(Gui.answer("Information", "OK").contains("Compilation of procedure NEWPROC successful"));
    assertEquals("VALID", Gui.status(DB, "NEWPROC"));
    // The successful compile updates the status of the tree node's own object, not just the
    // dictionary.
    assertEquals("VALID", d.getStatus());
    SwingUtilities.invokeAndWait(ed::dispose);

    // Edit Object on the new node reopens it with its text
    Gui.select(explorer, "Procedures", "NEWPROC");
    Gui.press(explorer, "Edit Object");
    // Reopening from the tree loads exactly the body that was compiled, including its line breaks.
    assertEquals(body, Gui.frame(PLSQLEditor.class).textArea.getText());
    SwingUtilities.invokeAndWait(Gui.frame(PLSQLEditor.class)::dispose);
  }

  @Test(timeout = 180000)
  public void tableTriggerFromItsDialog() throws Exception {
    // Cancel in the trigger dialog creates nothing
    newObject("lost", "Table Trigger", "OK");
    // This cancels the trigger dialog after OK in the first dialog; the loop further down checks
    // that no LOST trigger node was added.
    Gui.answer("Create Table Trigger", "Cancel");
    // Cancel in the first dialog too
    newObject("lost", "Procedure", "Cancel");

    newObject("trg1", "Table Trigger", "OK");
    Dialog t = Gui.dialog("Create Table Trigger");
    assertEquals("ORDERS", Gui.all(t, JComboBox.class).get(0).getSelectedItem());
    Gui.press(t, "OK");
    PLSQLEditor ed = Gui.frame(PLSQLEditor.class);
    // The text is built from the dialog's defaults: before, all three events insert, delete and
    // update, the chosen table, for each row, and a null body.
    assertEquals("create or replace trigger trg1 before  insert  or  delete  or  update  on ORDERS"
        + " for each row  begin null; end; ", ed.textArea.getText());
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) explorer.objectTree.getLastSelectedPathComponent();
    assertEquals("Triggers", node.getParent().toString());
    // Each child of Triggers is checked, so neither cancelled New Object left a trigger node named
    // LOST.
    for (int i = 0; i < node.getParent().getChildCount(); i++) {
      Object o = ((DefaultMutableTreeNode) node.getParent().getChildAt(i)).getUserObject();
      assertFalse(o instanceof DBobject && ((DBobject) o).getName().equals("LOST"));
    }

    Gui.press(ed, "Compile Code");
    assertTrue(Gui.answer("Information", "OK").contains("Compilation of trigger TRG1 successful"));
    assertEquals("VALID", Gui.status(DB, "TRG1"));
    SwingUtilities.invokeAndWait(ed::dispose);

    // the new node, still selected, is labelled and drops as a trigger
    assertEquals("TRG1", node.toString());
    Gui.press(explorer, "Drop Object");
    Gui.answer("Drop trigger TRG1", "OK");
    // The node counts as gone once it is detached from the tree and its parent becomes null.
    Gui.until(() -> node.getParent() == null);
    // A null status means the database no longer has an object named TRG1.
    assertNull(Gui.status(DB, "TRG1"));

    // no later tab switch selects the dropped node again or shows an error
    for (int tab : new int[] {JDBExplorer.TRIGGERS_TAB, JDBExplorer.MAIN_CODE_TAB}) {
      // The tab is changed with invokeLater and then the queue is flushed with an empty
      // invokeAndWait, so the tab-change handlers have run before the windows are inspected.
      SwingUtilities.invokeLater(() -> explorer.mainTabs.setSelectedIndex(tab));
      SwingUtilities.invokeAndWait(() -> { });
      for (java.awt.Window w : java.awt.Window.getWindows())
        assertFalse(w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().startsWith("Error"));
      // The selection is read on the event thread and must no longer be the dropped node.
      assertNotSame(node, Gui.onEdt(explorer.objectTree::getLastSelectedPathComponent));
    }
  }
}
