package DBTree;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class Frame1$15 extends FileFilter {

    private final Frame1 frame;

public boolean accept(File f)
    {
        String name = f.getName().toLowerCase();
        // Directories always pass so the chooser can navigate; files must end with "." plus
        // sqlExtension.
        return name.endsWith("." + frame.sqlExtension) || f.isDirectory();
    }

public String getDescription()
    {
        return frame.sqlExtension + " files";
    }


    Frame1$15(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
