package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1$12 implements ActionListener {

    private final Frame1 frame;

public void actionPerformed(ActionEvent event)
    {

        frame.executeStatement();
        // Returns focus to the SQL editor after the statement has run.
        frame.SQLStatement.grabFocus();
    }


    Frame1$12(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
