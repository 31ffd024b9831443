package DBTree;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The program starts as a user starts it. */
public class StartTest {

  @Test(timeout = 120000)
  public void showsDesktopAndAsksAgainAfterAFailedLogon() throws Exception {
    Gui.start("scott", "tiger", "nosuchhost.invalid:1521:XE");
    // without a licence file the program says so first
    assertTrue(Gui.answer("Error", "OK").contains("Licence file not found"));
    Gui.logon("scott", "tiger", "nosuchhost.invalid:1521:XE");
    assertTrue(Gui.answer("Error", "OK").contains("Logon failure - "));
    Gui.dialog("JDBExplorer Logon");
    DesktopFrame desktop = DesktopFrame.getDesktopInstance();
    assertTrue(desktop.isShowing());
    assertSame(DesktopFrame.getInstance(), desktop.getContentPane());
  }
}
