/*
 * Listener that passes its event unchanged to the frame's jexplainplan_actionPerformed handler,
 * adding no logic of its own.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1$5 implements ActionListener {

    private final Frame1 frame;

public void actionPerformed(ActionEvent e)
    {
        frame.jexplainplan_actionPerformed(e);
    }


    Frame1$5(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
