/*
 * Adds an examine list to a breakpoint at the caret line of the object selected in the tree.
 * Breakpoints live in the explorer's shared breakpoints table, keyed by name, type and line joined
 * with dots, so an existing entry is reused and its commands are shown for editing. After OK, the
 * entry is stored and the breakpoints window is redrawn and focused, or created and added to the
 * desktop if none is open.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

class JDBExplorer$33
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$33(JDBExplorer explorer, String name) {
        super(name);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        int line = this.explorer.codeArea.getCaretLine() + 1;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.explorer.objectTree.getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        DBobject d = (DBobject)node.getUserObject();
        debugObject dob = null;
        JTextField examineList = new JTextField(100);
        examineList.setText(JDBExplorer.res.getString("examineListDefault"));
        examineList.selectAll();
        JFrame frame = new JFrame(JDBExplorer.res.getString("examineListComment"));
        dob = (debugObject)JDBExplorer.breakpoints.get(d.getName() + "." + d.getType() + "." + line);
        if (dob != null) {
            examineList.setText(dob.getCommands());
        } else {
            dob = new debugObject(d.getName(), d.getType(), line);
        }
        Object[] message = new Object[]{JDBExplorer.res.getString("examineListComment"), examineList};
        String ok = "OK";
        String cancel = "Cancel";
        Object[] options = new Object[]{ok, cancel};
        JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        JDialog dialog = pane.createDialog(frame, JDBExplorer.res.getString("examineListComment"));
        dialog.show();
        Object selectedValue = pane.getValue();
        // On Cancel the table and the window stay as they were, and any new debugObject made above
        // is dropped.
        if (selectedValue == "OK") {
            dob.addExamineCommand(examineList.getText());
            JDBExplorer.breakpoints.put(d.getName() + "." + d.getType() + "." + line, dob);
            if (this.explorer.breakpointsFrame != null) {
                this.explorer.breakpointsFrame.redraw(JDBExplorer.breakpoints);
                this.explorer.breakpointsFrame.requestFocus();
                try {
                    // A vetoed selection is ignored, since the redraw and the focus request have
                    // already happened.
                    this.explorer.breakpointsFrame.setSelected(true);
                }
                catch (PropertyVetoException propertyVetoException) {}
            } else {
                this.explorer.breakpointsFrame = new showBreakpoints(JDBExplorer.breakpoints);
                DesktopFrame df = DesktopFrame.getDesktopInstance();
                df.addInternalFrame(this.explorer.breakpointsFrame);
            }
        }
    }
}
