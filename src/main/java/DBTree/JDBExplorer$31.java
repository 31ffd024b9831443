package DBTree;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class JDBExplorer$31
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$31(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    /**
     * When ticked, this enables the three breakpoint menu items and Run debugger. When unticked, it
     * disables them, discards every breakpoint and closes the breakpoints window if one is open.
     */
    public void actionPerformed(ActionEvent e) {
        if (this.explorer.debugToggle.isSelected()) {
            this.explorer.createBreakpoint.setEnabled(true);
            this.explorer.createConditionalBreakpoint.setEnabled(true);
            this.explorer.removeBreakpointAction.setEnabled(true);
            this.explorer.debugRunButton.setEnabled(true);
        } else {
            this.explorer.createBreakpoint.setEnabled(false);
            this.explorer.createConditionalBreakpoint.setEnabled(false);
            this.explorer.removeBreakpointAction.setEnabled(false);
            this.explorer.debugRunButton.setEnabled(false);
            JDBExplorer.breakpoints = new Hashtable<>();
            if (this.explorer.breakpointsFrame != null) {
                this.explorer.breakpointsFrame.close();
            }
        }
    }
}
