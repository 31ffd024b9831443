/*
 * Builds a toolbar button from an Action that shows only the icon and takes its tooltip from the
 * short description, or from the name when there is none.
 */
package DBTree;

import javax.swing.Action;
import javax.swing.JButton;

public class ToolBarButton extends JButton {

        public ToolBarButton( Action action ) {
                super( action );
                setHideActionText( true );
                String tip = (String)action.getValue( Action.SHORT_DESCRIPTION );
                if (tip == null)
                  tip=(String)action.getValue( Action.NAME );
                if (tip != null)
                  setToolTipText( tip );
        }

}
