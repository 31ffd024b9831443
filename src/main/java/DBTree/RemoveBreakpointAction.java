/*
 * Removes the breakpoint on the caret's line of the selected object from the shared breakpoint
 * map. It then refreshes the breakpoints window, creating the window and adding it to the desktop
 * on first use.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultMutableTreeNode;

class RemoveBreakpointAction extends AbstractAction {

    private final JDBExplorer explorer;

    RemoveBreakpointAction(JDBExplorer explorer, String name) {
        super(name);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent event) {
        int line = explorer.codeArea.getCaretLine() + 1;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) explorer.objectTree.getLastSelectedPathComponent();
        DBobject d = (DBobject) node.getUserObject();

        // breakpoints are keyed as name.type.line
        JDBExplorer.breakpoints.remove(d.getName() + "." + d.getType() + "." + line);
        if (explorer.breakpointsFrame != null) {
            explorer.breakpointsFrame.redraw(JDBExplorer.breakpoints);

        } else {
            explorer.breakpointsFrame = new showBreakpoints(JDBExplorer.breakpoints);
            DesktopFrame df = DesktopFrame.getDesktopInstance();
            df.addInternalFrame(explorer.breakpointsFrame);
        }
    }

}
