/*
 * Accepts only entries that resolve to regular files, skipping directories.
 */
package filter;

import java.io.File;
import java.io.FilenameFilter;

public class FileNameFilter implements FilenameFilter {
    public boolean accept(File directory, String name) {
	// Only accept files
	return (new File(directory, name)).isFile();
    }
}
