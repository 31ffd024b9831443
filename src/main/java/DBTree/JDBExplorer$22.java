/*
 * Lets the user set or clear the where clause of the table or view selected in the object tree.
 * Clauses are kept in the explorer's shared whereClauses list as {name, clause} pairs, and the
 * tree node's name carries a trailing "*" while a clause is stored, so the list and the name must
 * be changed together. After OK, the data tab is brought to the front and the node is selected
 * again.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class JDBExplorer$22
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$22(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.explorer.objectTree.getLastSelectedPathComponent();
        TreePath tp = this.explorer.objectTree.getLeadSelectionPath();
        // Only a selected leaf can carry a clause, so an empty selection or a folder node does
        // nothing.
        if (node == null || !node.isLeaf()) {
            return;
        }
        DBobject d = (DBobject)node.getUserObject();
        // a trailing "*" marks an object that has a where clause
        String objectName = d.getName();
        if (d.getName().endsWith("*")) {
            objectName = d.getName().substring(0, d.getName().length() - 1);
        }
        if (!(d.getType().equals("TABLE") || d.getType().equals("VIEW"))) {
            return;
        }
        String w = "";
        // Each match overwrites w, so if several pairs share the name the last one wins; with no
        // match the field starts empty.
        Iterator iter = this.explorer.whereClauses.iterator();
        while (iter.hasNext()) {
            String[] n = (String[])iter.next();
            if (!objectName.equals(n[0])) continue;
            w = n[1];
        }
        JTextField whText = new JTextField(50);
        whText.setText(w);
        whText.selectAll();
        JFrame frame = new JFrame("Enter where clause for " + objectName);
        Object[] message = new Object[]{"Where Clause", whText};
        String ok = "OK";
        String cancel = "Cancel";
        Object[] options = new Object[]{ok, cancel};
        JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        JDialog dialog = pane.createDialog(frame, "Enter Where Clause for " + objectName);
        dialog.show();
        Object selectedValue = pane.getValue();
        // getValue returns the chosen option object, and the options hold this same interned
        // literal, so the identity test matches OK; Cancel or closing the dialog changes nothing.
        if (selectedValue == "OK") {
            String[] t = new String[]{objectName, whText.getText()};
            // Every existing pair for this object is dropped first, so the list holds at most one
            // pair per name after this step.
            iter = this.explorer.whereClauses.iterator();
            while (iter.hasNext()) {
                String[] n = (String[])iter.next();
                if (!objectName.equals(n[0])) continue;
                iter.remove();
            }
            // A non-empty clause is stored and marks the node, so ORDERS becomes ORDERS*; an empty
            // clause removes the marker, so ORDERS* becomes ORDERS.
            if (!whText.getText().equals("")) {
                if (!d.getName().endsWith("*")) {
                    d.setName(d.getName() + "*");
                }
                this.explorer.whereClauses.add(t);
            } else if (d.getName().endsWith("*")) {
                d.setName(d.getName().substring(0, d.getName().length() - 1));
            }
            this.explorer.objectTabs.setSelectedIndex(JDBExplorer.DATA_TAB);
            node.setUserObject(d);
            // Repaint so the renamed node shows, then select the node again, so that the tab in
            // view is shown with the new clause.
            SwingUtilities.updateComponentTreeUI(this.explorer.objectTree);
            this.explorer.objectTree.clearSelection();
            this.explorer.objectTree.setSelectionPath(tp);
        }
    }
}
