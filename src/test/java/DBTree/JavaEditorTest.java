package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;

import org.junit.Test;

/**
 * A Java source, unlicensed: the Java Code tab asks the database for its text, and the Java
 * editor, which the licence guards, does not open.
 */
public class JavaEditorTest {

  @Test(timeout = 120000)
  public void javaCodeTabAndNoEditorUnlicensed() throws Exception {
    String db = "localhost:1521:CODEJAVA";
    Gui.sql("SCOTT", "TIGER", db, "create or replace and resolve java source named \"Hello\" as "
        + "public class Hello {\n  static String hi() { return \"hi\"; }\n}\n");
    JDBExplorer explorer = Gui.explorer("SCOTT", "TIGER", db);
    Gui.select(explorer, "Java Source", "Hello");
    // the Java Code tab asks dbms_java for the text; the stand-in runs no such block
    assertTrue(Gui.answer("Error", "OK").contains("check you have access to the dbms_java package"));
    // the text a Java compile sends keeps every brace, the last and adjacent ones too
    assertEquals("class A #BEGIN# void f() #BEGIN##END# #END#", explorer.trJava("class A { void f() {} }"));
    Gui.press(explorer, "Edit Object");
    Thread.sleep(1000);
    for (JInternalFrame f : DesktopFrame.getInstance().getAllFrames())
      assertTrue(!(f instanceof JavaEditor));
  }
}
