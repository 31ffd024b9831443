package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1$12 implements ActionListener {

    private final Frame1 frame;

public void actionPerformed(ActionEvent event)
    {

        frame.findAgain();
        // Returns focus to the SQL editor after the search.
        frame.SQLStatement.grabFocus();
    }


    Frame1$12(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
