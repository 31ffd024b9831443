package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SystemInfoAction extends AbstractAction {

    private final JDBExplorer explorer;

    SystemInfoAction(JDBExplorer explorer, String text, Icon icon) {
        super(text, icon);
        this.explorer = explorer;
    }

    /**
     * The frame is added to openedFrames so that CloseAction hides it along with the others.
     */
    public void actionPerformed(ActionEvent event) {
        systemInfo infoFrame = new systemInfo(explorer.connection, explorer.userName);
        DesktopFrame df = DesktopFrame.getDesktopInstance();
        df.addInternalFrame(infoFrame);
        explorer.openedFrames.add(infoFrame);
    }

}
