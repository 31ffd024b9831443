package DBTree;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class JDBExplorer$13 extends AbstractAction {
    private final JDBExplorer this$0;

    JDBExplorer$13(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.this$0 = explorer;
    }

    /**
     * Only one DBMS output monitor may be open at a time; dbmsOutputOpen is set once the new frame
     * has been added.
     */
    public void actionPerformed(ActionEvent ae) {
        if (this.this$0.dbmsOutputOpen) {
            JDBExplorer.showError(JDBExplorer.res.getString("DBMSOUTPUTOpen"));
            return;
        }
        this.this$0.auxFrame = new MonitorFrame(this.this$0.connection, "DBMS", this.this$0.userName, this.this$0);
        DesktopFrame df = DesktopFrame.getDesktopInstance();
        df.addInternalFrame(this.this$0.auxFrame);
        this.this$0.openedFrames.add(this.this$0.auxFrame);
        this.this$0.dbmsOutputOpen = true;
        this.this$0.auxFrame.setSize(new Dimension(500, 500));
    }
}
