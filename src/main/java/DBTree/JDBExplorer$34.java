/*
 * Adds a conditional breakpoint at the caret line of the object selected in the tree, asking for a
 * condition and an examine list. It uses the same breakpoints table and the same name.type.line
 * key as the plain breakpoint action, so both edit the same entry for a line. The breakpoints
 * window is then redrawn, or created on the desktop when none is open.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

class JDBExplorer$34
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$34(JDBExplorer explorer, String name) {
        super(name);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        // Caret lines start at 0, so 1 is added to get the line used in the key.
        int line = this.explorer.codeArea.getCaretLine() + 1;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.explorer.objectTree.getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        DBobject d = (DBobject)node.getUserObject();
        debugObject dob = null;
        JTextField condition = new JTextField(100);
        // The condition field starts with the prompt text, which counts as no condition unless the
        // user replaces it.
        condition.setText(JDBExplorer.res.getString("conditionPrompt"));
        condition.selectAll();
        JTextField examineList = new JTextField(100);
        examineList.setText(JDBExplorer.res.getString("examineListDefault"));
        examineList.selectAll();
        JFrame frame = new JFrame(JDBExplorer.res.getString("examineListComment"));
        dob = (debugObject)JDBExplorer.breakpoints.get(d.getName() + "." + d.getType() + "." + line);
        // An existing entry fills only the examine list; its condition is not shown, so the
        // condition field keeps the prompt.
        if (dob != null) {
            examineList.setText(dob.getCommands());
        } else {
            dob = new debugObject(d.getName(), d.getType(), line);
        }
        Object[] message = new Object[]{JDBExplorer.res.getString("conditionPrompt"), condition, JDBExplorer.res.getString("examineListComment"), examineList};
        String ok = "OK";
        String cancel = "Cancel";
        Object[] options = new Object[]{ok, cancel};
        JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        JDialog dialog = pane.createDialog(frame, JDBExplorer.res.getString("examineListComment"));
        dialog.show();
        Object selectedValue = pane.getValue();
        if (selectedValue == "OK") {
            // A blank or untouched condition adds only the examine commands. Any other is stored
            // uppercased, so "x > 1" becomes "X > 1".
            if (condition.getText().equals("") || condition.getText().equals(JDBExplorer.res.getString("conditionPrompt"))) {
                dob.addExamineCommand(examineList.getText());
            } else {
                dob.addExamineCommand(examineList.getText());
                dob.addConditionCommand(condition.getText().toUpperCase());
            }
            // The put replaces any entry under this key with dob, which is that same object when
            // one already existed.
            JDBExplorer.breakpoints.put(d.getName() + "." + d.getType() + "." + line, dob);
        }
        // This also runs on Cancel, so cancelling still redraws the breakpoints window, or opens
        // it when none is open.
        if (this.explorer.breakpointsFrame != null) {
            this.explorer.breakpointsFrame.redraw(JDBExplorer.breakpoints);
        } else {
            this.explorer.breakpointsFrame = new showBreakpoints(JDBExplorer.breakpoints);
            DesktopFrame df = DesktopFrame.getDesktopInstance();
            df.addInternalFrame(this.explorer.breakpointsFrame);
        }
    }
}
