/*
 * Prints an 80-line file through Edit's page setup and print commands and checks the files these
 * produce. Page Setup writes page properties beside the jar. The print test first writes its own
 * paper size there, then finds the newest PDF in the home PDF folder and reads it back with
 * pdftotext and pdfinfo.
 */
package edit;

import static edit.EditTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import utilities.Dialogs;
import utilities.Utilities;

/** E7 Page Setup and E8 Print, on the cups-pdf printer that .ci/run sets up. */
public class EditPrintTest {
    private static File file;
    private static Edit edit;

    @BeforeClass
    public static void startWithFile() throws Exception {
        StringBuilder text = new StringBuilder();
        // Eighty short lines fill more than one page, which gives the two-page footer checked
        // below.
        for (int i = 1; i <= 80; i++) {
            text.append("line ").append(i).append('\n');
        }
        file = write(folder(), "printed.txt", text.toString());
        edit = start(file.getPath());
        waitForText(text.toString());
    }

    @Test
    public void pageSetupWritesPagePropertiesBesideTheJar() throws Exception {
        final File properties = new File(Environment.PAGE_PROPERTIES_FILE_PATH);
        // The file is deleted so the wait below ends only when Page Setup writes it again.
        properties.delete();
        assertEquals(Utilities.getArchiveDirectoryPath(), properties.getParent());
        Dialogs.answer("OK");
        command(edit.fileActionListener, "Change Page Setup");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return properties.isFile();
            }
        });
        assertTrue(read(properties).contains("page.orientation=portrait"));
    }

    @Test
    public void printWritesHeaderTextAndFooterToThePrinter() throws Exception {
        // Page Setup has chosen A4.
        File page = new File(Environment.PAGE_PROPERTIES_FILE_PATH);
        write(page.getParentFile(), page.getName(), "paper.width=595.0\npaper.height=842.0\n");
        final File pdfs = new File(System.getProperty("user.home"), "PDF");
        // Counts the PDFs already there, so a new file shows the print arrived; a missing folder
        // counts as zero.
        final int before = pdfs.isDirectory() ? pdfs.list().length : 0;
        Dialogs.answer("Print");
        command(edit.fileActionListener, "Print File");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pdfs.isDirectory() && pdfs.list().length > before;
            }
        });
        File[] printed = pdfs.listFiles();
        // Sorting oldest first by modification time puts the newest PDF last.
        Arrays.sort(printed, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        File pdf = printed[printed.length - 1];
        Thread.sleep(1000);
        // The dash sends the laid-out text to standard output, which readAll collects.
        Process process = new ProcessBuilder("pdftotext", "-layout", pdf.getPath(), "-").start();
        String text = new String(readAll(process), "UTF-8");
        // The header holds the path and the file's date, the last line is printed, and each page
        // is numbered out of the total.
        assertTrue(text, text.contains(file.getPath()));
        assertTrue(text, text.contains(Utilities.getFileDate(file.getPath())));
        assertTrue(text, text.contains("line 80"));
        assertTrue(text, text.contains("Page 1 of 2"));
        assertTrue(text, text.contains("Page 2 of 2"));
        process = new ProcessBuilder("pdfinfo", pdf.getPath()).start();
        String info = new String(readAll(process), "UTF-8");
        // pdfinfo reports the page size in points, which must match the paper width and height
        // written above.
        assertTrue(info, info.contains("595 x 842"));
    }

    /**
     * Reads the process output in 4096-byte chunks until end of stream; the exit status is not
     * checked.
     */
    private static byte[] readAll(Process process) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = process.getInputStream().read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toByteArray();
    }
}
