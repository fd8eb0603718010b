/*
 * Accepts file names ending in one of a fixed list of source, markup, script and configuration
 * suffixes; the static test is also usable without a filter instance.
 */
package filter;

import java.io.File;
import java.io.FilenameFilter;

public class TextFileNameFilter implements FilenameFilter {
    public boolean accept(File directory, String name) {
	// The directory is ignored; only the name decides.
	return isTextFileName(name);
    }
    
    /**
     * Suffix match is case-sensitive, so "NOTES.TXT" is rejected while "notes.txt" passes, and
     * each suffix includes its dot, so "mytxt" fails. The first matching suffix ends the checks,
     * and the order of the list never changes the result.
     */
    public static boolean isTextFileName(String name) {
        return name.endsWith(".asm") ||
            name.endsWith(".bat") ||
            name.endsWith(".c") ||
            name.endsWith(".cfg") ||
            name.endsWith(".cpp") ||
            name.endsWith(".css") ||
            name.endsWith(".dtd") ||
            name.endsWith(".h") ||
            name.endsWith(".html") ||
            name.endsWith(".inc") ||
            name.endsWith(".java") ||
            name.endsWith(".js") ||
            name.endsWith(".jsp") ||
            name.endsWith(".jspf") ||
            name.endsWith(".m") ||
            name.endsWith(".mf") ||
            name.endsWith(".php") ||
            name.endsWith(".pl") ||
            name.endsWith(".properties") ||
            name.endsWith(".py") ||
            name.endsWith(".sh") ||
            name.endsWith(".sql") ||
            name.endsWith(".tag") ||
            name.endsWith(".tagf") ||
            name.endsWith(".tld") ||
            name.endsWith(".txt") ||
            name.endsWith(".vbs") ||
            name.endsWith(".wsdl") ||
            name.endsWith(".xhtml") ||
            name.endsWith(".xib") ||
            name.endsWith(".xml") ||
            name.endsWith(".xsl") ||
            name.endsWith(".yaml");
    }
}
