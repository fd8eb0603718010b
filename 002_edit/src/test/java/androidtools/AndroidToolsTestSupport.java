/*
 * environment must be called before start, because it sets projects and the system properties
 * under which start runs AndroidTools.main. The helpers run their Swing work through onEdt and
 * follow each user action with idle, so events are handled before the caller checks. menu, select,
 * field and doubleClick act as a user would; output, items and browsed read back what the program
 * produced.
 */
package androidtools;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import utilities.Dialogs;
import utilities.Swing;

/**
 * Lays out the hosts with stubs/setup-hosts and an installed Android Tools directory, starts
 * Android Tools through AndroidTools.main and drives it through its menus.
 */
public class AndroidToolsTestSupport {
    /**
     * Set when the class loads, before environment changes user.dir, so stubs/ paths keep
     * resolving after that change.
     */
    public static final File REPOSITORY = new File(System.getProperty("user.dir")).getParentFile();
    public static final File SDK = new File(REPOSITORY, "stubs/android-sdk");
    /**
     * Replaced on each environment call, since each call lays out the hosts in a new temporary
     * folder.
     */
    public static File projects;

    /** Sets the environment that AndroidTools.sh sets, on hosts laid out by the setup script. */
    public static void environment(String antHome) throws Exception {
        File folder = Files.createTempDirectory("androidtools").toFile();
        // The setup script lays out the hosts below the folder; a non-zero status fails the test.
        Process setup = new ProcessBuilder(new File(REPOSITORY, "stubs/setup-hosts").getPath(), folder.getPath())
            .inheritIO().start();
        if (setup.waitFor() != 0) {
            throw new AssertionError("setup-hosts failed");
        }
        File android = new File(folder, "fieldbird/androidtools/android");
        projects = new File(android, "projects");
        projects.mkdirs();
        // An empty jar beside the android directory is added to the class path.
        File jar = new File(android.getParentFile(), "AndroidTools.jar");
        jar.createNewFile();
        System.setProperty("java.class.path", System.getProperty("java.class.path") + File.pathSeparator + jar);
        System.setProperty("user.dir", android.getPath());
        System.setProperty("JAVA_HOME", new File(folder, "jdk1.7.0").getPath());
        System.setProperty("ANDROID_HOME", SDK.getPath());
        // A non-null antHome replaces the default, as the missing-host test does.
        System.setProperty("ANT_HOME", antHome == null ? new File(folder, "ant1.8.4").getPath() : antHome);
        File browser = new File(folder, "browser.sh");
        // The browser script appends its arguments as one line to browsed.txt in the temporary
        // folder.
        Files.write(browser.toPath(), ("#!/bin/sh\necho \"$@\" >> " + folder + "/browsed.txt\n").getBytes());
        browser.setExecutable(true);
        System.setProperty("BROWSER", browser.getPath());
    }

    public static File browsed() {
        // Four parents up from projects is the temporary folder that environment wrote the browser
        // script into.
        return new File(projects.getParentFile().getParentFile().getParentFile().getParentFile(), "browsed.txt");
    }

