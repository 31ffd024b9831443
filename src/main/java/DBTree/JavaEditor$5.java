/*
 * Action built with a name and icon that copies the text area's selection to the clipboard and
 * then refocuses the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Action to copy selected text */
class JavaEditor$5 extends AbstractAction {
	private final JavaEditor editor;

	JavaEditor$5(JavaEditor editor, String name, Icon icon) {
		super(name,icon);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.textArea.copy();
		editor.textArea.grabFocus();
	}
}
