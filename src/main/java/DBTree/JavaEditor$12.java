/*
 * Redo action with a name and icon: it calls the editor's redo and then gives keyboard focus back
 * to the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Action to redo an editor action */
class JavaEditor$12 extends AbstractAction {
	private final JavaEditor editor;

	JavaEditor$12(JavaEditor editor, String name, Icon icon) {
		super(name, icon);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.redo();
		editor.textArea.grabFocus();
	}
}
