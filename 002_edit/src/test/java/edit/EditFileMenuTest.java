/*
 * Drives the File and Help menus of one Edit started without a file, by sending menu commands to
 * its listeners and queuing dialog answers before each command that shows a dialog. All tests
 * share the frame, its tabs and the folder, so each test sees the tabs that earlier ones left
 * open. The fixed name order runs them e1 to e9, then f10, f11 and g19. A shell script named by
 * the BROWSER property writes the arguments it gets into browsed.txt, which the browse tests wait
 * for and read.
 */
package edit;

import static edit.EditTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import utilities.Dialogs;

/** E1 without a file, E2 to E6 and E9 to E11: the File menu of a standalone Edit; E19 Help. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditFileMenuTest {
    private static File folder;
    /**
     * Where the browser script writes its arguments; the file appearing tells a browse test that
     * the browser ran.
     */
    private static File browsed;
    /**
     * The one Edit frame shared by every test, so tab counts and selection carry over from test to
     * test.
     */
    private static Edit edit;

    @BeforeClass
    public static void startWithoutFile() throws Exception {
        folder = folder();
        browsed = new File(folder, "browsed.txt");
        // The script echoes all its arguments into browsed.txt, so a test can read back the
        // address Edit passed.
        File browser = write(folder, "browser.sh", "#!/bin/sh\necho \"$@\" > " + browsed + "\n");
        // Without the execute bit the script could not be run as a program.
        browser.setExecutable(true);
        System.setProperty("BROWSER", browser.getPath());
        // No path is given, so Edit opens with a single empty tab.
        edit = start();
    }

    private static String title(int index) {
        return edit.tabbedPane.getTitleAt(index);
    }

    /** Opens the file through the chooser and waits for its text. */
    private static void open(File file, String text) throws Exception {
        // The answer is queued before the command, because the chooser opens while the command
        // runs inside invokeAndWait.
        Dialogs.answer(file);
        command(edit.fileActionListener, "Open File");
        waitForText(text);
    }

    @Test
    public void e1NoArgumentGivesOneNewFileTab() {
        // This holds only because the fixed order runs this test first, before any other test adds
        // a tab.
        assertEquals(1, edit.tabbedPane.getTabCount());
        assertEquals("New File", title(0));
        assertEquals("Edit", edit.getTitle());
    }

    @Test
    public void e2NewAddsATabAndCloseRemovesIt() throws Exception {
        // A new tab is unmodified, so Close removes it without a save question and no answer is
        // queued.
        command(edit.fileActionListener, "Create New File");
        assertEquals(2, edit.tabbedPane.getTabCount());
        assertEquals("New File", title(1));
        command(edit.fileActionListener, "Close File");
        assertEquals(1, edit.tabbedPane.getTabCount());
    }

    @Test
    public void e3OpenChosenFileWithFileType() throws Exception {
        File file = write(folder, "Open.java", "class Open {}\n");
        // The chooser's filter count is checked before one of the filters is picked by its
        // description.
        assertEquals(34, edit.fileChooser.getChoosableFileFilters().length);
        Dialogs.answer(file, "Java Files");
        command(edit.fileActionListener, "Open File");
        waitForText("class Open {}\n");
        assertEquals("Open.java", title(edit.tabbedPane.getSelectedIndex()));
        // The frame title is Edit followed by the canonical path of the selected tab's file.
        assertEquals("Edit " + file.getCanonicalPath(), edit.getTitle());
        assertTrue(edit.textArea.isSyntaxHighlighted());
        // The chooser keeps the filter that was picked last.
        assertEquals("Java Files", edit.fileChooser.getFileFilter().getDescription());
    }

    @Test
    public void e3RefusedOpenKeepsTheTabsOwnFile() throws Exception {
        File notes = write(folder, "kept.txt", "kept\n");
        open(notes, "kept\n");
        type("more ");
        // This Open asks for a path that does not exist, and the OK answer dismisses the File
        // doesn't exist message.
        Dialogs.answer(new File(folder, "missing.txt"));
        Dialogs.answer("OK");
        command(edit.fileActionListener, "Open File");
        assertTrue(Dialogs.lastMessage().startsWith("File doesn't exist"));
        Dialogs.answer("Cancel");
        command(edit.fileActionListener, "Close File");
        // The question names kept.txt, which shows the failed Open left the tab bound to its own
        // file; Cancel keeps the tab open.
        assertEquals("Do you want to save changes\n" + notes.getCanonicalPath(), Dialogs.lastMessage());
    }

    @Test
    public void e4CloseAsksToSaveChanges() throws Exception {
        File file = write(folder, "close.txt", "keep\n");
        open(file, "keep\n");
        // The count is taken after opening, so the checks below are relative to whatever tabs
        // earlier tests left.
        int tabs = edit.tabbedPane.getTabCount();
        type("changed ");

        Dialogs.answer("Cancel");
        command(edit.fileActionListener, "Close File");
        assertTrue(Dialogs.lastMessage().startsWith("Do you want to save changes"));
        assertEquals(tabs, edit.tabbedPane.getTabCount());

        // No closes the tab without writing, so the file still holds its first text.
        Dialogs.answer("No");
        command(edit.fileActionListener, "Close File");
        assertEquals(tabs - 1, edit.tabbedPane.getTabCount());
        assertEquals("keep\n", read(file));
    }

    @Test
    public void e5SaveWritesTheFileAndDisablesSave() throws Exception {
        File file = write(folder, "save.txt", "one\n");
        open(file, "one\n");
        assertFalse(edit.saveButton.isEnabled());
        type("zero ");
        assertTrue(edit.saveButton.isEnabled());
        command(edit.fileActionListener, "Save File");
        // The typed text lands before the existing line, and the saved line ends with the platform
        // line separator.
        assertEquals("zero one" + System.lineSeparator(), read(file));
        // Saving clears the modified state, which disables both the toolbar button and the menu
        // item.
        assertFalse(edit.saveButton.isEnabled());
        assertFalse(edit.saveMenuItem.isEnabled());
    }

    @Test
    public void e6RefusedOverwriteKeepsTheTabsOwnFile() throws Exception {
        File notes = write(folder, "notes.txt", "notes\n");
        File kept = write(folder, "Kept.java", "class Kept {}\n");
        open(notes, "notes\n");
        type("more ");
        Dialogs.answer(kept);
        // No answers the overwrite question, so Kept.java keeps its contents.
        Dialogs.answer("No");
        command(edit.fileActionListener, "Save As File");
        assertEquals("class Kept {}\n", read(kept));
        Dialogs.answer("Cancel");
        command(edit.fileActionListener, "Close File");
        assertEquals("Do you want to save changes\n" + notes.getCanonicalPath(), Dialogs.lastMessage());
    }

    @Test
    public void e6SaveAsAddsTheFileTypeAndRefusesAnOpenFile() throws Exception {
        command(edit.fileActionListener, "Create New File");
        type("class Named {}");
        // A name without an extension, picked with the Java Files filter, is saved as Named.java.
        Dialogs.answer(new File(folder, "Named"), "Java Files");
        command(edit.fileActionListener, "Save As File");
        File named = new File(folder, "Named.java");
        assertEquals("class Named {}", read(named));
        assertEquals("Named.java", title(edit.tabbedPane.getSelectedIndex()));

        command(edit.fileActionListener, "Create New File");
        type("other");
        // The second new tab tries Save As onto Named.java, which the first new tab now holds
        // open.
        Dialogs.answer(named);
        Dialogs.answer("OK");
        command(edit.fileActionListener, "Save As File");
        Dialogs.waitAnswered(5000);
        // Edit refuses with Close file first and the open file's path, and the file's contents
        // stay unchanged.
        assertEquals("Close file first\n" + named.getCanonicalPath(), Dialogs.lastMessage());
        assertEquals("class Named {}", read(named));
    }

    @Test
    public void e9PropertiesCountJavaLines() throws Exception {
        // The double quote sits inside a char literal, so it opens no string, and the six lines
        // count as Blank 1, Comment 1, Code 4, Total 6.
        String text = "// comment\n\nclass Counted {\n    char q = '\"';\n    int i;\n}\n";
        File file = write(folder, "Counted.java", text);
        open(file, text);
        Dialogs.answer("OK");
        command(edit.fileActionListener, "Show File Properties");
        String labels = Dialogs.lastMessage();
        assertTrue(labels, labels.contains("Blank|1|Comment|1|Code|4|Total|6|"));
    }

    @Test
    public void f10BrowseRunsTheBrowserOnTheFile() throws Exception {
        command(edit.fileActionListener, "Browse File");
        // The script runs apart from Edit, so the test polls until browsed.txt appears.
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return browsed.isFile();
            }
        });
        // The browser receives a file address built from Edit's filePath.
        assertTrue(read(browsed).startsWith("file://" + edit.filePath));
    }

    @Test
    public void f11DeleteAFileAndAnEmptyDirectory() throws Exception {
        File file = write(folder, "gone.txt", "x");
        Dialogs.answer(file);
        Dialogs.answer("Yes");
        command(edit.fileActionListener, "Delete File or Directory");
        assertFalse(file.exists());

        File full = new File(folder, "full");
        full.mkdir();
        write(full, "inside.txt", "x");
        // A directory that still holds a file is refused with a message, which is answered OK.
        Dialogs.answer(full);
        Dialogs.answer("OK");
        command(edit.fileActionListener, "Delete File or Directory");
        assertTrue(Dialogs.lastMessage().startsWith("Delete contents of directory first"));
        new File(full, "inside.txt").delete();
        // Once the directory is empty, the same Delete command removes it after Yes.
        Dialogs.answer(full);
        Dialogs.answer("Yes");
        command(edit.fileActionListener, "Delete File or Directory");
        assertFalse(full.exists());
    }

    @Test
    public void g19HelpBrowsesGettingStartedAndShowsAbout() throws Exception {
        // The file is removed first, so the wait below sees only the write from the help command
        // and not the one from f10.
        browsed.delete();
        command(edit.helpActionListener, "Browse Getting Started");
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return browsed.isFile();
            }
        });
        assertTrue(read(browsed).contains("/Edit/GettingStarted.html"));
        Dialogs.answer("OK");
        command(edit.helpActionListener, "About Edit");
        assertTrue(Dialogs.lastMessage().startsWith("Edit Version"));
    }
}
