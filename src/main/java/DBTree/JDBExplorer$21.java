package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class JDBExplorer$21 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$21(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        // Opens a Frame1 for the explorer's connection with the schema name upper-cased and
        // records it in openedFrames.
        Frame1 SQLF = new Frame1(this.explorer, this.explorer.connection, this.explorer.userName.toUpperCase());
        DesktopFrame df = DesktopFrame.getDesktopInstance();
        df.addInternalFrame(SQLF);
        this.explorer.openedFrames.add(SQLF);
    }
}
