package DBTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the program's windows in tests: finds the dialogs it shows, reads their text and presses
 * their buttons, as a user would.
 */
public class Gui {

  /** Waits up to 30 seconds for a showing dialog whose title starts with the given text. */
  public static Dialog dialog(String title) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      for (Window w : Window.getWindows())
        if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().startsWith(title))
          return (Dialog) w;
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog " + title);
  }

  /** Waits for the dialog, presses its button and returns the text it showed. */
  public static String answer(String title, String button) throws Exception {
    Dialog d = dialog(title);
    String text = text(d);
    press(d, button);
    return text;
  }

  /** The texts of the labels and text fields in a container, one a line. */
  public static String text(Container c) {
    StringBuilder sb = new StringBuilder();
    for (Component k : all(c, Component.class)) {
      if (k instanceof JLabel)
        sb.append(((JLabel) k).getText()).append('\n');
      else if (k instanceof JTextComponent)
        sb.append(((JTextComponent) k).getText()).append('\n');
    }
    return sb.toString();
  }

  /**
   * Clicks the button with the given text (or tool tip) on the event thread, without waiting: what
   * it does may show a modal dialog of its own.
   */
  public static void press(Container c, String button) throws Exception {
    for (AbstractButton b : all(c, AbstractButton.class))
      if (button.equals(b.getText()) || button.equals(b.getToolTipText())) {
        SwingUtilities.invokeLater(b::doClick);
        return;
      }
    throw new AssertionError("no button " + button);
  }

  /** Fills in the logon dialog (user, password, connect string) and presses OK. */
  public static void logon(String user, String password, String connect) throws Exception {
    Dialog d = dialog("JDBExplorer Logon");
    List<JTextComponent> fields = all(d, JTextComponent.class);
    SwingUtilities.invokeAndWait(() -> {
      fields.get(0).setText(user);
      fields.get(1).setText(password);
      fields.get(2).setText(connect);
    });
    press(d, "OK");
  }

  /** Every component of the type within a container, the container included. */
  public static <T> List<T> all(Component c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    if (type.isInstance(c))
      found.add(type.cast(c));
    if (c instanceof Container)
      for (Component k : ((Container) c).getComponents())
        found.addAll(all(k, type));
    return found;
  }

  /** Starts the program as a user does, on a thread of its own: its logon dialogs block it. */
  public static void start(String... args) {
    Thread t = new Thread(() -> JDBEDesktop.main(args));
    t.setDaemon(true);
    t.start();
  }
}
