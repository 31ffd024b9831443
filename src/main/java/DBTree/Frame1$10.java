/*
 * Pastes the clipboard into the frame's SQL editor, moves the split divider down two pixels and
 * gives the editor keyboard focus again.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Paste button listener
 */
class Frame1$10 implements ActionListener {
  private final Frame1 frame;

  Frame1$10(Frame1 frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.SQLStatement.paste();
    frame.jSplitPane1.setDividerLocation(frame.jSplitPane1.getDividerLocation() + 2);
    frame.SQLStatement.grabFocus();
  }
}
