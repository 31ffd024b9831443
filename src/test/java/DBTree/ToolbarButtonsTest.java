/*
 * Checks that toolbar buttons kept in st.properties open their SQL file and survive adding and
 * removing through the program's dialogs. Before any test the file's bytes are kept, and after all
 * tests they are written back, or the file is deleted if there was none, along with the temporary
 * SQL file. explorer() seeds the settings with one button and logs on only on first use, so both
 * tests share one running explorer and the settings file it writes. The tests read the file again
 * after each dialog and poll it, because the program saves it on its own schedule.
 */
package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Dialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user's toolbar buttons: kept as buttonHintN / buttonSQLFileN in st.properties in the working
 * folder, where the program reads and writes it. The file is put back as it was afterwards.
 */
public class ToolbarButtonsTest {

  private static final File PROPERTIES = new File(System.getProperty("user.dir"), "st.properties");
  private static byte[] before;
  private static File sqlFile;
  private static JDBExplorer explorer;

  @BeforeClass
  public static void keepProperties() throws Exception {
    // A null here records that no settings file existed, which restoreProperties turns into
    // deleting the one the tests create.
    before = PROPERTIES.exists() ? Files.readAllBytes(PROPERTIES.toPath()) : null;
  }

  @AfterClass
  public static void restoreProperties() throws Exception {
    if (before != null)
      Files.write(PROPERTIES.toPath(), before);
    else
      PROPERTIES.delete();
    if (sqlFile != null)
      sqlFile.delete();
  }

  /** Writes one user button to the settings, then starts the program and logs on (once). */
  private static JDBExplorer explorer() throws Exception {
    if (explorer == null) {
      sqlFile = File.createTempFile("dual", ".sql");
      // The CRLF line ending comes back in the SQL window as a space and a newline, which
      // userButtonOpensItsSqlFileInAnSqlWindow expects.
      Files.write(sqlFile.toPath(), "select * from dual\r\n".getBytes());
      Properties p = new Properties();
      p.setProperty("buttonHint1", "Dual rows");
      p.setProperty("buttonSQLFile1", sqlFile.getPath());
      // Replaces the whole file, so when the program starts it knows of exactly one user button,
      // number 1.
      try (OutputStream out = new FileOutputStream(PROPERTIES)) {
        p.store(out, null);
      }
      // Runs only on the first call, so later calls get this same explorer back and its settings
      // are not rewritten.
      explorer = Gui.explorer("scott", "tiger", "localhost:1521:BUTTONTEST");
    }
    return explorer;
  }

  /**
   * Reads the file anew on each call, so it sees whatever the program last saved; it throws if the
   * file is missing.
   */
  private static Properties saved() throws Exception {
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(PROPERTIES)) {
      p.load(in);
    }
    return p;
  }

  @Test(timeout = 120000)
  public void userButtonOpensItsSqlFileInAnSqlWindow() throws Exception {
    Gui.press(explorer(), "Dual rows");
    Frame1 sql = Gui.frame(Frame1.class);
    assertEquals("select * from dual \n", sql.SQLStatement.getText());
  }

  @Test(timeout = 120000)
  public void addAndRemoveToolbarButtonKeepTheSettings() throws Exception {
    Gui.press(explorer(), "Add Toolbar Button");
    Dialog add = Gui.dialog("Add Toolbar Button");
    List<JTextField> fields = Gui.all(add, JTextField.class);
    SwingUtilities.invokeAndWait(() -> {
      fields.get(0).setText("Counts");
      fields.get(1).setText("counts.sql");
    });
    Gui.press(add, "OK");
    // the first free number
    Gui.until(() -> PROPERTIES.length() > 0 && "Counts".equals(load().getProperty("buttonHint2")));
    // Number 2, because number 1 is still held by the Dual rows button written in explorer().
    assertEquals("counts.sql", saved().getProperty("buttonSQLFile2"));
    assertEquals("Dual rows", saved().getProperty("buttonHint1"));

    // JDBEConstants.main prints the hint of button 1
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // The second argument makes the stream flush on each println, so the hint is in the buffer as
    // soon as main returns.
    System.setOut(new PrintStream(out, true));
    try {
      JDBEConstants.main(new String[0]);
    }
    finally {
      // Restored in finally, so a throwing main does not leave System.out captured for the tests
      // after this one.
      System.setOut(stdout);
    }
    assertEquals("hint for 1 = Dual rows", out.toString().trim());

    Gui.press(explorer, "Remove Toolbar Button");
    Dialog remove = Gui.dialog("Remove Toolbar Button");
    JComboBox<?> hints = Gui.all(remove, JComboBox.class).get(0);
    // Two hints: Dual rows from the seeded settings and Counts added above.
    assertEquals(2, hints.getItemCount());
    SwingUtilities.invokeAndWait(() -> hints.setSelectedItem("Dual rows"));
    Gui.press(remove, "OK");
    Gui.until(() -> load().getProperty("buttonHint1") == null);
    assertNull(saved().getProperty("buttonSQLFile1"));
    // Buttons are not renumbered on removal: Counts keeps number 2, leaving number 1 free.
    assertEquals("Counts", saved().getProperty("buttonHint2"));
    // the button after the gap is still listed, and removed
    Gui.press(explorer, "Remove Toolbar Button");
    Dialog again = Gui.dialog("Remove Toolbar Button");
    // Only Counts is left to choose.
    assertEquals(1, Gui.all(again, JComboBox.class).get(0).getItemCount());
    Gui.press(again, "OK");
    Gui.until(() -> load().getProperty("buttonHint2") == null);
  }

  /**
   * Polling form of saved(): a read that fails, for example while the file is missing, gives empty
   * Properties, so the condition passed to Gui.until is simply false and can be checked again
   * instead of failing the test.
   */
  private static Properties load() {
    try {
      return saved();
    }
    catch (Exception e) {
      return new Properties();
    }
  }
}
