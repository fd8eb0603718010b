package filter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts by name alone; the directory argument is ignored.
 */
public class BinaryFileNameFilter implements FilenameFilter {
    public boolean accept(File directory, String string) {
	return isBinaryFileName(string);
    }
    
    /**
     * This is a case-sensitive suffix test for the build outputs found under a project's bin
     * directory.
     */
    public static boolean isBinaryFileName(String string) {
        return string.endsWith(".ap_") ||
            string.endsWith(".apk") ||
            string.endsWith(".class") ||
            string.endsWith(".dex") ||
            string.endsWith(".jar");
    }
}
