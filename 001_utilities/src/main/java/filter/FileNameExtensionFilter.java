/*
 * Accepts directory entries whose name ends with a suffix fixed at construction.
 */
package filter;

import java.io.File;
import java.io.FilenameFilter;

public class FileNameExtensionFilter implements FilenameFilter {
    private String extension = null;
    
    public FileNameExtensionFilter(String extension) {
        this.extension = extension;
    }
    
    public boolean accept(File directory, String name) {
        // Case-sensitive suffix test with no dot added, so "txt" also matches "mytxt"; a null
        // extension throws here.
        return name.endsWith(extension);
    }
    
    public String getExtension() {
        return extension;
    }
}
