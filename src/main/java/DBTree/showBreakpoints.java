/*
 * Lists the current breakpoints as read-only text in an internal frame. The constructor calls run,
 * which sizes the frame and calls redraw to fill the text area before placing it in a scroll pane.
 * redraw can be called again with a new table to replace the listing and show the frame again,
 * while close only hides it.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class showBreakpoints extends JInternalFrame {
  private String title = "";
  private Hashtable breakpoints = null;
  private JTextArea textArea = new JTextArea();
  private JScrollPane scrollPane = new JScrollPane();
  private Container contentPane = null;

  public showBreakpoints(Hashtable bp) {
    this.breakpoints = bp;
    run();
  }

  public void close() {
    setVisible(false);
  }

  /**
   * Rebuilds the text from scratch, with type, name, line, commands and a separator for each
   * debugObject, in Hashtable enumeration order, which is not sorted; an empty table gives empty
   * text.
   */
  public void redraw(Hashtable bp) {
    this.breakpoints = bp;
    Enumeration e = this.breakpoints.elements();
    StringBuffer sb = new StringBuffer();
    debugObject dob = null;
    while (e.hasMoreElements()) {
      dob = (debugObject)e.nextElement();
      sb.append(dob.getType() + " - " + dob.getName() + " line " + dob.getLine() + "\n");
      sb.append("Commands - " + dob.getCommands() + "\n");
      sb.append("*****************************************************************\n");
    }
    this.textArea.setText(sb.toString());
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setVisible(true);
    repaint();
  }

  public void run() {
    setTitle("Current Breakpoints");
    setSize(new Dimension(300, 500));
    setMinimumSize(new Dimension(300, 500));
    setPreferredSize(new Dimension(300, 500));
    this.textArea.setEditable(false);
    redraw(this.breakpoints);
    this.contentPane = getContentPane();
    setTitle("Current Breakpoints");
    setLocation(200, 100);
    // Moves the caret to the start so the scroll pane opens at the top of the listing.
    this.textArea.setCaretPosition(0);
    this.scrollPane.getViewport().add(this.textArea);
    this.contentPane.add(this.scrollPane, BorderLayout.CENTER);
    pack();
    setVisible(true);
    this.textArea.requestFocus();
  }
}
