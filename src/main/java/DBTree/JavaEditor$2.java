/*
 * Redo action that works directly on the editor's m_undo field. A failed redo is printed to
 * standard error, and the editor's undo state is refreshed afterwards either way.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.undo.CannotRedoException;

class JavaEditor$2 extends AbstractAction {
	private final JavaEditor editor;

	JavaEditor$2(JavaEditor editor, String name, Icon icon) {
		super(name, icon);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			editor.m_undo.redo();
		} catch (CannotRedoException ex) {
			System.err.println("Unable to redo: " + ex);
		}
		editor.updateUndo();
	}
}
