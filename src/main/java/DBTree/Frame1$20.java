/*
 * Action that only delegates to the frame's findAgain; unlike the Frame1$12 listener it does not
 * refocus the SQL editor.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class Frame1$20 extends AbstractAction {

    private final Frame1 frame;

public void actionPerformed(ActionEvent actionevent)
    {
        frame.findAgain();
    }


    Frame1$20(Frame1 frame1, String name, Icon icon)
    {
        super(name, icon);
        frame = frame1;
    }
}
