package DBTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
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
    // closed before the next look for a dialog of the same title
    until(() -> !d.isShowing());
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

  /**
   * Runs the click on the event thread and waits for it to end, while another thread presses
   * Escape on the option dialog with the title that the click opens: an exception the click throws
   * once the dialog is closed fails the caller.
   */
  public static void escape(Runnable click, String title) throws Exception {
    new Thread(() -> {
      try {
        javax.swing.JOptionPane pane = all(dialog(title), javax.swing.JOptionPane.class).get(0);
        Object key = pane.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
            .get(javax.swing.KeyStroke.getKeyStroke("ESCAPE"));
        SwingUtilities.invokeLater(() -> pane.getActionMap().get(key)
            .actionPerformed(new java.awt.event.ActionEvent(pane, 0, "")));
      }
      catch (InterruptedException e) {
      }
    }).start();
    SwingUtilities.invokeAndWait(click);
  }

  /** What the supplier gives, read on the event thread, where the program changes its windows. */
  public static <T> T onEdt(Supplier<T> s) {
    List<T> r = new ArrayList<>();
    try {
      SwingUtilities.invokeAndWait(() -> r.add(s.get()));
    }
    catch (Exception e) {
      throw new AssertionError(e);
    }
    return r.get(0);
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

  /** Waits up to 30 seconds for the supplier to give something other than null or false. */
  public static <T> T until(Supplier<T> s) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      T t = s.get();
      if (t != null && !Boolean.FALSE.equals(t))
        return t;
      Thread.sleep(100);
    }
    throw new AssertionError("waited in vain");
  }

  /** Waits for a showing window of the type on the desktop. */
  public static <T> T frame(Class<T> type) throws InterruptedException {
    return until(() -> {
      for (T f : all(DesktopFrame.getInstance(), type))
        if (((Component) f).isShowing())
          return f;
      return null;
    });
  }

  /** Starts the program, passes the licence notice, logs on and returns the explorer it opens. */
  public static JDBExplorer explorer(String user, String password, String connect) throws Exception {
    start(user, password, connect);
    answer("Error", "OK");
    logon(user, password, connect);
    return frame(JDBExplorer.class);
  }

  /**
   * Opens the menus along the path from a menu bar, as a user does, and clicks the last item
   * without waiting.
   */
  public static void menu(JMenuBar bar, String... path) throws Exception {
    JMenuItem[] item = new JMenuItem[1];
    SwingUtilities.invokeAndWait(() -> {
      Component[] items = bar.getComponents();
      for (String name : path) {
        item[0] = null;
        for (Component k : items)
          if (k instanceof JMenuItem && name.equals(((JMenuItem) k).getText()))
            item[0] = (JMenuItem) k;
        if (item[0] == null)
          throw new AssertionError("no menu item " + name);
        if (item[0] instanceof JMenu) {
          item[0].doClick(0);
          items = ((JMenu) item[0]).getMenuComponents();
        }
      }
    });
    SwingUtilities.invokeLater(() -> {
      MenuSelectionManager.defaultManager().clearSelectedPath();
      if (!(item[0] instanceof JMenu))
        item[0].doClick(0);
    });
  }

  /** Waits for the file chooser dialog, picks the file in it and approves, as a user does. */
  public static void chooseFile(String title, java.io.File file) throws Exception {
    javax.swing.JFileChooser chooser =
        all(dialog(title), javax.swing.JFileChooser.class).get(0);
    SwingUtilities.invokeLater(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  /** Runs set-up statements for a test on a connection of its own to the same database. */
  public static void sql(String user, String password, String connect, String... statements)
      throws Exception {
    try (java.sql.Connection c = java.sql.DriverManager.getConnection(
        "jdbc:oracle:thin:@" + connect, user, password);
        java.sql.Statement s = c.createStatement()) {
      for (String st : statements)
        s.execute(st);
    }
  }

  /**
   * Selects the explorer's tree node along the labels, expanding each on the way as a user does
   * (which loads the lazily filled categories), and returns the node.
   */
  public static javax.swing.tree.DefaultMutableTreeNode select(JDBExplorer e, String... labels)
      throws Exception {
    javax.swing.tree.DefaultMutableTreeNode[] node = {null};
    // later, not and wait: what the selection shows may be a modal dialog
    SwingUtilities.invokeLater(() -> {
      javax.swing.tree.DefaultMutableTreeNode n = e.rootNode;
      for (String label : labels) {
        javax.swing.tree.DefaultMutableTreeNode next = null;
        e.objectTree.expandPath(new javax.swing.tree.TreePath(n.getPath()));
        for (int i = 0; i < n.getChildCount(); i++) {
          javax.swing.tree.DefaultMutableTreeNode k =
              (javax.swing.tree.DefaultMutableTreeNode) n.getChildAt(i);
          Object o = k.getUserObject();
          if (label.equals(o instanceof DBobject ? ((DBobject) o).getName() : String.valueOf(o)))
            next = k;
        }
        if (next == null)
          throw new AssertionError("no tree node " + label);
        n = next;
      }
      javax.swing.tree.TreePath p = new javax.swing.tree.TreePath(n.getPath());
      node[0] = n;
      e.objectTree.scrollPathToVisible(p);
      e.objectTree.setSelectionPath(p);
    });
    return until(() -> node[0]);
  }

  /** The unit's status in the dictionary, as SCOTT sees it on a connection of its own. */
  public static String status(String connect, String name) throws Exception {
    try (java.sql.Connection c = java.sql.DriverManager.getConnection(
        "jdbc:oracle:thin:@" + connect, "SCOTT", "TIGER");
        java.sql.PreparedStatement s = c.prepareStatement(
            "select status from user_objects where object_name = ?")) {
      s.setString(1, name);
      java.sql.ResultSet r = s.executeQuery();
      return r.next() ? r.getString(1) : null;
    }
  }

  /** Starts the program as a user does, on a thread of its own: its logon dialogs block it. */
  public static void start(String... args) {
    Thread t = new Thread(() -> JDBEDesktop.main(args));
    t.setDaemon(true);
    t.start();
  }
}
