/*
 * Logs on, opens the about box from the explorer's Options menu and then from the desktop's Help
 * menu, and checks that two about windows exist. It then opens help, waits for the home page, and
 * moves through a typed URL, Back, Forward and Reload.
 */
package DBTree;

import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.Test;

import unnamed.STAbout;

/** The about box, from the explorer and the desktop, and the help window on the program's help page. */
public class HelpAboutTest {

  @Test(timeout = 120000)
  public void aboutShowsOnTheDesktopAndHelpBrowsesTheHelpPage() throws Exception {
    JDBExplorer explorer = Gui.explorer("scott", "tiger", "localhost:1521:HELPTEST");
    DesktopFrame desktop = DesktopFrame.getDesktopInstance();
    Gui.menu(explorer.getJMenuBar(), "Options", "About JDBExplorer");
    assertTrue(Gui.text(Gui.frame(STAbout.class)).contains("JDBExplorer Version"));
    Gui.menu(desktop.getJMenuBar(), "Help", "About JDBExplorer");
    // Each menu opens its own about window, so two are counted on the desktop.
    Gui.until(() -> Gui.all(DesktopFrame.getInstance(), STAbout.class).size() == 2);

    Gui.menu(desktop.getJMenuBar(), "Help", "JDBExplorer Help");
    // The help window is searched among all top-level windows, not on the desktop.
    JDBEHelp help = Gui.until(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDBEHelp && w.isShowing())
          return (JDBEHelp) w;
      return null;
    });
    Gui.until(() -> JDBEHelp.HOME_DEFAULT.equals(String.valueOf(help.HtmlPane.getPage()))
        && Gui.onEdt(help.HtmlPane::getText).contains("DBMS Output monitor"));

    // a page typed in the URL field, then Back, Forward and Reload
    String monitor = JDBEHelp.HOME_DEFAULT + "#monitor";
    SwingUtilities.invokeAndWait(() -> {
      help.txtURL.setText(monitor);
      // postActionEvent fires the field's action as pressing Enter would.
      help.txtURL.postActionEvent();
    });
    Gui.until(() -> monitor.equals(String.valueOf(help.HtmlPane.getPage())) && help.btnBack.isEnabled());
    Gui.press(help, "Back");
    Gui.until(() -> JDBEHelp.HOME_DEFAULT.equals(help.txtURL.getText()) && help.btnForward.isEnabled());
    Gui.press(help, "Forward");
    Gui.until(() -> monitor.equals(help.txtURL.getText()) && help.btnBack.isEnabled());
    // Reload should replace the document, so the current one is kept for comparison, and the new
    // one must be non-empty.
    Object shown = help.HtmlPane.getDocument();
    Gui.press(help, "Reload");
    Gui.until(() -> help.HtmlPane.getDocument() != shown && help.HtmlPane.getDocument().getLength() > 0);
  }
}
