package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PLSQLEditor$10 extends AbstractAction {

    PLSQLEditor$10(PLSQLEditor paramEditor, String paramString) {
        super(paramString );
        editor = paramEditor;
    }

    public void actionPerformed(ActionEvent actionevent) {

       String currentline = editor.textArea.getLineText( editor.textArea.getCaretLine() );


        int pos = editor.textArea.getCaretLine(); 
        pos++;

        // breakpoints are keyed by "owner.member.line"
        JDBExplorer.breakpoints.remove( editor.ownerName + "." +editor.memberName + "." + pos );

        // The breakpoint view is created on first use and redrawn after that.
        if ( editor.breakpointView != null ) {
            editor.breakpointView.redraw(JDBExplorer.breakpoints);
        } else {
            editor.breakpointView = new showBreakpoints(JDBExplorer.breakpoints);
        }

    }

    private final PLSQLEditor editor;
}
