/*
 * Listener that passes its event to the frame's getButton_actionPerformed handler and then returns
 * keyboard focus to the SQL editor.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1$7 implements ActionListener {

    private final Frame1 frame;

public void actionPerformed(ActionEvent e)
    {
        frame.getButton_actionPerformed(e);
        frame.SQLStatement.grabFocus();
    }


    Frame1$7(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
