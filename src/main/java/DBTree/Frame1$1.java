/*
 * Undoes the most recent edit held by the owning frame's undo manager, then has the frame refresh
 * the enabled state and labels of its undo and redo actions.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.undo.CannotUndoException;

/**
 * Undo action
 */
class Frame1$1 extends AbstractAction {
  private final Frame1 frame;

  Frame1$1(Frame1 frame, String name, Icon icon) {
    super(name, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // undo throws CannotUndoException when nothing is left to undo; the error is only logged to
      // stderr.
      frame.m_undo.undo();
    }
    catch (CannotUndoException ex) {
      System.err.println("Unable to undo: " + ex);
    }
    // This runs even after a failed undo, so the actions always match the manager's state.
    frame.updateUndo();
  }
}
