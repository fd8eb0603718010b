/*
 * Answers the modal dialogs that a program under test opens, so that tests can run without a
 * person at the screen. A test queues answers with answer before acting, and the first call
 * installs one AWT listener that, for each JDialog that opens, schedules handle on the event
 * thread. handle takes the oldest answer only if it fits the dialog, records the dialog's message
 * and then clicks a button, fills a text field or approves or cancels a file chooser. The answer
 * queue and the message list are shared between the test thread and the event thread, and each
 * access holds the class lock. waitAnswered lets a test block until the queue is empty.
 */
package utilities;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Answers the program's modal dialogs from a test: each showing dialog takes the next queued
 * answer, and its message is recorded. An option dialog is answered by a button's text, an input
 * dialog by its text, and a file chooser by a file (and a file type).
 */
public class Dialogs {
    /**
     * First in, first out; handle peeks first and polls only once the answer fits, so a skipped
     * dialog leaves the answer for the next one.
     */
    private static final LinkedList<Object[]> answers = new LinkedList<Object[]>();
    /**
     * In answer order: a file chooser's title, an option pane's String message, or else every
     * label text of the dialog, each followed by '|'.
     */
    private static final List<String> messages = new ArrayList<String>();
    /**
     * The listener is added once and never removed; clear empties both lists but keeps it.
     */
    private static boolean started = false;

    /** Queues an answer: a button text, {input text, button}, or {File, filter description}. */
    public static synchronized void answer(Object... answer) {
        answers.add(answer);
        start();
    }

    /** The messages of the dialogs answered so far, and clears them. */
    public static synchronized List<String> messages() {
        List<String> result = new ArrayList<String>(messages);
        messages.clear();
        return result;
    }

    public static synchronized String lastMessage() {
        // null when no dialog has been answered since the last messages or clear call.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Waits until every queued answer has been given. */
    public static void waitAnswered(long millis) throws InterruptedException {
        // Checks the queue under the lock every 50 ms; with two answers queued and only one dialog
        // shown, it ends with "dialog not shown for 1 answers".
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            synchronized (Dialogs.class) {
                if (answers.isEmpty()) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("dialog not shown for " + answers.size() + " answers");
    }

    public static synchronized void clear() {
        answers.clear();
        messages.clear();
    }

    /** Answers each dialog when it opens, on the event thread, with the next queued answer. */
    private static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // The window mask delivers every window event; only WINDOW_OPENED of a JDialog is handled,
        // and invokeLater lets the dialog finish opening before its buttons are pressed.
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent event) {
                if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog) {
                    final JDialog dialog = (JDialog) event.getSource();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            handle(dialog);
                        }
                    });
                }
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    private static void handle(JDialog dialog) {
        JOptionPane pane = find(dialog, JOptionPane.class);
        JFileChooser chooser = find(dialog, JFileChooser.class);
        Object[] answer;
        synchronized (Dialogs.class) {
            // The answer stays queued until it is known to fit this dialog.
            answer = answers.peek();
            // A dialog of another kind is answered only by one of its own buttons.
            if (answer == null || (pane == null && chooser == null
                && button(dialog, String.valueOf(answer[answer.length - 1])) == null)) {
                return;
            }
            answers.poll();
            // The message is recorded before the dialog is answered, so it is in the list by the
            // time the answer is gone from the queue.
            messages.add(chooser != null ? chooser.getDialogTitle()
                : pane != null && pane.getMessage() instanceof String ? (String) pane.getMessage()
                : labels(dialog));
        }
        // A File answer picks the filter whose description equals its second element, if one does,
        // then selects the file and approves.
        if (chooser != null && answer[0] instanceof File) {
            if (answer.length > 1) {
                for (FileFilter filter : chooser.getChoosableFileFilters()) {
                    if (filter.getDescription().equals(answer[1])) {
                        chooser.setFileFilter(filter);
                    }
                }
            }
            chooser.setSelectedFile((File) answer[0]);
            chooser.approveSelection();
            return;
        }
        // Any other answer to a file chooser cancels it.
        if (chooser != null) {
            chooser.cancelSelection();
            return;
        }
        JTextField field = find(dialog, JTextField.class);
        // Only two-element answers such as {"name", "OK"} fill in text, and only the first text
        // field found is filled.
        if (answer.length > 1 && field != null) {
            field.setText((String) answer[0]);
        }
        // The last element names the button; if no button has that text, the dialog is closed
        // without one.
        AbstractButton button = button(dialog, (String) answer[answer.length - 1]);
        if (button != null) {
            button.doClick();
        } else {
            dialog.dispose();
        }
    }

    /**
     * Returns the first button, in the order all gives, whose text equals the given text exactly,
     * or null.
     */
    private static AbstractButton button(Container container, String text) {
        for (AbstractButton candidate : all(container, AbstractButton.class)) {
            if (text.equals(candidate.getText())) {
                return candidate;
            }
        }
        return null;
    }

    private static String labels(Container container) {
        StringBuilder text = new StringBuilder();
        for (JLabel label : all(container, JLabel.class)) {
            text.append(label.getText()).append('|');
        }
        return text.toString();
    }

    /**
     * The first match in the order all gives, or null when there is none.
     */
    public static <T> T find(Container container, Class<T> type) {
        List<T> found = all(container, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Depth-first, each component before its children; the given container itself is never
     * included.
     */
    public static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(all((Container) component, type));
            }
        }
        return found;
    }
}
