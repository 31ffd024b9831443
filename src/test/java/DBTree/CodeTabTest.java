/*
 * Tests for the explorer's Code tab, run against a database prepared before logon. Set-up creates
 * two procedures on a connection of its own and then opens one explorer that all tests share. Each
 * test first shows a procedure, waiting until the code area holds its exact source. It then clicks
 * right-click menu items or buttons with invokeLater, because the job may open a modal dialog, and
 * answers that dialog through Gui.
 */
package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/** The explorer's Code tab: its right-click menu's jobs and Compile on the shown code. */
public class CodeTabTest {

  static final String DB = "localhost:1521:CODETAB";
  static final String SOURCE = "procedure TABPROC is\nbegin\n  null;\nend TABPROC;\n";
  static JDBExplorer explorer;

  @BeforeClass
  public static void start() throws Exception {
    // Both procedures must exist before logon so that the Procedures category lists them.
    Gui.sql("SCOTT", "TIGER", DB, "create or replace " + SOURCE,
        "create or replace " + SOURCE.replace("TABPROC", "CMPPROC"));
    explorer = Gui.explorer("SCOTT", "TIGER", DB);
  }

  /** Clicks an item of the code area's right-click menu. */
  static void popup(String item) throws Exception {
    // Only the popup's direct components are searched, so an item inside a submenu would not be
    // found.
    for (Component c : explorer.codeArea.getRightClickPopup().getComponents())
      if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
        // invokeLater rather than invokeAndWait: a modal dialog opened by the item would otherwise
        // block the test thread.
        SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
        return;
      }
    throw new AssertionError("no menu item " + item);
  }

  /**
   * Fills the first text component of the dialog whose title starts with the given text, on the
   * event thread, then presses OK.
   */
  static void type(String dialog, String text) throws Exception {
    Dialog d = Gui.dialog(dialog);
    SwingUtilities.invokeAndWait(() -> Gui.all(d, JTextComponent.class).get(0).setText(text));
    Gui.press(d, "OK");
  }

  /**
   * Waiting for the exact text, rather than only for the selection, makes sure the tab has
   * finished loading before the next step.
   */
  static void show(String name) throws Exception {
    Gui.select(explorer, "Procedures", name);
    Gui.until(() -> explorer.codeArea.getText().equals(SOURCE.replace("TABPROC", name)));
    assertEquals(JDBExplorer.MAIN_CODE_TAB, explorer.mainTabs.getSelectedIndex());
  }

  @Test(timeout = 180000)
  public void rightClickMenuJobs() throws Exception {
    show("TABPROC");
    File dir = Files.createTempDirectory("codetab").toFile();
    File saved = new File(dir, "tabproc.sql");
    popup("Save to File");
    Gui.chooseFile("Save SQL", saved);
    // Saving finishes on its own, so the length is polled before the file is read.
    Gui.until(() -> saved.length() == SOURCE.length());
    assertEquals(SOURCE, new String(Files.readAllBytes(saved.toPath())));

    File other = new File(dir, "other.sql");
    // Lines end in CRLF to exercise how loading treats carriage returns.
    Files.write(other.toPath(), "procedure OTHER is\r\nbegin\r\n  null; null;\r\nend;\r\n".getBytes());
    popup("Load File");
    Gui.chooseFile("Get SQL", other);
    // carriage returns become spaces as the file is read
    Gui.until(() -> explorer.codeArea.getText().equals(
        "procedure OTHER is \nbegin \n  null; null; \nend; \n"));

    popup("Goto Line");
    type("Enter line number", "3");
    Gui.until(() -> explorer.codeArea.getCaretPosition() == 27);
    popup("Find");
    type("Enter String to search for", "NULL");
    // The search ignores case, because "NULL" matches "null"; the caret lands at the match's
    // start, 27 plus two spaces.
    Gui.until(() -> explorer.codeArea.getCaretPosition() == 29);
    popup("Find Next");
    // The second "null" follows "  null; " (8 characters), so it starts at 27 + 8 = 35.
    Gui.until(() -> explorer.codeArea.getCaretPosition() == 35);
    popup("Find Next");
    assertTrue(Gui.answer("Information", "OK").contains("NULL not found again"));
    popup("Find");
    type("Enter String to search for", "nowhere");
    assertTrue(Gui.answer("Information", "OK").contains("nowhere not found"));

    popup("Print");
    // "Message" is JOptionPane's default title, and the expected text is a print failure.
    assertTrue(Gui.answer("Message", "OK").startsWith("Print failed"));
  }

  @Test(timeout = 180000)
  public void compileShownCode() throws Exception {
    show("CMPPROC");
    Gui.press(explorer, "Compile Displayed Code");
    assertTrue(Gui.answer("Information", "OK").contains("Compilation of procedure CMPPROC successful"));

    // code loaded into the tab with its inner block left open
    File open = Files.createTempFile("open", ".sql").toFile();
    // The inner begin has no end, so the compile must fail.
    Files.write(open.toPath(), "procedure CMPPROC is\nbegin\n  begin\n    null;\nend CMPPROC;".getBytes());
    popup("Load File");
    Gui.chooseFile("Get SQL", open);
    Gui.until(() -> explorer.codeArea.getText().startsWith("procedure CMPPROC is\nbegin\n  begin"));
    Gui.press(explorer, "Compile Displayed Code");
    // The compiler errors show in a JEditor window on the desktop.
    String errors = Gui.text(Gui.frame(JEditor.class));
    // The listing marks the offending source line with an arrow.
    assertTrue(errors, errors.contains("-->  end CMPPROC;"));
    // A failed compile leaves the selected tree object INVALID.
    assertEquals("INVALID", explorer.getCurrentTreeObject().getStatus());

  }
}