    /** Starts Android Tools as AndroidTools.sh does and waits for its window. */
    public static AndroidTools start() throws Exception {
        // main returns before the window shows, so the method polls the frames for a showing
        // AndroidTools window.
        AndroidTools.main(new String[0]);
        final AtomicReference<AndroidTools> found = new AtomicReference<AndroidTools>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Frame frame : Frame.getFrames()) {
                    if (frame instanceof AndroidTools && frame.isShowing()) {
                        found.set((AndroidTools) frame);
                    }
                }
                return found.get() != null;
            }
        });
        idle();
        return found.get();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        Swing.waitFor(condition);
    }

    public static <T> T onEdt(Callable<T> callable) throws Exception {
        return Swing.onEdt(callable);
    }

    /**
     * Sleeps 300 ms and then runs an empty callable on the event thread; onEdt returns that
     * callable's result, so events queued before it have been handled.
     */
    public static void idle() throws Exception {
        Thread.sleep(300);
        onEdt(new Callable<Void>() {
            public Void call() {
                return null;
            }
        });
    }

    /** Clicks the menu item of the menu bar with the action command, within a submenu and with a
      * text if given. */
    public static void menu(final JFrame frame, final String command, final String... path) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                // Searches the whole menu bar; an item that is missing fails the test instead of
                // being skipped.
                JMenuItem item = find(frame.getJMenuBar().getSubElements(), command, path);
                if (item == null) {
                    throw new AssertionError("no menu item " + command);
                }
                item.doClick();
                return null;
            }
        });
        idle();
    }

    /**
     * Searches depth first and returns the first item whose action command matches; path[0], when
     * given, must be the text of the menu the item's popup belongs to, and path[1] the item's own
     * text.
     */
    private static JMenuItem find(javax.swing.MenuElement[] elements, String command, String[] path) {
        for (javax.swing.MenuElement element : elements) {
            if (element instanceof JMenu) {
                JMenuItem found = find(((JMenu) element).getPopupMenu().getSubElements(), command, path);
                if (found != null) {
                    return found;
                }
            } else if (element instanceof JMenuItem) {
                JMenuItem item = (JMenuItem) element;
                // Casting the parent and invoker assumes the item sits in a popup opened by a
                // JMenu, which holds for menu bar items.
                boolean inPath = path.length == 0 || path[0].equals(((JMenu) ((javax.swing.JPopupMenu)
                    item.getParent()).getInvoker()).getText());
                inPath = inPath && (path.length < 2 || path[1].equals(item.getText()));
                if (command.equals(item.getActionCommand()) && inPath) {
                    return item;
                }
            } else if (element instanceof javax.swing.JPopupMenu) {
                JMenuItem found = find(element.getSubElements(), command, path);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Selects a node of the tree by its path below projects/, as a click does. */
    public static void select(final AndroidTools androidTools, final String filePath) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                TreePath path = androidTools.getTreePath(filePath);
                androidTools.tree.setSelectionPath(path);
                return null;
            }
        });
        // The tree's selection listeners run before select returns.
        idle();
    }

    /** Waits for a window whose title starts with the text and whose output contains the text. */
    public static String output(final String title, final String contains) throws Exception {
        // Polls until a showing JFrame whose title starts with title has a text component
        // containing contains, then returns that component's full text.
        final AtomicReference<String> text = new AtomicReference<String>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return onEdt(new Callable<Boolean>() {
                    public Boolean call() {
                        for (Frame frame : Frame.getFrames()) {
                            if (frame.getTitle().startsWith(title) && frame.isShowing() && frame instanceof JFrame) {
                                for (JTextComponent area : Dialogs.all(((JFrame) frame).getContentPane(), JTextComponent.class)) {
                                    if (area.getText().contains(contains)) {
                                        text.set(area.getText());
                                        return true;
                                    }
                                }
                            }
                        }
                        return false;
                    }
                });
            }
        });
        return text.get();
    }

    /** Types a line in the input field of the window whose title starts with the text. */
    public static void field(final String title, final String line) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                for (Frame frame : Frame.getFrames()) {
                    if (frame.getTitle().startsWith(title) && frame.isShowing() && frame instanceof JFrame) {
                        utilities.ExtendedJTextField field = Dialogs.find(((JFrame) frame).getContentPane(),
                            utilities.ExtendedJTextField.class);
                        // The text is set before postActionEvent, which notifies the field's
                        // action listeners as the Enter key does.
                        field.setText(line);
                        field.postActionEvent();
                        return null;
                    }
                }
                throw new AssertionError("no window " + title);
            }
        });
    }

    /** Double clicks a line of the output in the window with the title. */
    public static void doubleClick(final String title, final int line) throws Exception {
        // Finds the screen point two characters into the line, at half its height, after scrolling
        // so the line is on screen.
        java.awt.Point point = onEdt(new Callable<java.awt.Point>() {
            public java.awt.Point call() throws Exception {
                for (Frame frame : Frame.getFrames()) {
                    if (frame.getTitle().equals(title) && frame.isShowing()) {
                        frame.toFront();
                        javax.swing.JTextArea area = Dialogs.find(((JFrame) frame).getContentPane(), javax.swing.JTextArea.class);
                        area.scrollRectToVisible(area.modelToView(area.getLineStartOffset(line)));
                        java.awt.Rectangle bounds = area.modelToView(area.getLineStartOffset(line) + 2);
                        java.awt.Point origin = area.getLocationOnScreen();
                        return new java.awt.Point(origin.x + bounds.x, origin.y + bounds.y + bounds.height / 2);
                    }
                }
                throw new AssertionError("no window " + title);
            }
        });
        // The Robot sends real mouse input, so the text area's own mouse listeners see it; the two
        // clicks come back to back so they count as one double click.
        java.awt.Robot robot = new java.awt.Robot();
        robot.mouseMove(point.x, point.y);
        for (int i = 0; i < 2; i++) {
            robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        }
        robot.waitForIdle();
    }

    /** Closes the output windows, as their close boxes do. */
    public static void closeWindows() throws Exception {
        // Only showing JFrames that do nothing on close, other than Android Tools and Edit, get
        // WINDOW_CLOSING, so their own window listeners decide how to close.
        onEdt(new Callable<Void>() {
            public Void call() {
                for (Frame frame : Frame.getFrames()) {
                    if (frame.isShowing() && !(frame instanceof AndroidTools) && frame instanceof JFrame
                        && ((JFrame) frame).getDefaultCloseOperation() == JFrame.DO_NOTHING_ON_CLOSE
                        && !(frame instanceof edit.Edit)) {
                        frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
                    }
                }
                return null;
            }
        });
    }

    /**
     * Joins the items with commas; an empty first item leaves a leading comma, as in ",1,2".
     */
    public static String items(javax.swing.JComboBox box) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < box.getItemCount(); i++) {
            text.append(i == 0 ? "" : ",").append(box.getItemAt(i));
        }
        return text.toString();
    }
}
