package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.syntax.jedit.JEditTextArea;

/** The explorer window: what each kind of object in its tree shows, its menus and toolbar. */
public class ExplorerTest {

  private static final String DB = "localhost:1521:EXPLTEST";
  private static JDBExplorer e;

  /** Creates one object of each kind, then logs on (once for the class). */
  private static JDBExplorer explorer() throws Exception {
    if (e == null) {
      Gui.sql("SCOTT", "TIGER", DB,
          "create table dept (deptno number(2) primary key, dname varchar2(14))",
          "create view dept_v as select dname from dept",
          "create sequence dept_seq start with 50",
          "create index dept_dname on dept(dname)",
          "create or replace trigger dept_bi before insert on dept for each row\nbegin\n  null;\nend;",
          "create or replace procedure touch_dept is\nbegin\n  update dept set dname = dname;\nend;",
          "create or replace package dept_pkg as\n  procedure add_dept(p_name in varchar2);\nend dept_pkg;",
          "create or replace package mode_pkg as\n  procedure set_mode(\n    p_function in varchar2);\n"
              + "  function mode_count return number;\nend mode_pkg;",
          "create synonym d for dept",
          "grant select on dept to public");
      e = Gui.explorer("SCOTT", "TIGER", DB);
    }
    return e;
  }

  /**
   * The text of the table shown in a tab, row by row, read on the event thread; "" before the tab
   * holds a table.
   */
  private static String grid(Component tab) {
    return Gui.onEdt(() -> {
      List<JTable> tables = Gui.all(tab, JTable.class);
      if (tables.isEmpty())
        return "";
      JTable t = tables.get(0);
      StringBuilder sb = new StringBuilder();
      for (int r = 0; r < t.getRowCount(); r++)
        for (int c = 0; c < t.getColumnCount(); c++)
          sb.append(t.getValueAt(r, c)).append(c + 1 < t.getColumnCount() ? " " : "\n");
      return sb.toString();
    });
  }

  /** The text of the n-th code area in a tab. */
  private static String code(Component tab, int n) {
    return Gui.all(tab, JEditTextArea.class).get(n).getText();
  }

  private static void waitForTab(int main, int object) throws Exception {
    Gui.until(() -> e.mainTabs.getSelectedIndex() == main
        && (object < 0 || e.objectTabs.getSelectedIndex() == object));
    // the event that selected the tab goes on to fill it: wait until it has
    SwingUtilities.invokeAndWait(() -> { });
  }

  @Test(timeout = 120000)
  public void eachKindOfObjectShowsOnItsTab() throws Exception {
    explorer();
    Gui.select(e, "Tables", "DEPT");
    Gui.menu(e.getJMenuBar(), "File", "Columns");
    waitForTab(JDBExplorer.OBJECTS_TAB, JDBExplorer.COLUMNS_TAB);
    Gui.until(() -> grid(e.objectTabs.getComponentAt(JDBExplorer.COLUMNS_TAB)).contains("DNAME Y VARCHAR2 14"));
    Gui.menu(e.getJMenuBar(), "File", "Constraints");
    waitForTab(JDBExplorer.OBJECTS_TAB, JDBExplorer.CONSTRAINTS_TAB);
    Gui.until(() -> grid(e.objectTabs.getComponentAt(JDBExplorer.CONSTRAINTS_TAB)).contains("Primary"));

    Gui.select(e, "Views", "DEPT_V");
    SwingUtilities.invokeAndWait(() -> e.objectTabs.setSelectedIndex(JDBExplorer.VIEW_SQL_TAB));
    Gui.until(() -> code(e.objectTabs.getComponentAt(JDBExplorer.VIEW_SQL_TAB), 0).contains("DEPT"));

    Gui.select(e, "Sequences", "DEPT_SEQ");
    waitForTab(JDBExplorer.SEQUENCES_TAB, -1);
    String sequence = Gui.text((Container) e.mainTabs.getComponentAt(JDBExplorer.SEQUENCES_TAB));
    assertTrue(sequence.contains("Sequence Name\nDEPT_SEQ\nSequence Value\n50\n"));

    // the schema root closes and opens again
    javax.swing.tree.TreePath root = new javax.swing.tree.TreePath(e.rootNode.getPath());
    SwingUtilities.invokeAndWait(() -> e.objectTree.collapsePath(root));
    SwingUtilities.invokeAndWait(() -> e.objectTree.expandPath(root));
    assertTrue(e.objectTree.isExpanded(root));
    // a category loaded on expansion opens on the first one
    javax.swing.tree.TreePath lazy = new javax.swing.tree.TreePath(
        ((javax.swing.tree.DefaultMutableTreeNode) e.rootNode.getChildAt(4)).getPath());
    SwingUtilities.invokeAndWait(() -> e.objectTree.expandPath(lazy));
    assertTrue(e.objectTree.isExpanded(lazy));
    Gui.select(e, "Triggers", "DEPT_BI");
    waitForTab(JDBExplorer.TRIGGERS_TAB, -1);
    Container triggers = (Container) e.mainTabs.getComponentAt(JDBExplorer.TRIGGERS_TAB);
    assertTrue(Gui.text(triggers).contains("Trigger Name\nDEPT_BI\nTrigger Type\nBEFORE EACH ROW\n"));
    // no when clause, and the body in its own area
    assertEquals("", code(triggers, 0));
    assertTrue(code(triggers, 1).contains("null;"));

    Gui.select(e, "Procedures", "TOUCH_DEPT");
    waitForTab(JDBExplorer.MAIN_CODE_TAB, -1);
    assertTrue(e.codeArea.getText().contains("update dept set dname = dname;"));
    // a package opens on its first expansion
    javax.swing.tree.TreePath pkg = new javax.swing.tree.TreePath(
        Gui.select(e, "Packages", "DEPT_PKG").getPath());
    SwingUtilities.invokeAndWait(() -> e.objectTree.expandPath(pkg));
    assertTrue(e.objectTree.isExpanded(pkg));
    // a package member shows its package
    Gui.select(e, "Packages", "DEPT_PKG", "procedure  add_dept");
    Gui.until(() -> e.codeArea.getText().startsWith("package dept_pkg as"));
    // a parameter named like a keyword on a line of its own
    Gui.select(e, "Packages", "MODE_PKG", "procedure  set_mode");
    // a function without parameters, the package's last routine
    Gui.select(e, "Packages", "MODE_PKG", "function mode_count return number;");

    Gui.select(e, "Synonyms", "D->SCOTT.DEPT");
    waitForTab(JDBExplorer.PERMISSIONS_TAB, -1);
    assertTrue(grid(e.mainTabs.getComponentAt(JDBExplorer.PERMISSIONS_TAB)).contains("PUBLIC SELECT"));

    Gui.select(e, "Indexes", "DEPT_DNAME");
    waitForTab(JDBExplorer.OBJECTS_TAB, JDBExplorer.INDEXES_TAB);
    assertTrue(grid(e.objectTabs.getComponentAt(JDBExplorer.INDEXES_TAB)).startsWith("DEPT_DNAME DNAME"));

    // going back to a main tab brings back the object last shown there
    SwingUtilities.invokeAndWait(() -> e.mainTabs.setSelectedIndex(JDBExplorer.SEQUENCES_TAB));
    assertEquals("DEPT_SEQ", e.getCurrentTreeObject().getName());
  }

