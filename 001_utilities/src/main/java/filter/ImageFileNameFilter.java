package filter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts by name alone; the directory argument is ignored.
 */
public class ImageFileNameFilter implements FilenameFilter {
    public boolean accept(File directory, String name) {
	return isImageFileName(name);
    }
    
    /**
     * This is a case-sensitive suffix test for the image types that ImageIcon can show, so it also
     * takes relative paths.
     */
    public static boolean isImageFileName(String name) {
        return name.endsWith(".gif") ||
            name.endsWith(".jpeg") ||
            name.endsWith(".jpg") ||
            name.endsWith(".png");
    }
}
