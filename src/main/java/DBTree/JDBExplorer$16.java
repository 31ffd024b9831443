package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JInternalFrame;

import unnamed.STAbout;

/**
 * Shows an STAbout frame; it keeps no explorer reference and is not recorded in openedFrames.
 */
class JDBExplorer$16 extends AbstractAction {
    JDBExplorer$16(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
    }

    public void actionPerformed(ActionEvent e) {
        JInternalFrame mf = new STAbout();
        DesktopFrame df = DesktopFrame.getDesktopInstance();
        df.addInternalFrame(mf);
    }
}
