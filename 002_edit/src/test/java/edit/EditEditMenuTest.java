/*
 * Exercises the editor's Edit menu by sending command names to its edit action listener and
 * checking the text, the enabled state of buttons and menu items, and the undo manager's edit
 * count. One Edit instance serves every test, and before each test the single tab is closed,
 * answering No to the save prompt when there are unsaved changes, so each test starts with empty
 * text and history. Selections are made on the event thread with caret moves.
 */
package edit;

import static edit.EditTestSupport.*;
import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import utilities.Dialogs;

/** E13: the Edit menu, and the undo and selection rules it rests on. */
public class EditEditMenuTest {
    private static Edit edit;

    @BeforeClass
    public static void startWithoutFile() throws Exception {
        edit = start();
    }

    @Before
    public void clear() throws Exception {
        // Close clears the single tab, its text and its undo history.
        if (edit.saveButton.isEnabled()) {
            // An enabled Save button means unsaved changes, so Close will ask; No lets it close
            // without saving.
            Dialogs.answer("No");
        }
        command(edit.fileActionListener, "Close File");
    }

    private static void edit(String command) throws Exception {
        command(edit.editActionListener, command);
    }

    /**
     * Setting the caret and then moving it selects start to end; equal values only place the
     * caret.
     */
    private static void select(final int start, final int end) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                edit.textArea.setCaretPosition(start);
                edit.textArea.moveCaretPosition(end);
            }
        });
    }

    private static String text() throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                return edit.textArea.getText();
            }
        });
    }

    /**
     * Cut and copy need a selection; after the cut of "world", the clipboard holds "world" rather
     * than the copied "hello ", and pasting brings it back.
     */
    @Test
    public void cutCopyPasteAndCaseFollowTheSelection() throws Exception {
        type("hello world");
        assertFalse(edit.cutButton.isEnabled());
        assertFalse(edit.copyMenuItem.isEnabled());
        assertFalse(edit.uppercasePopupMenuItem.isEnabled());
        select(0, 5);
        assertTrue(edit.cutButton.isEnabled());
        assertTrue(edit.copyPopupMenuItem.isEnabled());
        assertTrue(edit.lowercaseMenuItem.isEnabled());

        edit("Convert Selected Text to Uppercase");
        assertEquals("HELLO world", text());
        select(0, 5);
        edit("Convert Selected Text to Lowercase");
        assertEquals("hello world", text());
        select(0, 6);
        edit("Copy Selected Text to Clipboard");
        select(6, 11);
        edit("Cut Selected Text to Clipboard");
        assertEquals("hello ", text());
        assertFalse(edit.cutButton.isEnabled());
        edit("Paste Clipboard on Selected Text");
        assertEquals("hello world", text());
        edit("Select All Text");
        assertEquals("hello world", edit.textArea.getSelectedText());
    }

    /**
     * At 1 the caret is before "(" and the match runs forward to index 14; at 13 it is before "}",
     * which matches back to "{" at 8; at 16 "x" is no bracket, so a message box appears.
     */
    @Test
    public void selectGroupMatchesAcrossNesting() throws Exception {
        type("f(a[1], {b(c)}) x");
        select(1, 1);
        edit("Select Text in Group");
        assertEquals("(a[1], {b(c)})", edit.textArea.getSelectedText());
        select(13, 13);
        edit("Select Text in Group");
        assertEquals("{b(c)}", edit.textArea.getSelectedText());
        Dialogs.answer("OK");
        select(16, 16);
        edit("Select Text in Group");
        assertTrue(Dialogs.lastMessage().startsWith("Place caret immediately before"));
    }

    /**
     * The first selection ends on the newline after "c", so "d" stays unindented and the empty
     * line gets no tab; the last one strips both spaces of "  b" and the tab of "\tc".
     */
    @Test
    public void indentAndUnindentEveryLineOfTheSelection() throws Exception {
        type("a\n\n  b\n\tc\nd");
        select(0, 9);
        edit("Indent Selected Text");
        assertEquals("\ta\n\n\t  b\n\t\tc\nd", text());
        select(0, 12);
        edit("Unindent Selected Text");
        assertEquals("a\n\n  b\n\tc\nd", text());
        select(3, 8);
        edit("Unindent Selected Text");
        assertEquals("a\n\nb\nc\nd", text());
    }

    /**
     * The contiguous "abc " counts as one edit and "X" as a second, giving 2; undoing both returns
     * to the saved count, which disables Save.
     */
    @Test
    public void typedCharactersUndoTogetherAndSaveFollowsTheEditCount() throws Exception {
        type("a");
        type("b");
        type("c");
        select(3, 3);
        type(" ");
        select(0, 0);
        type("X");
        assertEquals("Xabc ", text());
        assertTrue(edit.saveButton.isEnabled());
        assertEquals(2, edit.undoManager.editCount);

        edit("Undo Last Edit");
        assertEquals("abc ", text());
        assertTrue(edit.redoButton.isEnabled());
        edit("Undo Last Edit");
        assertEquals("", text());
        assertFalse("back at the saved count", edit.saveButton.isEnabled());
        assertFalse(edit.undoButton.isEnabled());
        edit("Redo Last Undone Edit");
        assertEquals("abc ", text());
        assertTrue(edit.saveButton.isEnabled());
        edit("Redo Last Undone Edit");
        assertEquals("Xabc ", text());
        assertFalse(edit.redoMenuItem.isEnabled());
    }
}
