package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/** Edit Object opens a stored procedure in the PL/SQL editor; the editor's jobs on its text. */
public class PLSQLEditorTest {

  static final String DB = "localhost:1521:CODEEDIT";
  static final String SOURCE = "create or replace procedure EDITME is\nbegin\n  null;\nend EDITME;\n";
  static JDBExplorer explorer;

  @BeforeClass
  public static void start() throws Exception {
    Gui.sql("SCOTT", "TIGER", DB, SOURCE, "create table T1 (a number)",
        "create view V1 as select a from T1",
        "create sequence S1 increment by 5 start with 1 maxvalue 100 cache 20",
        "create or replace trigger TR1 before insert on T1 for each row begin null; end;");
    explorer = Gui.explorer("SCOTT", "TIGER", DB);
  }

  /** Edit Object on the selected procedure, in an editor of its own. */
  static PLSQLEditor edit() throws Exception {
    Gui.select(explorer, "Procedures", "EDITME");
    Gui.press(explorer, "Edit Object");
    return Gui.frame(PLSQLEditor.class);
  }

  static void setText(PLSQLEditor ed, String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> ed.textArea.setText(text));
  }

  static void close(PLSQLEditor ed) throws Exception {
    SwingUtilities.invokeAndWait(ed::dispose);
  }

  @Test(timeout = 180000)
  public void opensTheProcedureAndCompilesIt() throws Exception {
    PLSQLEditor ed = edit();
    assertEquals(SOURCE, ed.textArea.getText());
    // the loaded text is no edit to undo
    Gui.press(ed, "Undo");
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals(SOURCE, ed.textArea.getText());
    assertEquals("File", ed.getJMenuBar().getMenu(0).getText());
    assertEquals("Edit", ed.getJMenuBar().getMenu(1).getText());
    assertTrue(ed.getJMenuBar().isShowing());

    Gui.menu(ed.getJMenuBar(), "File", "Compile Displayed Code");
    assertTrue(Gui.answer("Information", "OK").contains("Compilation of procedure EDITME successful"));

    // an inner block left open: the errors window shows the failing line and the message
    setText(ed, "create or replace procedure EDITME is\nbegin\n  begin\n    null;\nend EDITME;\n");
    Gui.press(ed, "Compile Code");
    JEditor errors = Gui.frame(JEditor.class);
    String text = Gui.text(errors);
    assertTrue(text, text.contains("-->  end EDITME;"));
    assertTrue(text, text.contains("ERROR - PLS-00103"));
    assertTrue(text, text.contains("  begin\n"));
    SwingUtilities.invokeAndWait(errors::dispose);

    // the dictionary now holds the failing text; a statement the database refuses is shown
    setText(ed, "create or replace nonsense");
    Gui.press(ed, "Compile Code");
    Gui.answer("Error", "OK");
    setText(ed, SOURCE);
    Gui.press(ed, "Compile Code");
    Gui.answer("Information", "OK");
    close(ed);
  }

  @Test(timeout = 180000)
  public void savesGetsFindsAndEditsText() throws Exception {
    PLSQLEditor ed = edit();
    File dir = Files.createTempDirectory("plsql").toFile();

    // Save, then Get file of another file
    File saved = new File(dir, "editme.sql");
    Gui.press(ed, "Save File");
    Gui.chooseFile("Save SQL", saved);
    assertEquals(SOURCE, Gui.until(() -> saved.length() > 0 ? read(saved) : null));
    File other = new File(dir, "other.sql");
    Files.write(other.toPath(), "select x from y;\nselect x from z;\nselect w from y;\n".getBytes());
    Gui.press(ed, "Get file");
    Gui.chooseFile("Get SQL", other);
    Gui.until(() -> ed.textArea.getText().startsWith("select x from y;"));

    // Find, Find Next, and Find Next past the last match
    Gui.press(ed, "Find");
    Dialog find = Gui.dialog("Enter String to search for");
    SwingUtilities.invokeAndWait(() -> Gui.all(find, JTextComponent.class).get(0).setText("FROM Y"));
    Gui.press(find, "OK");
    Gui.until(() -> ed.textArea.getCaretPosition() == 9);
    Gui.press(ed, "Find Next");
    Gui.until(() -> ed.textArea.getCaretPosition() == 43);
    Gui.press(ed, "Find Next");
    assertTrue(Gui.answer("Information", "OK").contains("FROM Y not found again"));

    // Goto line 2, indent it, unindent it, undo and redo the unindent
    Gui.press(ed, "Goto Line");
    Dialog go = Gui.dialog("Enter line number");
    SwingUtilities.invokeAndWait(() -> Gui.all(go, JTextComponent.class).get(0).setText("2"));
    Gui.press(go, "OK");
    Gui.until(() -> ed.textArea.getCaretLine() == 1);
    Gui.press(ed, "Indent");
    Gui.until(() -> ed.textArea.getLineText(1).equals("\tselect x from z;"));
    Gui.press(ed, "Unindent");
    Gui.until(() -> ed.textArea.getLineText(1).equals("select x from z;"));
    Gui.press(ed, "Undo");
    Gui.until(() -> ed.textArea.getLineText(1).equals("\tselect x from z;"));
    Gui.press(ed, "Redo");
    Gui.until(() -> ed.textArea.getLineText(1).equals("select x from z;"));

    // Cut and Paste through the clipboard
    SwingUtilities.invokeAndWait(() -> ed.textArea.select(0, 7));
    Gui.press(ed, "Cut");
    Gui.until(() -> ed.textArea.getText().startsWith("x from y;"));
    Gui.press(ed, "Paste");
    Gui.until(() -> ed.textArea.getText().startsWith("select x from y;"));

    // Print: this machine has no printer, and the program says so
    Gui.press(ed, "Print");
    assertTrue(Gui.answer("Message", "OK").startsWith("Print failed"));

    // a line that ends in a "---" comment: the caret at its end stands right after the text
    setText(ed, "null; ---");
    assertEquals(ed.textArea.getPainter().getFontMetrics().stringWidth("null; ---"), (int) Gui.onEdt(() -> ed.textArea.offsetToX(0, 9)));
    close(ed);
  }

  @Test(timeout = 180000)
  public void otherKindsOpenWithTheTextTheirCodeBuilds() throws Exception {
    Gui.select(explorer, "Sequences", "S1");
    Gui.press(explorer, "Edit Object");
    PLSQLEditor ed = Gui.frame(PLSQLEditor.class);
    assertEquals("ALTER SEQUENCE S1  increment by 5 minvalue 1 maxvalue 100 NOCYCLE  CACHE 20 NOORDER ",
        ed.textArea.getText());
    close(ed);

    Gui.select(explorer, "Triggers", "TR1");
    Gui.press(explorer, "Edit Object");
    ed = Gui.frame(PLSQLEditor.class);
    assertEquals("create or replace trigger TR1 BEFORE  INSERT on T1 REFERENCING NEW AS NEW OLD AS OLD"
        + " for  EACH ROW\nbegin null; end;", ed.textArea.getText());
    // compiled, the trigger's node still shows it enabled
    Gui.press(ed, "Compile Code");
    Gui.answer("Information", "OK");
    assertEquals("ENABLED", explorer.getCurrentTreeObject().getStatus());
    close(ed);

    // a view opens in an SQL window as a statement that can be run
    Gui.select(explorer, "Views", "V1");
    Gui.press(explorer, "Edit Object");
    Frame1 sql = Gui.frame(Frame1.class);
    assertTrue(sql.SQLStatement.getText(), sql.SQLStatement.getText().startsWith("create or replace view V1 as "));
    SwingUtilities.invokeAndWait(sql::dispose);
  }

  static String read(File f) {
    try {
      return new String(Files.readAllBytes(f.toPath()));
    } catch (Exception e) {
      return null;
    }
  }
}
