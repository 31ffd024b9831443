/*
 * Listener that runs the editor's examine method; unlike its sibling listeners, it does not
 * refocus the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaEditor$16 implements ActionListener {
	private final JavaEditor editor;

	JavaEditor$16(JavaEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.examine();
	}
}
