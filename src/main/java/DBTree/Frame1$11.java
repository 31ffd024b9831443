/*
 * Opens the frame's find dialog, then returns keyboard focus to the SQL editor so typing continues
 * there.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Find button listener
 */
class Frame1$11 implements ActionListener {
  private final Frame1 frame;

  Frame1$11(Frame1 frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.showFindDialog();
    frame.SQLStatement.grabFocus();
  }
}
