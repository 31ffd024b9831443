/*
 * Saves the code area's SQL text to a file the user picks in a save dialog, which starts in the
 * user's directory and is filtered to the explorer's file extension. The chooser is stored on the
 * explorer, and the error messages read the chosen path back from it. An existing file is
 * overwritten only after the user confirms; a new file is written straight away.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class JDBExplorer$23
extends AbstractAction {
    final JDBExplorer explorer;

    JDBExplorer$23(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        // A new chooser is made each time, so no earlier selection carries over.
        this.explorer.fileChooser = new JFileChooser();
        this.explorer.fileChooser.setFileFilter(new JDBExplorer$24(this));
        this.explorer.fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        this.explorer.fileChooser.setApproveButtonText("Save");
        this.explorer.fileChooser.setCurrentDirectory(JDBExplorer.userDir);
        this.explorer.fileChooser.setDialogTitle("Save SQL");
        this.explorer.fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        this.explorer.fileChooser.setMultiSelectionEnabled(false);
        int returnVal = this.explorer.fileChooser.showSaveDialog(this.explorer);
        // Cancel or closing the chooser writes nothing.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The path is used as chosen and no extension is added, so a name without the filter's
            // suffix is saved as it stands.
            File file = new File(this.explorer.fileChooser.getSelectedFile().getAbsolutePath());
            if (file.exists()) {
                JFrame frame = new JFrame("File exists ");
                String ok = "OK";
                String cancel = "Cancel";
                Object[] options = new Object[]{ok, cancel};
                Object[] message = new Object[]{"File  " + file + " exists - OverWrite?"};
                // The custom options replace the buttons implied by the option type.
                JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
                JDialog dialog = pane.createDialog(frame, "File exists");
                dialog.show();
                Object selectedValue = pane.getValue();
                // The identity test works because getValue hands back the option object that was
                // clicked; Cancel or closing the dialog leaves the old file untouched.
                if (selectedValue == "OK") {
                    try {
                        // FileWriter truncates the existing file, and then the whole code area
                        // text is written in one call.
                        FileWriter out = new FileWriter(file);
                        out.write(this.explorer.codeArea.getText());
                        out.close();
                    }
                    catch (FileNotFoundException fnf) {
                        // A write failure is shown to the user.
                        JDBExplorer.showError("Could not write to file " + this.explorer.fileChooser.getSelectedFile().getAbsolutePath());
                    }
                    catch (IOException ioe) {
                        JDBExplorer.showError("Could not write to file " + this.explorer.fileChooser.getSelectedFile().getAbsolutePath());
                    }
                }
            } else {
                try {
                    // A new file needs no confirmation, and write failures are reported in the
                    // same way as for an overwrite.
                    FileWriter out = new FileWriter(file);
                    out.write(this.explorer.codeArea.getText());
                    out.close();
                }
                catch (FileNotFoundException fnf) {
                    JDBExplorer.showError("Could not write to file " + this.explorer.fileChooser.getSelectedFile().getAbsolutePath());
                }
                catch (IOException ioe) {
                    JDBExplorer.showError("Could not write to file " + this.explorer.fileChooser.getSelectedFile().getAbsolutePath());
                }
            }
        }
    }
}
