/*
 * Checks the End Lines choices and the View menu on one Edit opened on a two-line file, clicking
 * menu items found by their text. The tests share the frame and run in name order, so the
 * end-of-line test starts from the file's own newlines and the view test runs last.
 */
package edit;

import static edit.EditTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import utilities.Dialogs;

/** E15: End Lines with, and E16: the View menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditOptionsViewTest {
    private static File file;
    private static Edit edit;

    @BeforeClass
    public static void startWithFile() throws Exception {
        file = write(folder(), "lines.txt", "one\ntwo\n");
        edit = start(file.getPath());
        waitForText("one\ntwo\n");
    }

    /**
     * Clicks the first menu item whose text matches, on the event thread. The first loop looks
     * through components found under the menu bar, and the second looks through each menu's own
     * items, which getMenuComponents reaches in the menu's popup.
     */
    private static void click(final String text) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                for (AbstractButton item : Dialogs.all(edit.getJMenuBar(), AbstractButton.class)) {
                    if (item.getText().equals(text)) {
                        item.doClick();
                        return;
                    }
                }
                for (int i = 0; i < edit.getJMenuBar().getMenuCount(); i++) {
                    for (java.awt.Component item : edit.getJMenuBar().getMenu(i).getMenuComponents()) {
                        if (item instanceof AbstractButton && ((AbstractButton) item).getText().equals(text)) {
                            ((AbstractButton) item).doClick();
                            return;
                        }
                    }
                }
                // This is thrown inside invokeAndWait, so it reaches the test wrapped in an
                // InvocationTargetException.
                throw new AssertionError("no menu item " + text);
            }
        });
        idle();
    }

    @Test
    public void endLinesConvertsAndSavesEachChoice() throws Exception {
        // Each conversion asks before it rewrites the file; Yes converts and saves at once, so the
        // bytes change without a Save command.
        Dialogs.answer("Yes");
        click("End Lines with Return");
        assertEquals("one\rtwo\r", read(file));
        Dialogs.answer("Yes");
        click("End Lines with Return and Newline");
        assertEquals("one\r\ntwo\r\n", read(file));
        // No leaves both the file and the tab's endOfLine at return and newline.
        Dialogs.answer("No");
        click("End Lines with Newline");
        assertEquals("a refused change keeps the file", "one\r\ntwo\r\n", read(file));
        assertEquals("\r\n", edit.endOfLine);
        Dialogs.answer("Yes");
        click("End Lines with Newline");
        assertEquals("one\ntwo\n", read(file));
    }

    @Test
    public void newFileTakesTheEndOfLineChosenBeforeSaveAs() throws Exception {
        command(edit.fileActionListener, "Create New File");
        type("a\nb\n");
        // The tab has no file yet, and the choice carries into the Save As below, which writes
        // return and newline.
        click("End Lines with Return and Newline");
        File saved = new File(file.getParentFile(), "saved.txt");
        Dialogs.answer(saved);
        command(edit.fileActionListener, "Save As File");
        assertEquals("a\r\nb\r\n", read(saved));
        // Now the tab has a file, so the change asks first, and Yes rewrites the file.
        Dialogs.answer("Yes");
        click("End Lines with Newline");
        assertEquals("a\nb\n", read(saved));
    }

    @Test
    public void viewItemsChangeTheTextArea() throws Exception {
        click("Expand Tabs to 8 Spaces");
        assertEquals(8, edit.textArea.getTabSize());
        click("Expand Tabs to 4 Spaces");
        assertEquals(4, edit.textArea.getTabSize());
        click("Hide Line Numbers");
        // Hiding line numbers removes the border; showing them puts back the same lineNumberBorder
        // object.
        assertNull(edit.textArea.getBorder());
        click("Show Line Numbers");
        assertSame(edit.lineNumberBorder, edit.textArea.getBorder());
        click("Wrap Lines at Words");
        assertTrue(edit.textArea.getWrapStyleWord());
        click("Wrap Lines at Characters");
        assertFalse(edit.textArea.getWrapStyleWord());
        click("Print Pages Without Header And Footer");
        assertFalse(edit.headerAndFooter);
        click("Print Pages With Header And Footer");
        assertTrue(edit.headerAndFooter);

        // Tabs are set to 8 just before the new tab is created, and the new tab shows the same
        // size.
        click("Expand Tabs to 8 Spaces");
        command(edit.fileActionListener, "Create New File");
        assertEquals("a new tab takes the view", 8, edit.textArea.getTabSize());
    }
}
