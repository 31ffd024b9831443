package DBTree;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class JDBExplorer$26
extends FileFilter {
    private final JDBExplorer$25 action;

    JDBExplorer$26(JDBExplorer$25 action) {
        this.action = action;
    }

    /**
     * Same rule as the save filter: directories pass, and the extension must be lowercase to
     * match.
     */
    public boolean accept(File f) {
        String name = f.getName().toLowerCase();
        return name.endsWith(".".concat(String.valueOf(String.valueOf(this.action.explorer.fileExtension)))) || f.isDirectory();
    }

    public String getDescription() {
        return String.valueOf(String.valueOf(this.action.explorer.fileExtension)).concat(" files");
    }
}
