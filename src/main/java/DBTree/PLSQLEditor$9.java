/*
 * Attaches examine commands to a breakpoint at the caret's line. It looks up an existing
 * breakpoint in the shared JDBExplorer map or builds a new debugObject. It then shows a modal
 * OK/Cancel dialog filled with that breakpoint's commands or the bundle default, and on OK stores
 * the breakpoint in the map. Finally it refreshes the breakpoint window, or creates it.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class PLSQLEditor$9 extends AbstractAction {

    PLSQLEditor$9(PLSQLEditor editor, String name) {
        super(name );
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {

        int pos = editor.textArea.getCaretLine(); 
        pos++;

        debugObject breakpoint = null; 

        JTextField examineList = new JTextField( 100 );
        examineList.setText( PLSQLEditor.bundle.getString("examineListDefault"));
        examineList.selectAll();

        // This frame is never made visible; it only owns the dialog and is disposed once the
        // dialog closes.
        JFrame frame = new JFrame( PLSQLEditor.bundle.getString("examineListComment"));

        // breakpoints are keyed by "owner.member.line"
        breakpoint = (debugObject) JDBExplorer.breakpoints.get( editor.objectName + "." + editor.objectType + "."+pos );

        // An existing breakpoint's commands replace the default text, so the user edits what is
        // already stored.
        if ( breakpoint != null ) {
            examineList.setText(breakpoint.getCommands());
        } else {
            breakpoint = new debugObject( editor.objectName, editor.objectType, pos );
        }

        Object[] message = { 
            PLSQLEditor.bundle.getString("examineListComment"), 
            examineList
        };
        String ok = "OK";
        String cancel = "Cancel";
        Object[] options = { ok, cancel };
        JOptionPane pane = new JOptionPane( message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0] );
        JDialog dialog = pane.createDialog( frame, PLSQLEditor.bundle.getString("examineListComment"));
        dialog.show(); 
        Object selectedValue =  pane.getValue();
        frame.dispose();

        // getValue returns the option object that was clicked, so comparing against ok by identity
        // works; closing the window does not yield ok.
        if ( selectedValue == ok ) {
            breakpoint.addExamineCommand( examineList.getText() );
            JDBExplorer.breakpoints.put( editor.objectName + "." + editor.objectType + "."+pos , breakpoint );

        }
        // The window is refreshed after Cancel as well, but a newly built breakpoint enters the
        // map only on OK.
        if ( editor.breakpoints != null ) {
            editor.breakpoints.redraw(JDBExplorer.breakpoints);
        } else {
            editor.breakpoints = new showBreakpoints(JDBExplorer.breakpoints);
            DesktopFrame df = DesktopFrame.getDesktopInstance();
            df.addInternalFrame(editor.breakpoints);
        }

    }

    private final PLSQLEditor editor;
}
