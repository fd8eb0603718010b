/*
 * Tests RuntimeThread's output windows by running small shell scripts that the tests write into a
 * temporary folder. Each test builds a RuntimeThread with createFrame or createFrameWithField,
 * starts it, then checks the text area, the frame's visibility or disposal, the input field's
 * history, and the effect of a double click. Swing components are read and changed through onEdt,
 * and waitFor polls until the process's output or the editor reaches the expected state. The
 * folder is created once in makeFolder, and every script call depends on that.
 */
package runtime;

import static org.junit.Assert.*;
import static utilities.Swing.onEdt;
import static utilities.Swing.waitFor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JMenu;

import org.junit.BeforeClass;
import org.junit.Test;

import edit.Edit;
import edit.EmbeddedEdit;

/** A41: the output windows of RuntimeThread. */
public class RuntimeThreadTest {
    /**
     * Shared by all tests and set once by makeFolder, so script files from different tests sit
     * side by side.
     */
    private static File folder;

    @BeforeClass
    public static void makeFolder() throws Exception {
        folder = Files.createTempDirectory("runtime").toFile();
    }

    /**
     * Prepends a /bin/sh shebang and marks the file executable, so its path can be passed on its
     * own as the command. An existing file with the same name is overwritten.
     */
    private static File script(String name, String body) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), ("#!/bin/sh\n" + body).getBytes());
        file.setExecutable(true);
        return file;
    }

    @Test
    public void outputIsCompleteAfterStartTrueAndAHiddenFrameStaysHidden() throws Exception {
        // Writes 2000 lines to stdout and then one line to stderr. The assertion right after
        // start(true) therefore expects both streams to be fully in the text area by the time
        // start returns.
        File lines = script("lines.sh", "i=1; while [ $i -le 2000 ]; do echo \"line $i\"; i=$((i+1)); done; echo error >&2\n");
        RuntimeThread hidden = RuntimeThread.createFrame("Hidden", lines.getPath());
        // Hidden before start, and checked afterwards to confirm that the arriving output did not
        // show the frame.
        hidden.setVisible(false);
        hidden.start(true);
        String text = hidden.getTextArea().getText();
        assertTrue(text.contains("line 1\n") && text.contains("line 2000\n") && text.contains("error\n"));
        assertFalse(hidden.frame.isVisible());

        RuntimeThread shown = RuntimeThread.createFrame("Shown", lines.getPath());
        shown.start(true);
        assertTrue(shown.frame.isVisible());
        shown.dispose();

        // The script exits without printing anything, and the frame is then expected to be no
        // longer displayable.
        RuntimeThread silent = RuntimeThread.createFrame("Silent", script("silent.sh", "true\n").getPath());
        silent.start(true);
        assertFalse("a window with no output goes away", silent.frame.isDisplayable());
    }

    @Test
    public void theFieldSendsLinesAndStepsThroughItsHistory() throws Exception {
        // cat echoes each line it receives, so the text area ends up holding exactly the lines the
        // field sent.
        final RuntimeThread thread = RuntimeThread.createFrameWithField("Echo", "Enter", "cat");
        thread.start();
        // Lines typed in the field go to processWriter, so the test waits until it is set before
        // sending any.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return thread.processWriter != null;
            }
        });
        for (final String line : new String[] {"first", "second"}) {
            onEdt(new Callable<Void>() {
                public Void call() {
                    thread.textField.setText(line);
                    // Fires the field's action listeners the same way pressing Enter does.
                    thread.textField.postActionEvent();
                    return null;
                }
            });
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return thread.textArea.getText().equals("first\nsecond\n");
            }
        });
        assertTrue(thread.frame.isVisible());
        assertEquals("", thread.textField.getText());
        // Trace from an empty field: previous gives "second", then "first", then stays at "first"
        // at the oldest entry. After that, next gives "second", and stepping past the newest entry
        // clears the field.
        assertEquals("second", step(thread, "previous-text"));
        assertEquals("first", step(thread, "previous-text"));
        assertEquals("first", step(thread, "previous-text"));
        assertEquals("second", step(thread, "next-text"));
        assertEquals("", step(thread, "next-text"));
        // Closing cat's input makes cat exit. join waits up to 10 s for that before the frame is
        // disposed.
        thread.processWriter.close();
        thread.join(10000);
        thread.dispose();
    }

    /**
     * Looks up the named action in the field's action map and runs it on the event thread. An
     * unknown name gives null from get, which then throws a NullPointerException.
     */
    private static String step(final RuntimeThread thread, final String action) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                thread.textField.getActionMap().get(action).actionPerformed(
                    new ActionEvent(thread.textField, ActionEvent.ACTION_PERFORMED, action));
                return thread.textField.getText();
            }
        });
    }

    @Test
    public void aDoubleClickOnFileAndLineOpensEditAtThatLine() throws Exception {
        File project = new File(folder, "Project");
        new File(project, "src").mkdirs();
        Files.write(new File(project, "src/Named.java").toPath(), "class Named {\n  int a;\n  int b;\n}\n".getBytes());
        // The second output line has the form path:3: error: broken, which names that file and
        // line.
        File build = script("build.sh", "echo \"compiling\"; echo \"" + project + "/src/Named.java:3: error: broken\"\n");
        EmbeddedEdit embedded = new EmbeddedEdit() {
            public JMenu getToolsMenu() {
                return null;
            }

            public void setComboBoxes(String value) {
            }
        };
        final RuntimeThread thread = RuntimeThread.createFrameWithField("Build", "Enter", build.getPath(), project, embedded);
        thread.start(true);
        Point point = onEdt(new Callable<Point>() {
            public Point call() throws Exception {
                // Output line index 1 is the error line, and offset +3 lands inside its path. The
                // point is converted to screen coordinates, with y placed at the middle of that
                // line.
                Rectangle line = thread.textArea.modelToView(thread.textArea.getLineStartOffset(1) + 3);
                Point origin = thread.textArea.getLocationOnScreen();
                return new Point(origin.x + line.x, origin.y + line.y + line.height / 2);
            }
        });
        Robot robot = new Robot();
        robot.mouseMove(point.x, point.y);
        // Two press/release pairs in quick succession make the double click.
        for (int i = 0; i < 2; i++) {
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "  int b;".equals(onEdt(new Callable<String>() {
                    public String call() {
                        // Returning null while there isn't exactly one tab keeps waitFor polling.
                        if (Edit.getTabCount() != 1) {
                            return null;
                        }
                        javax.swing.text.JTextComponent area = Edit.getTextArea(0);
                        return area.getSelectedText();
                    }
                }));
            }
        });
        assertEquals(new File(project, "src/Named.java").getPath(), Edit.getFilePath(0));
    }
}
