/*
 * Exercises Find and Replace on one Edit holding three lines, sending search commands and checking
 * where the selection starts. Before each test the match options are cleared, and the text, caret,
 * fields and focusOwner are reset, so each test starts with alpha in the find field and the caret
 * at 0. Ignoring letter case, alpha matches at 0, 11 and 24 in that text, and the tab sits at 16.
 */
package edit;

import static edit.EditTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** E14: Find and Replace with the Match options, Enter and Tab in the fields. */
public class EditSearchTest {
    private static Edit edit;

    @BeforeClass
    public static void startWithFile() throws Exception {
        edit = start(write(folder(), "search.txt", "alpha beta\nAlpha\tbeta\nx alpha\n").getPath());
        waitForText("alpha beta\nAlpha\tbeta\nx alpha\n");
    }

    @Before
    public void reset() throws Exception {
        // These changes are made on the event thread, which also handles the search commands.
        onEdt(new Runnable() {
            public void run() {
                edit.matchLetterCaseCheckBoxMenuItem.setSelected(false);
                edit.matchLineStartCheckBoxMenuItem.setSelected(false);
                edit.matchLineEndCheckBoxMenuItem.setSelected(false);
                edit.textArea.setText("alpha beta\nAlpha\tbeta\nx alpha\n");
                edit.textArea.setCaretPosition(0);
                edit.findField.setText("alpha");
                edit.replaceField.setText("");
                edit.focusOwner = edit.findField;
            }
        });
    }

    /**
     * The start offset of the selection, read on the event thread.
     */
    private static int selection() throws Exception {
        return onEdt(new Callable<Integer>() {
            public Integer call() {
                return edit.textArea.getSelectionStart();
            }
        });
    }

    private static void find(String command) throws Exception {
        command(edit.searchActionListener, command);
    }

    @Test
    public void findFirstNextPreviousLastWithoutWrapping() throws Exception {
        // First selects the match at 0; Next moves to Alpha at 11, after the 11 characters of the
        // first line, and then to alpha at 24.
        find("Find First Match");
        assertEquals(0, selection());
        find("Find Next Match");
        assertEquals(11, selection());
        find("Find Next Match");
        assertEquals(24, selection());
        // The last match stays selected: the search does not wrap around.
        find("Find Next Match");
        assertEquals(24, selection());
        // Previous from 24 goes back to 11, and Last goes straight to 24.
        find("Find Previous Match");
        assertEquals(11, selection());
        find("Find Last Match");
        assertEquals(24, selection());
    }

    @Test
    public void matchLetterCaseLineStartAndLineEnd() throws Exception {
        // With letter case matched, Alpha matches only at 11.
        edit.matchLetterCaseCheckBoxMenuItem.setSelected(true);
        edit.findField.setText("Alpha");
        find("Find First Match");
        assertEquals(11, selection());

        edit.matchLetterCaseCheckBoxMenuItem.setSelected(false);
        // Each beta follows other text on its line, so line start finds none and nothing is
        // selected.
        edit.matchLineStartCheckBoxMenuItem.setSelected(true);
        edit.findField.setText("beta");
        find("Find First Match");
        assertNull("no beta starts a line", edit.textArea.getSelectedText());

        edit.matchLineStartCheckBoxMenuItem.setSelected(false);
        // Only the alpha at 24 is followed by a newline, so Previous finds nothing earlier and the
        // selection stays.
        edit.matchLineEndCheckBoxMenuItem.setSelected(true);
        edit.findField.setText("alpha");
        find("Find Last Match");
        assertEquals(24, selection());
        find("Find Previous Match");
        assertEquals("only the last alpha ends a line", 24, selection());

        edit.matchLineEndCheckBoxMenuItem.setSelected(false);
        // The arrow glyph in the field matches a tab, so it finds the tab at 16 followed by beta.
        edit.findField.setText("\u2192beta");
        find("Find First Match");
        assertEquals("the tab glyph finds a tab", 16, selection());
    }

    @Test
    public void replaceCurrentNextPreviousAndAllAsOneUndo() throws Exception {
        edit.replaceField.setText("omega");
        // Current replaces the selected alpha at 0, and Next then replaces Alpha on the second
        // line.
        find("Find First Match");
        command(edit.searchActionListener, "Replace Current Match");
        assertTrue(edit.textArea.getText().startsWith("omega beta\n"));
        command(edit.searchActionListener, "Replace Next Match");
        assertTrue(edit.textArea.getText().startsWith("omega beta\nomega\t"));
        // Previous finds no earlier match, so the text is unchanged and x alpha remains.
        command(edit.searchActionListener, "Replace Previous Match");
        assertEquals("nothing before is left", "omega beta\nomega\tbeta\nx alpha\n", edit.textArea.getText());

        edit.findField.setText("beta");
        edit.replaceField.setText("B");
        // Both beta become B, and a single Undo brings both back, so Replace All is undone as one
        // edit.
        command(edit.searchActionListener, "Replace All Matches");
        assertEquals("omega B\nomega\tB\nx alpha\n", edit.textArea.getText());
        command(edit.editActionListener, "Undo Last Edit");
        assertEquals("omega beta\nomega\tbeta\nx alpha\n", edit.textArea.getText());
    }

    @Test
    public void enterFindsAndTabTypesTheGlyph() throws Exception {
        // Real key presses run the find field's own key handling, which command cannot reach.
        Robot robot = new Robot();
        onEdt(new Runnable() {
            public void run() {
                edit.toFront();
                edit.findField.setText("");
                // The frame is brought forward and the field is emptied, so the typed keys land
                // only in it.
                edit.findField.requestFocusInWindow();
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.findField.isFocusOwner();
            }
        });
        // Tab in the find field types the arrow glyph instead of moving focus, B adds b, and Enter
        // runs a find that selects the tab at 16.
        robot.keyPress(KeyEvent.VK_TAB);
        robot.keyRelease(KeyEvent.VK_TAB);
        robot.keyPress(KeyEvent.VK_B);
        robot.keyRelease(KeyEvent.VK_B);
        robot.keyPress(KeyEvent.VK_ENTER);
        robot.keyRelease(KeyEvent.VK_ENTER);
        robot.waitForIdle();
        idle();
        assertEquals("\u2192b", edit.findField.getText());
        assertEquals(16, selection());
    }
}
