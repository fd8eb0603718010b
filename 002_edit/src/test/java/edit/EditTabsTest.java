/*
 * Opens two files in tabs of one Edit and drives it with a Robot, clicking at the centre of a tab
 * or of an area of the text and pressing Control, Shift and Tab. Each tab keeps its own modified
 * state, title and text, and the focus keys move focus between the text area and the two search
 * fields.
 */
package edit;

import static edit.EditTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import utilities.Dialogs;

/** E17: several files in tabs, the popup menu and the focus keys. */
public class EditTabsTest {
    private static File first;
    private static File second;
    private static Edit edit;
    /**
     * Shared by both tests; the 50 ms auto delay spaces out each event it sends.
     */
    private static Robot robot;

    @BeforeClass
    public static void openTwoFiles() throws Exception {
        File folder = folder();
        first = write(folder, "first.txt", "first\n");
        second = write(folder, "second.txt", "second\n");
        edit = start(first.getPath());
        waitForText("first\n");
        Dialogs.answer(second);
        command(edit.fileActionListener, "Open File");
        waitForText("second\n");
        robot = new Robot();
        robot.setAutoDelay(50);
    }

    /**
     * Turns bounds relative to the component into a screen point at their centre, read on the
     * event thread, then presses and releases the button there and waits for the events to be
     * handled.
     */
    private static void click(final Component component, final Rectangle bounds, int button) throws Exception {
        Point point = onEdt(new Callable<Point>() {
            public Point call() {
                Point origin = component.getLocationOnScreen();
                return new Point(origin.x + bounds.x + bounds.width / 2, origin.y + bounds.y + bounds.height / 2);
            }
        });
        robot.mouseMove(point.x, point.y);
        robot.mousePress(button);
        robot.mouseRelease(button);
        robot.waitForIdle();
        idle();
    }

    @Test
    public void clickingATabSwitchesFileTitleAndButtons() throws Exception {
        // Only the second tab is modified; it is still selected after the Open.
        type("more ");
        assertTrue(edit.saveButton.isEnabled());
        click(edit.tabbedPane, edit.tabbedPane.getBoundsAt(0), InputEvent.BUTTON1_DOWN_MASK);
        assertEquals(0, edit.tabbedPane.getSelectedIndex());
        // Tab 0's title shows the path as it was given at start, not its canonical form.
        assertEquals("Edit " + first.getPath(), edit.getTitle());
        assertEquals("first\n", edit.textArea.getText());
        assertFalse(edit.saveButton.isEnabled());
        click(edit.tabbedPane, edit.tabbedPane.getBoundsAt(1), InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("Edit " + second.getCanonicalPath(), edit.getTitle());
        assertTrue("the tab keeps its own state", edit.saveButton.isEnabled());
    }

    @Test
    public void rightClickShowsThePopupAndCtrlTabMovesFocus() throws Exception {
        // The right button opens the popup menu; Escape closes it, and a left click then gives the
        // text area focus.
        click(edit.textArea, new Rectangle(0, 0, 40, 20), InputEvent.BUTTON3_DOWN_MASK);
        assertTrue(edit.popupMenu.isVisible());
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        click(edit.textArea, new Rectangle(0, 0, 40, 20), InputEvent.BUTTON1_DOWN_MASK);
        assertTrue(edit.textArea.isFocusOwner());

        // Control stays held from here through the Shift and Tab, so every Tab below is pressed
        // together with Control.
        robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(KeyEvent.VK_TAB);
        robot.keyRelease(KeyEvent.VK_TAB);
        robot.waitForIdle();
        idle();
        // Control and Tab move focus from the text area to the find field, and again to the
        // replace field.
        assertTrue(edit.findField.isFocusOwner());
        robot.keyPress(KeyEvent.VK_TAB);
        robot.keyRelease(KeyEvent.VK_TAB);
        robot.waitForIdle();
        idle();
        assertTrue(edit.replaceField.isFocusOwner());
        robot.keyPress(KeyEvent.VK_SHIFT);
        robot.keyPress(KeyEvent.VK_TAB);
        robot.keyRelease(KeyEvent.VK_TAB);
        robot.keyRelease(KeyEvent.VK_SHIFT);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        robot.waitForIdle();
        idle();
        // Control, Shift and Tab move focus back, and the find field stays empty, unlike a plain
        // Tab, which types a glyph there.
        assertTrue(edit.findField.isFocusOwner());
        assertEquals("Ctrl+Tab types nothing", "", edit.findField.getText());
    }
}
