/*
 * Loads a file the user picks in an open dialog into the code area, replacing its text. The
 * chooser, filtered on the explorer's extension, is stored on the explorer so the error messages
 * can read the chosen path. After loading, focus moves to the code area and the caret goes to the
 * start.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;

class JDBExplorer$25
extends AbstractAction {
    final JDBExplorer explorer;

    JDBExplorer$25(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        this.explorer.fileChooser = new JFileChooser();
        this.explorer.fileChooser.setFileFilter(new JDBExplorer$26(this));
        this.explorer.fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        this.explorer.fileChooser.setCurrentDirectory(JDBExplorer.userDir);
        this.explorer.fileChooser.setDialogTitle("Get SQL");
        this.explorer.fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        this.explorer.fileChooser.setMultiSelectionEnabled(false);
        int returnVal = this.explorer.fileChooser.showOpenDialog(this.explorer);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = new File(this.explorer.fileChooser.getSelectedFile().getAbsolutePath());
            // A directory is reported only on standard error, with no dialog, and nothing is
            // loaded.
            if (file.isDirectory()) {
                System.err.println("File " + this.explorer.fileChooser.getSelectedFile().getAbsolutePath() + " is a directory");
                return;
            }
            try {
                FileReader in = new FileReader(file);
                // The file is read in blocks of up to 1024 chars, and only the first size chars of
                // each block are appended, because a read can return fewer.
                char[] data = new char[1024];
                int size = 0;
                String contents = "";
                while ((size = in.read(data)) != -1) {
                    // Each carriage return becomes a space, so a CRLF line ending turns into a
                    // space followed by a newline.
                    contents += String.valueOf(data, 0, size).replace('\r', ' ');
                }
                this.explorer.codeArea.setText(contents);
                in.close();
                this.explorer.codeArea.requestFocus();
                this.explorer.codeArea.setCaretPosition(0);
            }
            catch (FileNotFoundException fnf) {
                // As in saving, read failures are shown to the user in a dialog.
                JDBExplorer.showError(JDBExplorer.res.getString("readFileError") + this.explorer.fileChooser.getSelectedFile().getAbsolutePath());
            }
            catch (IOException ioe) {
                JDBExplorer.showError(JDBExplorer.res.getString("readFileError") + this.explorer.fileChooser.getSelectedFile().getAbsolutePath());
            }
        }
    }
}
