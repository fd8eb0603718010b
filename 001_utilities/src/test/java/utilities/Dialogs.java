package utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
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
    private static final LinkedList<Object[]> answers = new LinkedList<Object[]>();
    private static final List<String> messages = new ArrayList<String>();
    private static Thread thread = null;
    private static final java.util.Map<Window, Boolean> handled = new java.util.WeakHashMap<Window, Boolean>();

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
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Waits until every queued answer has been given. */
    public static void waitAnswered(long millis) throws InterruptedException {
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

    private static synchronized Object[] next() {
        return answers.poll();
    }

    private static synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new Thread("Dialogs") {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(100);
                        // A dialog is answered once, and each sweep answers one dialog.
                        for (Window window : Window.getWindows()) {
                            if (window instanceof JDialog && window.isShowing() && !handled.containsKey(window)
                                && handle((JDialog) window)) {
                                handled.put(window, Boolean.TRUE);
                                break;
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private static boolean handle(final JDialog dialog) throws Exception {
        final JOptionPane pane = find(dialog, JOptionPane.class);
        final JFileChooser chooser = find(dialog, JFileChooser.class);
        final Object[] answer;
        synchronized (Dialogs.class) {
            if (answers.isEmpty()) {
                return false;
            }
            answer = answers.peek();
            Object last = answer[answer.length - 1];
            // A dialog of another kind is answered only by one of its own buttons.
            if (pane == null && chooser == null && button(dialog, String.valueOf(last)) == null) {
                return false;
            }
            answers.poll();
            messages.add(chooser != null ? chooser.getDialogTitle()
                : pane != null && pane.getMessage() instanceof String ? (String) pane.getMessage()
                : labels(dialog));
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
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
                if (chooser != null) {
                    chooser.cancelSelection();
                    return;
                }
                if (answer.length > 1) {
                    find(dialog, JTextField.class).setText((String) answer[0]);
                }
                AbstractButton button = button(dialog, (String) answer[answer.length - 1]);
                if (button != null) {
                    button.doClick();
                } else {
                    dialog.dispose();
                }
            }
        });
        return true;
    }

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

    public static <T> T find(Container container, Class<T> type) {
        List<T> found = all(container, type);
        return found.isEmpty() ? null : found.get(0);
    }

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
