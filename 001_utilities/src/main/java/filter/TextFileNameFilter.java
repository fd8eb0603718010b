package filter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts by name alone; the directory argument is ignored.
 */
public class TextFileNameFilter implements FilenameFilter {
    public boolean accept(File directory, String string) {
	return isTextFileName(string);
    }
    
    /**
     * This is a case-sensitive suffix test: "readme.txt" passes but "README.TXT" and extensionless
     * names like "Makefile" do not. It is static so callers can check a name without a filter
     * instance.
     */
    public static boolean isTextFileName(String string) {
        return string.endsWith(".asm") ||
            string.endsWith(".bat") ||
            string.endsWith(".c") ||
            string.endsWith(".cfg") ||
            string.endsWith(".cpp") ||
            string.endsWith(".css") ||
            string.endsWith(".dtd") ||
            string.endsWith(".h") ||
            string.endsWith(".html") ||
            string.endsWith(".inc") ||
            string.endsWith(".java") ||
            string.endsWith(".js") ||
            string.endsWith(".jsp") ||
            string.endsWith(".jspf") ||
            string.endsWith(".m") ||
            string.endsWith(".mf") ||
            string.endsWith(".php") ||
            string.endsWith(".pl") ||
            string.endsWith(".properties") ||
            string.endsWith(".py") ||
            string.endsWith(".sh") ||
            string.endsWith(".sql") ||
            string.endsWith(".tag") ||
            string.endsWith(".tagf") ||
            string.endsWith(".tld") ||
            string.endsWith(".txt") ||
            string.endsWith(".vbs") ||
            string.endsWith(".wsdl") ||
            string.endsWith(".xhtml") ||
            string.endsWith(".xib") ||
            string.endsWith(".xml") ||
            string.endsWith(".xsl") ||
            string.endsWith(".yaml");
    }
}
