package unnamed;

import java.io.File;
import java.io.FileFilter;

// Lists every entry of a directory, files and subdirectories alike.
public final class AllFilesFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return true;
    }
}
