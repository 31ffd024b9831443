package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Edit Object on a Java source, unlicensed: the Java editor and its jobs. */
public class JavaEditorTest {

  static final String DB = "localhost:1521:CODEJAVA";
  static final String HEAD = "create or replace and resolve java source named ";
  static JDBExplorer explorer;

  @BeforeClass
  public static void start() throws Exception {
    Gui.sql("SCOTT", "TIGER", DB,
        HEAD + "\"Hello\" as public class Hello {\n  static String hi() { return \"hi\"; }\n}\n",
        HEAD + "\"Broken\" as public class Broken {\n  void f() {\n}\n");
    explorer = Gui.explorer("SCOTT", "TIGER", DB);
  }

  /** Selects the source in the tree, which fills the Java Code tab, and opens it. */
  static JavaEditor edit(String name) throws Exception {
    Gui.select(explorer, "Java Source", name);
    // the Java Code tab asks dbms_java for the text; the stand-in runs no such block
    assertTrue(Gui.answer("Error", "OK").contains("check you have access to the dbms_java package"));
    Gui.press(explorer, "Edit Object");
    JavaEditor ed = Gui.frame(JavaEditor.class);
    assertEquals(HEAD + "\"" + name + "\" as ", ed.editor.getText());
    return ed;
  }

  @Test(timeout = 180000)
  public void examineCompileUndoRedoSaveAndPrint() throws Exception {
    JavaEditor ed = edit("Hello");
    assertEquals("File", ed.getJMenuBar().getMenu(0).getText());
    assertEquals("Edit", ed.getJMenuBar().getMenu(1).getText());
    assertTrue(ed.getJMenuBar().isShowing());
    Gui.menu(ed.getJMenuBar(), "File", "Examine");
    assertTrue(Gui.answer("Information", "OK").contains("No compilation errors for java source Hello"));

    String code = HEAD + "\"Hello\" as public class Hello {\n}\n";
    SwingUtilities.invokeAndWait(() -> ed.editor.setText(code));
    SwingUtilities.invokeAndWait(() -> ed.editor.setSelectedText("// x"));
    Gui.press(ed, "Undo");
    Gui.until(() -> ed.editor.getText().equals(code));
    Gui.press(ed, "Redo");
    Gui.until(() -> ed.editor.getText().endsWith("// x"));

    File saved = new File(Files.createTempDirectory("java").toFile(), "Hello.java");
    Gui.press(ed, "Save File");
    Gui.chooseFile("Save Java", saved);
    Gui.until(() -> saved.length() > 0);
    assertEquals(ed.editor.getText(), new String(Files.readAllBytes(saved.toPath())));

    Gui.press(ed, "Print");
    assertTrue(Gui.answer("Message", "OK").startsWith("Print failed"));
    SwingUtilities.invokeAndWait(ed::dispose);
  }

  @Test(timeout = 180000)
  public void aSourceWithErrors() throws Exception {
    JavaEditor ed = edit("Broken");
    Gui.press(ed, "Examine");
    assertTrue(Gui.answer("Error", "OK").contains("Line 4 column 1 - reached end of file while parsing"));
    // the stand-in runs no jdbe_compile_java: the errors the source has are shown
    Gui.press(ed, "Compile Code");
    assertTrue(Gui.answer("Error", "OK").contains("Compilation failuire Line 4 column 1"));
    SwingUtilities.invokeAndWait(ed::dispose);
  }
}
