package filter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts by name alone; the directory argument is ignored.
 */
public class BinaryFileNameFilter implements FilenameFilter {
    public boolean accept(File directory, String name) {
	return isBinaryFileName(name);
    }
    
    /**
     * This is a case-sensitive suffix test for the build outputs found under a project's bin
     * directory.
     */
    public static boolean isBinaryFileName(String name) {
        return name.endsWith(".ap_") ||
            name.endsWith(".apk") ||
            name.endsWith(".class") ||
            name.endsWith(".dex") ||
            name.endsWith(".jar");
    }
}
