/*
 * Listener that passes its event unchanged to the frame's execute_actionPerformed handler, as
 * Frame1$3 does.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1$4 implements ActionListener {

    private final Frame1 frame;

public void actionPerformed(ActionEvent e)
    {
        frame.execute_actionPerformed(e);
    }


    Frame1$4(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
