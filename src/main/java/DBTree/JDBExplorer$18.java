/*
 * Action that recompiles the selected tree object from the editor text. Java sources are wrapped
 * in a create or replace java source statement, passed through trJava and run by the
 * jdbe_compile_java procedure, which is created first when checkCompileProc does not find it.
 * Other code objects run as "create or replace" plus codeArea's text, and their status is then
 * read from user_objects. The node takes that status, and an invalid result opens a JEditor. The
 * finally block closes all four statement and result objects, each in its own try, so one failing
 * close does not stop the rest.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

class JDBExplorer$18 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$18(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        Statement stmt = null;
        PreparedStatement sps = null;
        ResultSet srs = null;
        CallableStatement cs = null;
        DBobject d = null;
        try {
            DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.explorer.objectTree.getLastSelectedPathComponent();
            if (dmtn == null) {
                return;
            }
            if (!dmtn.isLeaf()) {
                return;
            }
            d = (DBobject) dmtn.getUserObject();
            // these object types cannot be recompiled from the editor
            if (d.getType().equals("TABLE") || d.getType().equals("VIEW") || d.getType().equals("SEQUENCE") || d.getType().equals("TRIGGER") || d.getType().equals("SYNONYM") || d.getType().equals("USER_ROLE")) {
                JDBExplorer.showError(JDBExplorer.res.getString("compileError1"));
                return;
            }
            String text = null;
            stmt = this.explorer.connection.createStatement();
            // Java sources take their text from javaCodeArea, wrapped as a named java source and
            // passed through trJava to jdbe_compile_java.
            if (d.getType().equals("JAVA") && d.getDescription().equals("JAVA SOURCE")) {
                try {
                    // Java sources are compiled through a helper procedure created on demand
                    if (!this.explorer.compileProcedureCreated && !this.explorer.checkCompileProc()) {
                        this.explorer.createCompileProcedure();
                        this.explorer.compileProcedureCreated = true;
                    }
                    try {
                        // For a source named Hello, the text reads: create or replace and resolve
                        // java source named "Hello" as, followed by the area's code.
                        text = "create or replace and resolve java source named \"" + d.getName() + "\" as " + this.explorer.javaCodeArea.getText();
                        cs = this.explorer.connection.prepareCall("begin jdbe_compile_java(?); end;");
                        cs.setString(1, this.explorer.trJava(text));
                        cs.execute();
                    } catch (SQLException ex) {
                        // A failed call looks up compile errors for the name. An empty message
                        // means none were found, so the driver's own message is shown instead.
                        String mess = this.explorer.checkNoErrors(d.getName());
                        if (!mess.equals("")) {
                            JDBExplorer.showError("Compilation errors " + mess);
                        } else {
                            JDBExplorer.showError("Compilation failure " + ex.getMessage());
                        }
                    }
                } catch (Exception ex2) {
                    JDBExplorer.showError("Compilation failure " + ex2.getMessage());
                }
            } else {
                text = this.explorer.codeArea.getText();
                // The codeArea text is prefixed with "create or replace", so it has to begin with
                // the object kind and name.
                stmt.execute("create or replace " + text);
                sps = this.explorer.connection.prepareStatement("select status from user_objects  where object_name = ? and object_type = ? ");
                sps.setString(1, d.getName());
                sps.setString(2, d.getType());
                srs = sps.executeQuery();
                srs.next();
                // the node shows the status the compile left
                d.setStatus(srs.getString("status"));
                this.explorer.objectTree.repaint();
                // Any status other than VALID opens a JEditor on the object, given its name, type
                // and the connection. A VALID status gets a success message.
                if (!srs.getString("status").equals("VALID")) {
                    JEditor jed = new JEditor(d.getName(), d.getType(), this.explorer.connection);
                    DesktopFrame df = DesktopFrame.getDesktopInstance();
                    df.addInternalFrame(jed);
                    this.explorer.openedFrames.add(jed);
                } else {
                    JDBExplorer.showMessage("Compilation successful", "Compilation of " + d.getType().toLowerCase() + " " + d.getName() + " successful");
                }
            }
        } catch (SQLException exception) {
            // SQL errors from creating the statement, from the create or replace, or from the
            // status query land here. Java compile errors are handled inside their own branch.
            JDBExplorer.showError(exception.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
            try {
                if (srs != null) {
                    srs.close();
                }
            } catch (SQLException ex) {
            }
            try {
                if (sps != null) {
                    sps.close();
                }
            } catch (SQLException ex) {
            }
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException ex) {
            }
        }
    }
}
