/*
 * Logs on as one user, opens a DBMS output monitor, cancels one logon as a second user and then
 * completes another. It then reads the desktop's Open Windows submenu and picks the monitor from
 * it. The asserts check that a cancelled logon adds no explorer, that the menu lists each explorer
 * followed by the windows it opened, and that choosing an entry selects that frame.
 */
package DBTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The desktop's Window menu lists each explorer and the windows it opened. */
public class WindowMenuTest {

  @Test(timeout = 120000)
  public void openWindowsListsExplorersAndTheirWindowsAndBringsOneToTheFront() throws Exception {
    JDBExplorer scott = Gui.explorer("scott", "tiger", "localhost:1521:WINTEST");
    DesktopFrame desktop = DesktopFrame.getDesktopInstance();
    Gui.press(scott, "Monitor DBMS Output");
    MonitorFrame monitor = Gui.frame(MonitorFrame.class);

    // a second user's explorer; the logon dialog closed with Escape is a Cancel
    Gui.menu(desktop.getJMenuBar(), "File", "Logon as another user");
    JOptionPane logon = Gui.all(Gui.dialog("JDBExplorer Logon"), JOptionPane.class).get(0);
    SwingUtilities.invokeLater(() -> logon.setValue(JOptionPane.CLOSED_OPTION));
    // Waits for the default cursor and the closed dialog, so the explorer count below is not read
    // while the cancelled logon is still being handled.
    Gui.until(() -> desktop.getCursor().getType() == Cursor.DEFAULT_CURSOR && !logon.isShowing());
    assertEquals(1, DesktopFrame.jdbExplorers.size());
    Gui.menu(desktop.getJMenuBar(), "File", "Logon as another user");
    Gui.logon("adams", "wood", "localhost:1521:WINTEST");
    // Gui.until hands back the non-null value, here the second explorer, once the list holds two.
    JDBExplorer adams = Gui.until(() -> DesktopFrame.jdbExplorers.size() == 2
        ? (JDBExplorer) DesktopFrame.jdbExplorers.get(1) : null);
    Gui.until(adams::isSelected);

    Gui.menu(desktop.getJMenuBar(), "Window", "Open Windows");
    List<String> titles = new ArrayList<String>();
    for (Component k : desktop.openWindowsMenu.getMenuComponents())
      titles.add(((JMenuItem) k).getText());
    // The monitor sits between the two explorers because scott opened it.
    assertEquals(List.of(scott.getTitle(), monitor.getTitle(), adams.getTitle()), titles);
    assertTrue(adams.getTitle().startsWith("Explorer for user ADAMS"));

    Gui.menu(desktop.getJMenuBar(), "Window", "Open Windows", monitor.getTitle());
    Gui.until(monitor::isSelected);
    // After being chosen from the menu, the monitor is reported at index 0 by
    // DesktopFrame.getInstance().
    assertEquals(0, DesktopFrame.getInstance().getIndexOf(monitor));
  }
}
