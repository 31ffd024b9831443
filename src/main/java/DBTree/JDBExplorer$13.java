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
     * Only one DBMS output monitor may be open at a time; monitorOpen is set once the new frame
     * has been added.
     */
    public void actionPerformed(ActionEvent ae) {
        if (this.this$0.monitorOpen) {
            JDBExplorer.showError(JDBExplorer.res.getString("DBMSOUTPUTOpen"));
            return;
        }
        this.this$0.monitorFrame = new MonitorFrame(this.this$0.connection, "DBMS", this.this$0.schema, this.this$0);
        DesktopFrame df = DesktopFrame.getDesktopInstance();
        df.addInternalFrame(this.this$0.monitorFrame);
        this.this$0.frames.add(this.this$0.monitorFrame);
        this.this$0.monitorOpen = true;
        this.this$0.monitorFrame.setSize(new Dimension(500, 500));
    }
}
