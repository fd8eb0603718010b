package edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import utilities.Swing;

/**
 * Starts Edit the way Edit.main does and drives it through its own listeners on the event thread.
 */
public class EditTestSupport {
    /** A folder of the test's own files. */
    public static File folder() throws Exception {
        return Files.createTempDirectory("edit").toFile();
    }

    public static File write(File folder, String name, String text) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** Runs Edit.main and waits for the frame and, when a file is given, for its text. */
    public static Edit start(String... args) throws Exception {
        Edit.main(args);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Edit.instance != null && Edit.instance.isShowing();
            }
        });
        idle();
        return Edit.instance;
    }

    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    public static <T> T onEdt(Callable<T> callable) throws Exception {
        return Swing.onEdt(callable);
    }

    /** Sends a command to a listener on the event thread, as a menu item or button does. */
    public static void command(final ActionListener listener, final String command) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                listener.actionPerformed(new ActionEvent(Edit.instance, ActionEvent.ACTION_PERFORMED, command));
            }
        });
        idle();
    }

    /** Lets the event thread and the file reading threads finish their work. */
    public static void idle() throws Exception {
        Thread.sleep(300);
        onEdt(new Runnable() {
            public void run() {
            }
        });
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        Swing.waitFor(condition);
    }

    /** Waits until the current text area holds the text, as ReadFileThread reads asynchronously. */
    public static void waitForText(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return onEdt(new Callable<Boolean>() {
                    public Boolean call() {
                        return Edit.instance.textArea.getText().equals(text);
                    }
                });
            }
        });
    }

    /** Types text at the caret as the keyboard does, through the text area's document. */
    public static void type(final String text) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                Edit.instance.textArea.replaceSelection(text);
            }
        });
    }
}
