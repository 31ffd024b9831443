/*
 * Opens an editor window for the object selected in the tree, chosen by its type. Stored code
 * types and sequences open in a PL/SQL editor. Views open in an SQL frame seeded with a CREATE OR
 * REPLACE statement built from the dictionary text. Java sources open in a Java editor, but only
 * while debugging is enabled. Each new window is added to the shared desktop and to openedFrames,
 * so CloseAction later hides it.
 */
package DBTree;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.tree.DefaultMutableTreeNode;

class OpenObjectAction extends AbstractAction {

    private final JDBExplorer explorer;

    OpenObjectAction(JDBExplorer explorer, String text, Icon icon) {
        super(text, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent event) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) explorer.objectTree
                .getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        DBobject d = null;
        // The node's user object may be a plain String rather than a DBobject, so a failing cast
        // simply ends the action.
        try {
            d = (DBobject) node.getUserObject();
        } catch (Exception e) {
            return;
        }
        if (d == null) {
            return;
        }
        if (d.getType().equals("PROCEDURE") || d.getType().equals("FUNCTION")
                || d.getType().equals("PACKAGE") || d.getType().equals("PACKAGE BODY")
                || d.getType().equals("SEQUENCE") || d.getType().equals("TYPE BODY")
                || d.getType().equals("TYPE") || d.getType().equals("TRIGGER")) {
            // The PL/SQL editor receives the user name unchanged, whereas both Frame1 calls in
            // this document pass it upper-cased.
            JInternalFrame editor = new PLSQLEditor(explorer.connection, explorer.userName, d.getName(),
                    d.getType());
            DesktopFrame df = DesktopFrame.getDesktopInstance();
            df.addInternalFrame(editor);
            editor.setSize(new Dimension(500, 500));
            explorer.openedFrames.add(editor);
        } else if (d.getType().equals("VIEW")) {
            PreparedStatement stmt = null;
            try {
                String viewName = d.getName().toUpperCase();
                // A '*' after the first character cuts the name there, so "EMP_V*" becomes
                // "EMP_V". A '*' at position 0 is kept, because indexOf must be greater than 0.
                if (viewName.indexOf("*") > 0) {
                    viewName = viewName.substring(0, viewName.indexOf("*"));
                }
                // The view name is bound as a parameter, not spliced into the SQL. user_views only
                // lists the connected user's own views.
                stmt = explorer.connection.prepareStatement("SELECT  text from user_views "
                        + " where view_name = ?");
                stmt.setString(1, viewName);
                ResultSet rset = stmt.executeQuery();
                rset.next();
                // Column 1 holds the view's query text. Prefixing it with "create or replace view
                // NAME as" turns the frame's content into a complete DDL statement, while the
                // unmodified node name is passed as the last argument.
                Frame1 sqlFrame = new Frame1(explorer, explorer.connection, explorer.userName.toUpperCase(),
                        "create or replace view " + viewName + " as " + rset.getString(1), d.getName());
                DesktopFrame df = DesktopFrame.getDesktopInstance();
                df.addInternalFrame(sqlFrame);
                explorer.openedFrames.add(sqlFrame);
                rset.close();
                stmt.close();
            } catch (SQLException e) {
                JDBExplorer.showErrorMsg("SQLError", e.toString());
            } finally {
                // closing the statement closes its result set too
                try {
                    if (stmt != null) {
                        stmt.close();
                    }
                } catch (SQLException e) {
                }
            }
        } else if (explorer.debugEnabled && d.getType().equals("JAVA")
                && d.getDescription().equals("JAVA SOURCE")) {
            // The editor is seeded from javaCodeArea, which the selection handler filled when this
            // JAVA SOURCE object was selected. Any other type does nothing.
            JInternalFrame editor = new JavaEditor(explorer.connection, explorer.userName, d.getName(),
                    explorer.javaCodeArea.getText());
            DesktopFrame df = DesktopFrame.getDesktopInstance();
            df.addInternalFrame(editor);
            editor.setSize(new Dimension(500, 500));
            explorer.openedFrames.add(editor);
        }

    }

}
