/*
 * Builds a toggle button showing only the action's small icon, with a tooltip from the short
 * description or the name. The action is added as a listener, so each click fires it, but later
 * changes to its properties are not followed.
 */
package DBTree;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

public class ToolBarToggleButton extends JToggleButton {

        public ToolBarToggleButton( Action action ) {
                super( (Icon)action.getValue( Action.SMALL_ICON ));
                String tip = (String)action.getValue( Action.SHORT_DESCRIPTION );
                if (tip == null)
                  tip=(String)action.getValue( Action.NAME );                              
                if (tip != null)
                  setToolTipText( tip );
                addActionListener( action );
        }
}
