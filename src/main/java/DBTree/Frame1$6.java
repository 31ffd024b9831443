/*
 * Listener that passes its event unchanged to the frame's saveButton_actionPerformed handler,
 * adding no logic of its own.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1$6 implements ActionListener {

    private final Frame1 frame;

public void actionPerformed(ActionEvent e)
    {
        frame.saveButton_actionPerformed(e);
    }


    Frame1$6(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
