package DBTree;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class JDBExplorer$13 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$13(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    /**
     * Only one DBMS output monitor may be open at a time; dbmsOutputOpen is set once the new frame
     * has been added.
     */
    public void actionPerformed(ActionEvent ae) {
        if (this.explorer.dbmsOutputOpen) {
            JDBExplorer.showError(JDBExplorer.res.getString("DBMSOUTPUTOpen"));
            return;
        }
        this.explorer.monitorFrame = new MonitorFrame(this.explorer.connection, "DBMS", this.explorer.userName, this.explorer);
        DesktopFrame df = DesktopFrame.getDesktopInstance();
        df.addInternalFrame(this.explorer.monitorFrame);
        this.explorer.openedFrames.add(this.explorer.monitorFrame);
        this.explorer.dbmsOutputOpen = true;
        this.explorer.monitorFrame.setSize(new Dimension(500, 500));
    }
}
