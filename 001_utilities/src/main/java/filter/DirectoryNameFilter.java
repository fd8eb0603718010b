package filter;

import java.io.File;
import java.io.FilenameFilter;

public class DirectoryNameFilter implements FilenameFilter {
    /**
     * The name is resolved against the listed directory, so files and vanished entries are
     * rejected.
     */
    public boolean accept(File directory, String name) {
	// Only accept directories
	return (new File(directory, name)).isDirectory();
    }
}