  @Test(timeout = 120000)
  public void emptyCategorySelectsAndTheTabsStillFollowTheTree() throws Exception {
    explorer();
    Gui.select(e, "Functions");
    SwingUtilities.invokeAndWait(() -> e.objectTabs.setSelectedIndex(JDBExplorer.CONSTRAINTS_TAB));
    Gui.select(e, "Tables", "DEPT");
    waitForTab(JDBExplorer.OBJECTS_TAB, JDBExplorer.CONSTRAINTS_TAB);
    SwingUtilities.invokeAndWait(() -> e.objectTabs.setSelectedIndex(JDBExplorer.INDEXES_TAB));
    Gui.until(() -> grid(e.objectTabs.getComponentAt(JDBExplorer.INDEXES_TAB)).contains("DEPT_DNAME"));
    // a view has no Indexes tab: its columns show
    Gui.select(e, "Views", "DEPT_V");
    Gui.until(() -> grid(e.objectTabs.getComponentAt(JDBExplorer.COLUMNS_TAB)).startsWith("DNAME"));
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals(JDBExplorer.COLUMNS_TAB, e.objectTabs.getSelectedIndex());
    // nor a Constraints tab
    Gui.select(e, "Tables", "DEPT");
    Gui.until(() -> grid(e.objectTabs.getComponentAt(JDBExplorer.COLUMNS_TAB)).startsWith("DEPTNO"));
    SwingUtilities.invokeAndWait(() -> e.objectTabs.setSelectedIndex(JDBExplorer.CONSTRAINTS_TAB));
    Gui.until(() -> grid(e.objectTabs.getComponentAt(JDBExplorer.CONSTRAINTS_TAB)).contains("Primary"));
    Gui.select(e, "Views", "DEPT_V");
    Gui.until(() -> grid(e.objectTabs.getComponentAt(JDBExplorer.COLUMNS_TAB)).startsWith("DNAME"));
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals(JDBExplorer.COLUMNS_TAB, e.objectTabs.getSelectedIndex());
  }

  @Test(timeout = 120000)
  public void menusShowAndToolbarButtonsFollowTheirActions() throws Exception {
    explorer();
    assertEquals("File", ((JMenu) e.getJMenuBar().getComponent(0)).getText());
    assertEquals("Options", ((JMenu) e.getJMenuBar().getComponent(1)).getText());
    ToolBarButton where = null;
    for (ToolBarButton b : Gui.all(e, ToolBarButton.class))
      if (b.getToolTipText().equals("Where Clause for table or view"))
        where = b;
    ToolBarButton button = where;
    Gui.select(e, "Tables", "DEPT");
    Gui.until(() -> button.isEnabled() && e.newRowAction.isEnabled());
    Gui.select(e, "Sequences", "DEPT_SEQ");
    Gui.until(() -> !button.isEnabled());
    assertFalse(e.whereAction.isEnabled());
  }
}
