/*
 * Opens the DBMS_OUTPUT monitor from the explorer's toolbar and checks that a second press is
 * refused while it is open. It then writes a line with dbms_output in the SQL window on the
 * explorer's connection, captures that line in the monitor and clears it. Next it closes the
 * monitor twice through its confirmation, answering No and then Yes, and checks both the frame's
 * visibility and the explorer's dbmsOutputOpen flag after each answer. Finally it checks that the
 * button opens a new monitor instance.
 */
package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The DBMS_OUTPUT monitor, opened from the explorer's toolbar. */
public class MonitorFrameTest {

  @Test(timeout = 120000)
  public void opensOnceShowsAndClearsTheOutputAndOpensAgainOnceClosed() throws Exception {
    JDBExplorer explorer = Gui.explorer("scott", "tiger", "localhost:1521:MONTEST");
    Gui.press(explorer, "Monitor DBMS Output");
    MonitorFrame monitor = Gui.frame(MonitorFrame.class);
    Gui.press(explorer, "Monitor DBMS Output");
    assertTrue(Gui.answer("Error", "OK").contains("DBMS_OUTPUT window already open"));

    // a line written in the SQL window, on the explorer's connection
    Gui.press(explorer, "SQL Frame");
    Frame1 sql = Gui.frame(Frame1.class);
    SwingUtilities.invokeAndWait(
        () -> sql.SQLStatement.setText("begin dbms_output.put_line('written by the monitor test'); end;"));
    Gui.press(sql, "Execute SQL");
    // The message left by Execute SQL is dismissed unchecked; only the captured output matters
    // here.
    Gui.answer("Error", "OK");
    Gui.press(monitor, "Capture Output");
    Gui.until(() -> Gui.text(monitor).contains("written by the monitor test\n"));
    Gui.press(monitor, "Clear Output");
    Gui.until(() -> Gui.text(monitor).trim().isEmpty());

    // closing asks first: No keeps it, its output still on; once closed, the monitor opens again
    for (String answer : new String[] {"No", "Yes"}) {
      // The close is posted with invokeLater because it brings up a confirmation and waits for an
      // answer, so calling it synchronously would block this thread.
      SwingUtilities.invokeLater(monitor::doDefaultCloseAction);
      // The confirmation may not be showing yet, so the press is retried until a button with that
      // label is found; each failed attempt returns false and is polled again.
      Gui.until(() -> {
        try {
          Gui.press(DesktopFrame.getInstance(), answer);
          return true;
        } catch (Exception | AssertionError e) {
          return false;
        }
      });
      Gui.until(() -> Gui.all(DesktopFrame.getInstance(), JOptionPane.class).isEmpty());
      // Running an empty task on the event thread makes the close handling queued before it finish
      // before the state is read.
      SwingUtilities.invokeAndWait(() -> {});
      // With No the frame stays showing and the flag stays true; with Yes both become false.
      assertEquals(answer.equals("No"), monitor.isShowing());
      assertEquals(answer.equals("No"), explorer.dbmsOutputOpen);
    }
    Gui.press(explorer, "Monitor DBMS Output");
    // The frame found must be a different object, so the monitor is not just shown again after the
    // close.
    assertNotSame(monitor, Gui.frame(MonitorFrame.class));
  }
}
