/*
 * Action built with a name and icon that inserts the clipboard contents into the text area and
 * then refocuses the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Action to paste selected text */
class JavaEditor$6 extends AbstractAction {
	private final JavaEditor editor;

	JavaEditor$6(JavaEditor editor, String name, Icon icon) {
		super(name,icon);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.textArea.paste();
		editor.textArea.grabFocus();
	}
}
