/*
 * Removes the breakpoint at the caret's line from the shared JDBExplorer breakpoint map. It then
 * redraws the editor's breakpoint window, or creates that window and adds it to the desktop if
 * there is none yet.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PLSQLEditor$10 extends AbstractAction {

    PLSQLEditor$10(PLSQLEditor editor, String name) {
        super(name );
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {

        int pos = editor.textArea.getCaretLine(); 
        pos++;

        // breakpoints are keyed by "owner.member.line"
        JDBExplorer.breakpoints.remove( editor.objectName + "." +editor.objectType + "." + pos );

        // The window is kept in editor.breakpoints, so only the first call creates it and later
        // calls just redraw it.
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
