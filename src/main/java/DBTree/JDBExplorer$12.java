/*
 * Action that drops the database object selected in the object tree after an OK/Cancel
 * confirmation. Java objects are removed by an anonymous block that calls dbms_java.dropjava, and
 * others by a DROP statement built from the node's type and name. After a successful drop, the
 * node is removed from the tree model and any stored tab path equal to its selection path is
 * cleared. An SQL error is shown and leaves the tree unchanged.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

class JDBExplorer$12 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$12(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent ae) {
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.explorer.objectTree.getLastSelectedPathComponent();
        if (dmtn == null) {
            return;
        }
        if (!dmtn.isLeaf()) {
            return;
        }
        DBobject d = (DBobject) dmtn.getUserObject();
        // The throwaway frame only owns the dialog. For type TABLE and name EMP, the title and the
        // prompt read "Drop table EMP".
        JFrame frame = new JFrame("Drop " + d.getType().toLowerCase() + " " + d.getName());
        String ok = "OK";
        String cancel = "Cancel";
        Object[] options = {ok, cancel};
        Object[] array = {"Drop " + d.getType().toLowerCase() + " " + d.getName() + "?"};
        // The options array replaces the yes/no buttons with OK and Cancel.
        JOptionPane pane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        JDialog dialog = pane.createDialog(frame, "Drop " + d.getType().toLowerCase() + " " + d.getName());
        // The dialog from createDialog is modal, so show blocks until it closes and getValue
        // afterwards holds the pressed option.
        dialog.show();
        Object selectedValue = pane.getValue();
        // Disposing the owner frame disposes its dialog too.
        frame.dispose();
        // closing the dialog leaves no selected value
        if ("OK".equals(selectedValue)) {
            try {
                // startsWith matches JAVA and any longer type that begins with it, so all such
                // types are dropped through dbms_java.
                if (d.getType().startsWith("JAVA")) {
                    Statement st = this.explorer.connection.createStatement();
                    try {
                        st.executeUpdate("begin dbms_java.dropjava(' " + d.getName() + "'); end;");
                    } finally {
                        // Closing in finally releases the statement even when the drop fails and
                        // the SQLException goes to the handler below.
                        st.close();
                    }
                } else {
                    // A synonym's label is "synonym->owner.table", with "(PUBLIC)" for a public
                    // one: the statement names the synonym alone, public ones as PUBLIC SYNONYM.
                    String type = d.getType();
                    String name = d.getName();
                    if (type.equals("SYNONYM")) {
                        if (name.endsWith("(PUBLIC)")) type = "PUBLIC SYNONYM";
                        // For the label "S1->HR.EMP(PUBLIC)", the type becomes PUBLIC SYNONYM and
                        // the name S1, which gives "Drop PUBLIC SYNONYM S1".
                        name = name.substring(0, name.indexOf("->"));
                    }
                    Statement st2 = this.explorer.connection.createStatement();
                    try {
                        st2.executeUpdate("Drop " + type + " " + name);
                    } finally {
                        st2.close();
                    }
                }
                // The selection is read again as a TreePath because that path, not the node, is
                // what gets compared with the stored tab paths below.
                TreePath tp = this.explorer.objectTree.getSelectionPath();
                if (tp != null) {
                    DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) tp.getLastPathComponent();
                    MutableTreeNode parent = (MutableTreeNode) currNode.getParent();
                    // Only a node that has a parent can be removed; removeNodeFromParent also
                    // notifies the tree's listeners, so the view updates.
                    if (parent != null) {
                        DefaultTreeModel tm = (DefaultTreeModel) this.explorer.objectTree.getModel();
                        tm.removeNodeFromParent(currNode);
                        // A tab's stored path that leads to the dropped node is forgotten, as
                        // clearAll does, so no later tab switch selects it again.
                        if (tp.equals(this.explorer.tablePath)) this.explorer.tablePath = null;
                        if (tp.equals(this.explorer.sequencePath)) this.explorer.sequencePath = null;
                        if (tp.equals(this.explorer.triggerPath)) this.explorer.triggerPath = null;
                        if (tp.equals(this.explorer.synonymPath)) this.explorer.synonymPath = null;
                        if (tp.equals(this.explorer.packagePath)) this.explorer.packagePath = null;
                        if (tp.equals(this.explorer.javaPath)) this.explorer.javaPath = null;
                    }
                }
            } catch (SQLException se) {
                JDBExplorer.showErrorMsg("SQLError", se.toString());
            }
        }
    }
}
