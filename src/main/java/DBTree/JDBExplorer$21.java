package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class JDBExplorer$21 extends AbstractAction {
    private final JDBExplorer this$0;

    JDBExplorer$21(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.this$0 = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        // Opens a Frame1 for the explorer's connection with the schema name upper-cased and
        // records it in openedFrames.
        Frame1 SQLF = new Frame1(this.this$0, this.this$0.connection, this.this$0.userName.toUpperCase());
        DesktopFrame df = DesktopFrame.getDesktopInstance();
        df.addInternalFrame(SQLF);
        this.this$0.openedFrames.add(SQLF);
    }
}
