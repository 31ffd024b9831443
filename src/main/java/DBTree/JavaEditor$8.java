/*
 * Action built with a name but no icon that runs the editor's compile and then refocuses the text
 * area.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action to compile */
class JavaEditor$8 extends AbstractAction {
	private final JavaEditor editor;

	JavaEditor$8(JavaEditor editor, String name) {
		super(name);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.compile();
		editor.textArea.grabFocus();
	}
}
