/*
 * Creates a new, not yet compiled code object from a name and type entered in a prompt. It builds
 * a DBobject marked INVALID and picks a category node under the tree root by fixed child index. It
 * then opens a Java or PL/SQL editor seeded with starter text, appends and selects the node,
 * registers the editor and enables save and compile. For the trigger types the explorer supplies
 * the starter text, and nothing further happens when that text is empty.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class NewCodeAction extends AbstractAction {

    private final JDBExplorer explorer;

    NewCodeAction(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent event) {
        // The find actions read and refill this same shared field.
        explorer.searchField.setText("");
        JTextField nameField = new JTextField();
        JFrame frame = new JFrame("Enter name and code type");

        // The uppercased combo labels drive every comparison below, so renaming a label here means
        // changing the matching string tests as well.
        final String[] codeTypesLic = {"Java Server Procedure", "Procedure", "Package", "Package Body", "Function", "Type", "Type Body", "Table Trigger", "View Trigger", "Schema Trigger", "Database Trigger", "Sequence", "View"};
        // The shorter list leaves out Java Server Procedure and Type Body, so without debugEnabled
        // neither of those cases can be chosen.
        final String[] codeTypesNoLic = {"Procedure", "Package", "Package Body", "Function", "Type", "Table Trigger", "View Trigger", "Schema Trigger", "Database Trigger", "Sequence", "View"};
        final String[] codeTypes;
        if (explorer.debugEnabled == true) {
            codeTypes = codeTypesLic;
        } else {
            codeTypes = codeTypesNoLic;
        }

        final JComboBox codeTypeSelection = new JComboBox(codeTypes);
        Object[] array = {"Code Name", nameField, "Code Type", codeTypeSelection};
        String ok = "OK";
        String cancel = "Cancel";
        final Object[] options = {ok, cancel};
        final JOptionPane pane = new JOptionPane(array,
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        final JDialog dialog = pane.createDialog(frame, "Enter name and code type ");
        dialog.show();
        // Cancel or closing the dialog yields something other than OK, and then nothing is
        // created.
        final Object selectedValue = pane.getValue();

        if (selectedValue == "OK") {
            // Setup the tree

            DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(nameField.getText().toUpperCase());
            // Node and object names are uppercased, and the name is also the description, which
            // labels a trigger. The object type is the uppercased combo text, e.g. "PACKAGE BODY";
            // a trigger's becomes TRIGGER once its node is selected.
            DBobject dobj = new DBobject(nameField.getText().toUpperCase(), nameField.getText().toUpperCase());
            dobj.setType(codeTypeSelection.getSelectedItem().toString().toUpperCase());
            // Every new object starts as INVALID, whatever its type.
            dobj.setStatus("INVALID");
            newNode.setUserObject(dobj);
            TreeNode parent = null;
            // The parent is picked by its position among the root's children: 5 procedure, 2 view,
            // 3 sequence, 6 function, 7 package, 8 package body, 10 type, 11 type body, 13 Java
            // server procedure, and 4 for each of the four trigger types. These indexes must match
            // the order in which the root's category nodes were built.
            if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("PROCEDURE")) {
                parent = explorer.rootNode.getRoot().getChildAt(5);
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("VIEW")) {
                parent = explorer.rootNode.getRoot().getChildAt(2);
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("SEQUENCE")) {
                parent = explorer.rootNode.getRoot().getChildAt(3);
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("FUNCTION")) {
                parent = explorer.rootNode.getRoot().getChildAt(6);
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("PACKAGE")) {
                parent = explorer.rootNode.getRoot().getChildAt(7);
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("PACKAGE BODY")) {
                parent = explorer.rootNode.getRoot().getChildAt(8);
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("TYPE")) {
                parent = explorer.rootNode.getRoot().getChildAt(10);
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("TYPE BODY")) {
                parent = explorer.rootNode.getRoot().getChildAt(11);
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("JAVA SERVER PROCEDURE")) {
                parent = explorer.rootNode.getRoot().getChildAt(13);
            } else {
                parent = explorer.rootNode.getRoot().getChildAt(4);
            }

            // Nodes are inserted through the model rather than directly on the parent, so the tree
            // is notified and shows the new child.
            DefaultTreeModel treeModel = (DefaultTreeModel) explorer.objectTree.getModel();
            DesktopFrame df = DesktopFrame.getDesktopInstance();
            // The tab switch comes first and the new node is selected afterwards, so any selection
            // made while the tab changes is replaced by the new node.
            explorer.mainTabs.setSelectedIndex(JDBExplorer.MAIN_CODE_TAB);

            // It stays null only when a trigger branch gets an empty definition, and in that case
            // no node or frame is added.
            JInternalFrame editor = null;



            // Every branch follows the same order. It builds the editor and appends the node as
            // the parent's last child, then selects and scrolls to it. It shows the editor,
            // records it in explorer.openedFrames, and enables Save and Compile.
            if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("JAVA SERVER PROCEDURE")) {
                // The editor gets the uppercased object name, but the class stub uses the name as
                // typed. For example, "foo" gives the object FOO and the text "public class foo
                // {};".
                editor = new JavaEditor(explorer.connection, explorer.userName, nameField.getText().toUpperCase(), "public class " + nameField.getText() + " {};");
                treeModel.insertNodeInto(newNode, (DefaultMutableTreeNode) parent, parent.getChildCount());
                // getPathToRoot returns the chain of nodes from the root down to the new node,
                // which TreePath needs in order to select and reveal it.
                TreeNode[] nodes = treeModel.getPathToRoot(newNode);
                TreePath path = new TreePath(nodes);
                explorer.objectTree.setSelectionPath(path);
                explorer.objectTree.scrollPathToVisible(path);
                df.addInternalFrame(editor);
                explorer.openedFrames.add(editor);
                explorer.saveFileAction.setEnabled(true);
                explorer.compileAction.setEnabled(true);


            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("TABLE TRIGGER")) {
                // The explorer builds the starter trigger text from the name as typed. An empty
                // result skips the whole branch, so no node, editor or enabled actions appear.
                String defn = explorer.getTableTrigger(nameField.getText());
                if (!defn.equals("")) {
                    // Every trigger kind opens a PL/SQL editor under the single object type
                    // TRIGGER.
                    editor = new PLSQLEditor(explorer.connection, explorer.userName, nameField.getText().toUpperCase(), "TRIGGER", defn);
                    // Setup the tree

                    treeModel.insertNodeInto(newNode, (DefaultMutableTreeNode) parent, parent.getChildCount());
                    TreeNode[] nodes = treeModel.getPathToRoot(newNode);
                    TreePath path = new TreePath(nodes);
                    explorer.objectTree.setSelectionPath(path);
                    explorer.objectTree.scrollPathToVisible(path);
                    df.addInternalFrame(editor);
                    explorer.openedFrames.add(editor);
                    explorer.saveFileAction.setEnabled(true);
                    explorer.compileAction.setEnabled(true);
                    // Up to here the object still carries the combo-derived type, TABLE TRIGGER,
                    // so listeners that react to the selection above read that value.
                    dobj.setType("TRIGGER");
                }
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("VIEW TRIGGER")) {
                // Same steps as the table trigger case, with the starter text taken from the
                // explorer's view trigger definition.
                String defn = explorer.getViewTrigger(nameField.getText());
                if (!defn.equals("")) {
                    editor = new PLSQLEditor(explorer.connection, explorer.userName, nameField.getText().toUpperCase(), "TRIGGER", defn);
                    // Setup the tree

                    treeModel.insertNodeInto(newNode, (DefaultMutableTreeNode) parent, parent.getChildCount());
                    TreeNode[] nodes = treeModel.getPathToRoot(newNode);
                    TreePath path = new TreePath(nodes);
                    explorer.objectTree.setSelectionPath(path);
                    explorer.objectTree.scrollPathToVisible(path);
                    df.addInternalFrame(editor);
                    explorer.openedFrames.add(editor);
                    explorer.saveFileAction.setEnabled(true);
                    explorer.compileAction.setEnabled(true);
                    dobj.setType("TRIGGER");
                }
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("SCHEMA TRIGGER")) {
                // Same steps again, with the schema trigger definition as the starter text.
                String defn = explorer.getSchemaTrigger(nameField.getText());
                if (!defn.equals("")) {
                    editor = new PLSQLEditor(explorer.connection, explorer.userName, nameField.getText().toUpperCase(), "TRIGGER", defn);
                    // Setup the tree

                    treeModel.insertNodeInto(newNode, (DefaultMutableTreeNode) parent, parent.getChildCount());
                    TreeNode[] nodes = treeModel.getPathToRoot(newNode);
                    TreePath path = new TreePath(nodes);
                    explorer.objectTree.setSelectionPath(path);
                    explorer.objectTree.scrollPathToVisible(path);
                    df.addInternalFrame(editor);
                    explorer.openedFrames.add(editor);
                    explorer.saveFileAction.setEnabled(true);
                    explorer.compileAction.setEnabled(true);
                    dobj.setType("TRIGGER");
                }
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("DATABASE TRIGGER")) {
                // Same steps again, with the database trigger definition as the starter text.
                String defn = explorer.getDatabaseTrigger(nameField.getText());
                if (!defn.equals("")) {
                    editor = new PLSQLEditor(explorer.connection, explorer.userName, nameField.getText().toUpperCase(), "TRIGGER", defn);
                    // Setup the tree

                    treeModel.insertNodeInto(newNode, (DefaultMutableTreeNode) parent, parent.getChildCount());
                    TreeNode[] nodes = treeModel.getPathToRoot(newNode);
                    TreePath path = new TreePath(nodes);
                    explorer.objectTree.setSelectionPath(path);
                    explorer.objectTree.scrollPathToVisible(path);
                    df.addInternalFrame(editor);
                    explorer.openedFrames.add(editor);
                    explorer.saveFileAction.setEnabled(true);
                    explorer.compileAction.setEnabled(true);
                    dobj.setType("TRIGGER");
                }
            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("SEQUENCE")) {

                // The starter is a complete create statement with the uppercased name. For
                // example, the name seq1 gives "create sequence SEQ1 increment by 1 start with 1
                // nocycle ".
                editor = new PLSQLEditor(explorer.connection, explorer.userName, nameField.getText().toUpperCase(), "SEQUENCE", "create sequence " + nameField.getText().toUpperCase() + " increment by 1 start with 1 nocycle ");
                treeModel.insertNodeInto(newNode, (DefaultMutableTreeNode) parent, parent.getChildCount());
                TreeNode[] nodes = treeModel.getPathToRoot(newNode);
                TreePath path = new TreePath(nodes);
                explorer.objectTree.setSelectionPath(path);
                explorer.objectTree.scrollPathToVisible(path);
                df.addInternalFrame(editor);

                explorer.openedFrames.add(editor);
                explorer.saveFileAction.setEnabled(true);
                explorer.compileAction.setEnabled(true);

            } else if (codeTypeSelection.getSelectedItem().toString().toUpperCase().equals("VIEW")) {

                // The starter replaces any existing view of that name and selects from a fixed
                // table name. For example, v1 gives "create or replace view  V1 as select * from
                // table_1 ".
                editor = new PLSQLEditor(explorer.connection, explorer.userName, nameField.getText().toUpperCase(), "VIEW", "create or replace view  " + nameField.getText().toUpperCase() + " as select * from table_1 ");
                // Setup the tree

                treeModel.insertNodeInto(newNode, (DefaultMutableTreeNode) parent, parent.getChildCount());
                TreeNode[] nodes = treeModel.getPathToRoot(newNode);
                TreePath path = new TreePath(nodes);
                explorer.objectTree.setSelectionPath(path);
                explorer.objectTree.scrollPathToVisible(path);
                df.addInternalFrame(editor);
                explorer.openedFrames.add(editor);
                explorer.saveFileAction.setEnabled(true);
                explorer.compileAction.setEnabled(true);
            } else {
                // Procedure, package, package body, function, type and type body share one
                // skeleton built from the combo label and the name as typed. For example, Function
                // with f1 gives "create or replace Function f1 is", blank lines, then "end f1;".
                // The editor's type argument is the uppercased label.
                editor = new PLSQLEditor(explorer.connection, explorer.userName, nameField.getText().toUpperCase(), codeTypeSelection.getSelectedItem().toString().toUpperCase(), "create or replace " + codeTypeSelection.getSelectedItem() + " " + nameField.getText() + " is \n\n\n end " + nameField.getText() + ";\n");
                // Setup the tree
                treeModel.insertNodeInto(newNode, (DefaultMutableTreeNode) parent, parent.getChildCount());
                TreeNode[] nodes = treeModel.getPathToRoot(newNode);
                TreePath path = new TreePath(nodes);
                explorer.objectTree.setSelectionPath(path);
                explorer.objectTree.scrollPathToVisible(path);
                df.addInternalFrame(editor);
                explorer.openedFrames.add(editor);
                explorer.saveFileAction.setEnabled(true);
                explorer.compileAction.setEnabled(true);
            }


        } // finish of push ok
    } // END actionPerformed
}
