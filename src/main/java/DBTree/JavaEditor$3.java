/*
 * Action built with a name and icon that runs the editor's find, then returns keyboard focus to
 * the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Action to find a string */
class JavaEditor$3 extends AbstractAction {
	private final JavaEditor editor;

	JavaEditor$3(JavaEditor editor, String name, Icon icon) {
		super(name,icon);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.find();
		editor.textArea.grabFocus();
	}
}
