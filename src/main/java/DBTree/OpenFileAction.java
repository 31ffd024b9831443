/*
 * Loads a text file into a new SQL frame. The file path is the name of the toolbar button that
 * fired the event, and the contents are read in 1024-char chunks. The frame is added to the
 * desktop and to openedFrames, so CloseAction hides it along with the others.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenFileAction extends AbstractAction {

    private final JDBExplorer explorer;

    OpenFileAction(JDBExplorer explorer, String text, Icon icon) {
        super(text, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent event) {
        // The event source must be a ToolBarButton, because its getName() is used as the file
        // path.
        ToolBarButton button = (ToolBarButton) event.getSource();
        String text = "";
        File file = new File(button.getName());
        if (file.isDirectory()) {
            System.err.println("File " + file.getAbsolutePath()
                    + " is a directory");
            return;
        }
        try {
            FileReader in = new FileReader(file);
            char c[] = new char[1024];
            int size = 0;
            while ((size = in.read(c)) != -1) {
                // Each '\r' becomes a space, so a CRLF line ending arrives as a space followed by
                // a newline.
                text += (String.valueOf(c, 0, size).replace('\r', ' '));
            }
            in.close();
        } catch (FileNotFoundException fnf) {
            JDBExplorer.showError("Could not read file " + button.getName());
        } catch (IOException ioe) {
            JDBExplorer.showError("Could not read file " + button.getName());
        }

        // This is also reached after a read error has been shown, so the frame then opens with
        // whatever text was read before the failure, which may be empty.
        Frame1 sqlFrame = new Frame1(explorer, explorer.connection, explorer.userName.toUpperCase(), text, "");
        DesktopFrame df = DesktopFrame.getDesktopInstance();
        df.addInternalFrame(sqlFrame);
        explorer.openedFrames.add(sqlFrame);
    }
}
