/*
 * Undo action with a name and icon: it calls the editor's undo and then gives keyboard focus back
 * to the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Action to undo an editor action */
class JavaEditor$11 extends AbstractAction {
	private final JavaEditor editor;

	JavaEditor$11(JavaEditor editor, String name, Icon icon) {
		super(name, icon);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.undo();
		editor.textArea.grabFocus();
	}
}
