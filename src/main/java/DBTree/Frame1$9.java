/*
 * Listener that copies the SQL editor's selection and refocuses the editor, the same steps as the
 * Frame1$18 action.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1$9 implements ActionListener {

    private final Frame1 frame;

public void actionPerformed(ActionEvent e)
    {
        frame.SQLStatement.copy();
        frame.SQLStatement.grabFocus();
    }


    Frame1$9(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
