/*
 * Checks ExtendedThread.start(true) and the Utilities helpers that split a command line, find a
 * file and copy and delete a directory tree, all inside a temporary folder that the
 * TemporaryFolder rule creates for each test.
 */
package utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilitiesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startTrueReturnsAfterRunHasEnded() {
        // An array so that the anonymous run method can write the flag.
        final boolean[] ended = new boolean[1];
        ExtendedThread thread = new ExtendedThread() {
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException exception) {
                }
                ended[0] = true;
            }
        };
        // With wait true, start returns only after run has slept 200 ms and set the flag, so the
        // thread is no longer alive.
        thread.start(true);
        assertTrue(ended[0]);
        assertFalse(thread.isAlive());
    }

    @Test
    public void aQuotedArgumentMayStartWithALoneQuote() {
        // The quotes are removed and the leading space inside them is kept as part of the token.
        assertArrayEquals(new String[] {"echo", " two words", "x"},
            Utilities.getCommandTokens("echo \" two words\" x"));
    }

    @Test
    public void findFileInAMissingDirectoryFindsNothing() {
        // The directory does not exist, so the result must be null rather than an exception.
        assertNull(Utilities.findFile(new File(folder.getRoot(), "missing"), "a.txt"));
    }

    @Test
    public void copyAndDeleteDirectoryTree() throws Exception {
        File source = folder.newFolder("source");
        new File(source, "a/b").mkdirs();
        Files.write(new File(source, "top.txt").toPath(), "top".getBytes());
        Files.write(new File(source, "a/b/deep.txt").toPath(), "deep".getBytes());
        // An empty directory shows that copying also creates directories that hold no files.
        new File(source, "empty").mkdir();

        File target = new File(folder.getRoot(), "target");
        Utilities.copyDirectory(source, target);
        assertEquals("top", new String(Files.readAllBytes(new File(target, "top.txt").toPath())));
        assertEquals("deep", new String(Files.readAllBytes(new File(target, "a/b/deep.txt").toPath())));
        assertTrue(new File(target, "empty").isDirectory());

        Utilities.deleteDirectory(target);
        assertFalse(target.exists());
        // Deleting the copy must leave the source tree untouched.
        assertTrue(new File(source, "a/b/deep.txt").isFile());
    }
}
