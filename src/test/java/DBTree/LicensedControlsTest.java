/*
 * Opens the explorer on a fresh connection with no licence and, for each of four toolbar tooltips,
 * looks up the button that carries it and checks that the button is disabled.
 */
package DBTree;

import static org.junit.Assert.assertFalse;

import javax.swing.AbstractButton;

import org.junit.Test;

/** Without a licence the explorer offers no debugger, Java loader or system information. */
public class LicensedControlsTest {

  @Test(timeout = 120000)
  public void licensedControlsAreDisabledUnlicensed() throws Exception {
    JDBExplorer explorer = Gui.explorer("scott", "tiger", "localhost:1521:LICTEST");
    for (String tip : new String[] {"Debug on", "Run debugger", "Run Java Loader", "System Information"}) {
      AbstractButton button = null;
      // When several buttons share a tooltip, the last one found is the one checked; when none
      // carries it, button stays null and the check below fails with a NullPointerException
      // instead of an assertion message.
      for (AbstractButton b : Gui.all(explorer, AbstractButton.class))
        if (tip.equals(b.getToolTipText()))
          button = b;
      assertFalse(tip, button.isEnabled());
    }
  }
}
