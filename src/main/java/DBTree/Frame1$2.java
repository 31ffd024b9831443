/*
 * Action that redoes the last undone edit through the frame's undo manager and then refreshes the
 * undo state with updateUndo.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.undo.CannotRedoException;

class Frame1$2 extends AbstractAction {

    private final Frame1 frame;

public void actionPerformed(ActionEvent e)
    {
        try
        {
            frame.m_undo.redo();
        }
        catch(CannotRedoException cre)
        {
            // When nothing can be redone the exception is only logged to standard error, and
            // updateUndo below still runs.
            System.err.println("Unable to redo: " + cre);
        }
        frame.updateUndo();
    }


    Frame1$2(Frame1 frame1, String name, Icon icon)
    {
        super(name, icon);
        frame = frame1;
    }
}
