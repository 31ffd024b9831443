package DBTree;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class Frame1$16 extends FileFilter {

    private final Frame1 frame;

public boolean accept(File file) {
            String name = file.getName().toLowerCase();
            // A file passes if its lowercased name ends with "." plus sqlExtension, e.g. with
            // "sql", "query.SQL" passes.
            return name.endsWith("." + frame.sqlExtension) || file.isDirectory();
        }

public String getDescription() {
            return frame.sqlExtension + " files";
        }


    Frame1$16(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
