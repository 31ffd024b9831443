package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Opens a loaderFrame for the current connection and schema and records it in openedFrames.
 */
class JDBExplorer$11 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$11(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent ae) {
        loaderFrame rd = new loaderFrame(this.explorer.connection, this.explorer.userName);
        DesktopFrame df = DesktopFrame.getDesktopInstance();
        df.addInternalFrame(rd);
        this.explorer.openedFrames.add(rd);
    }
}
