/*
 * Drives one running Android Tools window through its File, Edit, View and Help commands on a
 * single generated project, checking the files on disk, the tree, the combo boxes and the text of
 * the messages its dialogs show. startOnAProject builds the project "Files" once and keeps the
 * window in a static field that every test shares. The tests run in name order and rely on it: the
 * directory made in a02 is renamed in a04 and deleted in a06, the file made in a03 goes the same
 * way, and z11 must come last because it exits. Answers are handed to Dialogs before each command
 * that raises a dialog.
 */
package androidtools;

import static androidtools.AndroidToolsTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JPopupMenu;
import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import edit.Edit;
import utilities.Dialogs;

/** A2 to A11, A42 and A43: the File menu, the tree and boxes, the embedded Edit and Help. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AndroidToolsFileTest {
    /**
     * Set once in startOnAProject and shared by every test, so a test that closes or changes the
     * window changes what the later tests see.
     */
    private static AndroidTools androidTools;

    @BeforeClass
    public static void startOnAProject() throws Exception {
        // A null Ant home keeps the Ant directory that the host layout provides.
        environment(null);
        // Runs the SDK's android command in the projects directory to make a real project; the
        // exit status is asserted so that no test runs on a half-made project.
        Process create = new ProcessBuilder(new File(SDK, "tools/android").getPath(), "create", "project",
            "--activity", "Files", "--package", "com.example.files", "--path", "Files", "--target", "1")
            .directory(projects).start();
        assertEquals(0, create.waitFor());
        // An empty debug apk in bin, which a45 expects to offer nothing but Show File Properties.
        new File(projects, "Files/bin").mkdirs();
        new File(projects, "Files/bin/Files-debug.apk").createNewFile();
        // An icon copied from a sample gives View File and the drawable boxes a real image to work
        // on.
        new File(projects, "Files/res/drawable").mkdirs();
        Files.copy(new File(SDK, "samples/HelloSample/res/drawable/icon.png").toPath(),
            new File(projects, "Files/res/drawable/icon.png").toPath());
        // Started only after the project exists, so the tree is filled with it from the start.
        androidTools = start();
    }

    /**
     * Selects the node first, so the menu bar command that follows is run with that node selected.
     */
    private static void file(String command, String selected) throws Exception {
        select(androidTools, selected);
        menu(androidTools, command);
    }

    /**
     * Reads the whole file below projects as one string in the platform's default charset.
     */
    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(projects, path).toPath()));
    }

    /**
     * The OK is given before the command because the refusal message appears while the command
     * runs; the method then waits up to 10000 ms and returns the text that was shown.
     */
    private static String refused(String command, String selected) throws Exception {
        Dialogs.answer("OK");
        file(command, selected);
        Dialogs.waitAnswered(10000);
        return Dialogs.lastMessage();
    }

    /**
     * The name and OK answer the name dialog and Yes answers the confirmation; layout-land is left
     * for a04 to rename.
     */
    @Test
    public void a02CreateDirectoryWhereAllowed() throws Exception {
        Dialogs.answer("layout-land", "OK");
        Dialogs.answer("Yes");
        file("Create Directory", "Files/res");
        assertTrue(new File(projects, "Files/res/layout-land").isDirectory());
        // Four path elements are the root, Files, res and the new layout-land node, so the tree
        // shows the directory at once.
        assertTrue(onEdt(() -> androidTools.getTreePath("Files/res/layout-land").getPathCount() == 4));
        assertEquals("Directory isn't creatable in Directory\nFiles/bin", refused("Create Directory", "Files/bin"));
    }

    /**
     * Each file name picks a template: a Java file gets the package line and an Activity subclass,
     * an XML file only the XML declaration, and a properties file one comment line.
     */
    @Test
    public void a03CreateFileFromEachTemplate() throws Exception {
        Dialogs.answer("Second.java", "OK");
        Dialogs.answer("Yes");
        file("Create File", "Files/src/com/example/files");
        String java = read("Files/src/com/example/files/Second.java");
        assertTrue(java.startsWith("package com.example.files;\n"));
        assertTrue(java.contains("public class Second extends Activity"));

        Dialogs.answer("colors.xml", "OK");
        Dialogs.answer("Yes");
        file("Create File", "Files/res/values");
        assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n", read("Files/res/values/colors.xml"));

        Dialogs.answer("app.properties", "OK");
        Dialogs.answer("Yes");
        file("Create File", "Files");
        assertEquals("# This file is for properties.\n", read("Files/app.properties"));

        // A txt name is refused after the name dialog, so the second answer is the OK for the
        // error message rather than a Yes.
        Dialogs.answer("notes.txt", "OK");
        Dialogs.answer("OK");
        file("Create File", "Files");
        Dialogs.waitAnswered(10000);
        assertEquals("File name isn't valid\nnotes.txt", Dialogs.lastMessage());
        assertEquals("File isn't creatable in Directory\nFiles/src", refused("Create File", "Files/src"));
    }

    /**
     * Renames what a02 and a03 made, and checks that the manifest and src are refused because the
     * project needs them.
     */
    @Test
    public void a04RenameDirectoryAndFileButNotRequiredOnes() throws Exception {
        Dialogs.answer("layout-port", "OK");
        Dialogs.answer("Yes");
        file("Rename Directory", "Files/res/layout-land");
        assertTrue(new File(projects, "Files/res/layout-port").isDirectory());
        Dialogs.answer("other.properties", "OK");
        Dialogs.answer("Yes");
        file("Rename File", "Files/app.properties");
        assertTrue(new File(projects, "Files/other.properties").isFile());
        assertEquals("File isn't renamable\nFiles/AndroidManifest.xml", refused("Rename File", "Files/AndroidManifest.xml"));
        assertEquals("Directory isn't renamable\nFiles/src", refused("Rename Directory", "Files/src"));
    }

    /**
     * Deletes the file and directory renamed in a04, so this test depends on a04 having passed.
     */
    @Test
    public void a06DeleteDirectoryAndFile() throws Exception {
        Dialogs.answer("Yes");
        file("Delete File", "Files/other.properties");
        assertFalse(new File(projects, "Files/other.properties").exists());
        Dialogs.answer("Yes");
        file("Delete Directory", "Files/res/layout-port");
        assertFalse(new File(projects, "Files/res/layout-port").exists());
        assertEquals("File isn't deletable\nFiles/build.xml", refused("Delete File", "Files/build.xml"));
    }

    @Test
    public void a08EditFilesRefusesChangesWhileOpenAndReopens() throws Exception {
        // The second file is asked for before Edit's frame is built, and goes to the same frame.
        // Each request starts a thread of its own, so the tabs may come in either order.
        onEdt(() -> {
            androidTools.editFile("Files/res/values/strings.xml");
            androidTools.editFile("Files/AndroidManifest.xml");
            return null;
        });
        // Waits until both tabs exist and both have a path, since the two requests finish on
        // threads of their own.
        waitFor(() -> onEdt(() -> Edit.getTabCount() == 2 && Edit.getFilePath(0) != null && Edit.getFilePath(1) != null));
        // Compared as sets because the tab order is not fixed.
        assertEquals(new HashSet<String>(Arrays.asList(new File(projects, "Files/AndroidManifest.xml").getPath(),
            new File(projects, "Files/res/values/strings.xml").getPath())),
            new HashSet<String>(Arrays.asList(Edit.getFilePath(0), Edit.getFilePath(1))));
        // Counts showing Edit frames, proving that both files went into one frame.
        assertEquals(1, onEdt(() -> {
            int frames = 0;
            for (Frame frame : Frame.getFrames()) {
                frames += frame instanceof Edit && frame.isShowing() ? 1 : 0;
            }
            return frames;
        }).intValue());

        // While a file is open, renaming it and deleting its directory are both refused.
        assertTrue(refused("Rename File", "Files/res/values/strings.xml").startsWith("Close File first\n"));
        assertTrue(refused("Delete Directory", "Files/res/values").startsWith("Close File first\n"));
        // Android Tools refuses to exit while Edit is open.
        Dialogs.answer("OK");
        menu(androidTools, "Exit Android Tools");
        Dialogs.waitAnswered(10000);
        assertEquals("Exit Edit first", Dialogs.lastMessage());

        Frame edit = onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof Edit && frame.isShowing()) {
                    return frame;
                }
            }
            return null;
        });
        // Two Close File commands close both tabs, and the wait below shows that closing the last
        // tab hides the frame.
        menu((Edit) edit, "Close File");
        menu((Edit) edit, "Close File");
        waitFor(() -> !edit.isShowing());
        // Opening a file again after the frame was hidden gives a frame with exactly one tab.
        file("Edit File", "Files/build.xml");
        waitFor(() -> onEdt(() -> Edit.getTabCount() == 1
            && new File(projects, "Files/build.xml").getPath().equals(Edit.getFilePath(0))));
    }

    @Test
    public void a09ViewImageAndA10ShowProperties() throws Exception {
        file("View File", "Files/res/drawable/icon.png");
        // Waits for the viewer frame, titled "View " and the path, to show at a width of at least
        // 48.
        waitFor(() -> onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.getTitle().equals("View Files/res/drawable/icon.png") && frame.isShowing()) {
                    return frame.getWidth() >= 48;
                }
            }
            return false;
        }));
        Dialogs.answer("OK");
        file("Show File Properties", "Files/AndroidManifest.xml");
        Dialogs.waitAnswered(10000);
        // The properties message is checked by its Path row, whose cells are separated by "|", and
        // by the presence of a Total row.
        assertTrue(Dialogs.lastMessage().contains("Path|" + new File(projects, "Files/AndroidManifest.xml").getPath() + "|"));
        assertTrue(Dialogs.lastMessage().contains("Total|"));
    }

    @Test
    public void a42HelpOpensTheBrowserOrSaysThePageIsAbsent() throws Exception {
        // Each browse command runs the BROWSER script from environment, which appends its
        // arguments as one line to browsed.txt.
        String[] browsed = {"Browse Getting Started", "Browse Android API Specification", "Browse Android Tools",
            "Browse Android Developers Guide", "Browse Ant Manual"};
        for (String command : browsed) {
            menu(androidTools, command);
        }
        // One line per command means every command has reached the browser.
        waitFor(() -> browsed().isFile() && Files.readAllLines(browsed().toPath()).size() == browsed.length);
        String pages = new String(Files.readAllBytes(browsed().toPath()));
        assertTrue(pages.contains("/AndroidTools/GettingStarted.html"));
        assertTrue(pages.contains("file://" + SDK + "/docs/reference/index.html"));
        assertTrue(pages.contains("file://" + SDK + "/docs/tools/help/index.html"));
        assertTrue(pages.contains("file://" + SDK + "/docs/guide/index.html"));
        assertTrue(pages.contains("/ant1.8.4/docs/manual/index.html"));

        Dialogs.answer("OK");
        // The Java Tutorial command is refused with a message instead of opening a page.
        menu(androidTools, "Browse Java Tutorial");
        Dialogs.waitAnswered(10000);
        assertEquals("Install Java Tutorial Archive File first", Dialogs.lastMessage());
        Dialogs.answer("OK");
        menu(androidTools, "About Android Tools");
        Dialogs.waitAnswered(10000);
        assertTrue(Dialogs.lastMessage().startsWith("Android Tools Version 0.05"));
    }

    @Test
    public void a43BoxesFollowTheTreeAndTheTreeFollowsTheBoxes() throws Exception {
        // Selecting one file in the tree fills every box with its project, that project's main
        // files and the selected value file.
        select(androidTools, "Files/res/values/strings.xml");
        assertEquals("Files", androidTools.projectDirectoryComboBox.getSelectedItem().toString());
        assertEquals("AndroidManifest.xml", androidTools.manifestFileComboBox.getSelectedItem().toString());
        assertEquals("local.properties", androidTools.propertiesFileComboBox.getSelectedItem().toString());
        assertEquals("build.xml", androidTools.buildFileComboBox.getSelectedItem().toString());
        assertEquals("values", androidTools.valueDirectoryComboBox.getSelectedItem().toString());
        assertEquals("strings.xml", androidTools.valueFileComboBox.getSelectedItem().toString());
        assertEquals("drawable", androidTools.drawableDirectoryComboBox.getSelectedItem().toString());
        assertEquals("icon.png", androidTools.drawableFileComboBox.getSelectedItem().toString());
        assertEquals("com", androidTools.sourceDirectoryComboBox.getSelectedItem().toString());

        onEdt(() -> {
            // Works the other way round: choosing a layout file in its box selects that node in
            // the tree once the event queue is idle.
            androidTools.layoutFileComboBox.setSelectedItem("main.xml");
            return null;
        });
        idle();
        assertEquals("Files/res/layout/main.xml", androidTools.getFilePath(androidTools.tree.getSelectionPath()));

        onEdt(() -> {
            // The Android target box is a single component that moves between the advanced and
            // basic tabs as they are selected.
            androidTools.tabbedPane.setSelectedIndex(androidTools.advancedTabIndex);
            return null;
        });
        assertSame(androidTools.advancedTab, androidTools.androidTargetComboBox.getParent());
        onEdt(() -> {
            androidTools.tabbedPane.setSelectedIndex(androidTools.basicTabIndex);
            return null;
        });
        assertSame(androidTools.basicTab, androidTools.androidTargetComboBox.getParent());
    }

    @Test
    public void a44DoubleClickOpensTextInEditAndImagesInTheViewer() throws Exception {
        // Starts on the advanced tab, so double clicking works there too.
        onEdt(() -> {
            androidTools.tabbedPane.setSelectedIndex(androidTools.advancedTabIndex);
            return null;
        });
        select(androidTools, "Files/res/layout/main.xml");
        doubleClickTree("Files/res/layout/main.xml");
        // A text file opens in Edit, found by its project directory path and its file path.
        waitFor(() -> onEdt(() -> Edit.getTabIndex(Environment.PROJECT_DIRECTORY_PATH, "Files/res/layout/main.xml") > -1));
        // Viewer frames left by earlier tests are disposed, so the wait below can only succeed on
        // a frame this double click opens.
        onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.getTitle().startsWith("View ")) {
                    frame.dispose();
                }
            }
            return null;
        });
        select(androidTools, "Files/res/drawable/icon.png");
        doubleClickTree("Files/res/drawable/icon.png");
        waitFor(() -> onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.getTitle().equals("View Files/res/drawable/icon.png") && frame.isShowing()) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** Sends a left double click to the tree at the node, as the mouse does. */
    private static void doubleClickTree(String path) throws Exception {
        // Sends two MOUSE_CLICKED events with click counts 1 and 2, one millisecond apart, 5
        // pixels into the node's bounds at half its height.
        onEdt(() -> {
            TreePath treePath = androidTools.getTreePath(path);
            Rectangle bounds = androidTools.tree.getPathBounds(treePath);
            long when = System.currentTimeMillis();
            for (int click = 1; click <= 2; click++) {
                androidTools.tree.dispatchEvent(new java.awt.event.MouseEvent(androidTools.tree,
                    java.awt.event.MouseEvent.MOUSE_CLICKED, when + click, InputEvent.BUTTON1_DOWN_MASK,
                    bounds.x + 5, bounds.y + bounds.height / 2, click, false, java.awt.event.MouseEvent.BUTTON1));
            }
            return null;
        });
        // Lets the handlers of the two clicks run before the caller waits.
        idle();
    }

    /**
     * Lists the action command of each item in the node's popup, each followed by "|"; a null path
     * stands for the root node.
     */
    private static String popup(String path) throws Exception {
        return onEdt(() -> {
            JPopupMenu menu = androidTools.getPopupMenu(path == null ? new TreePath(androidTools.rootNode)
                : androidTools.getTreePath(path));
            StringBuilder commands = new StringBuilder();
            for (JMenuItem item : Dialogs.all(menu, JMenuItem.class)) {
                commands.append(item.getActionCommand()).append('|');
            }
            return commands.toString();
        });
    }

    @Test
    public void a45EachKindOfNodeHasItsPopup() throws Exception {
        // Adds a FilesTest directory and node under the root so that a45 can check the popup for a
        // test project next to Files.
        new File(projects, "FilesTest").mkdirs();
        onEdt(() -> {
            javax.swing.tree.DefaultMutableTreeNode test = new javax.swing.tree.DefaultMutableTreeNode("FilesTest", true);
            androidTools.rootNode.add(test);
            androidTools.reload();
            return null;
        });
        assertTrue(popup("Files").contains("Delete Android Project|"));
        assertTrue(popup("FilesTest").contains("Update Android Test|"));
        assertFalse(popup("Files").contains("Update Android Test|"));
        assertTrue(popup("Files/src").contains("Create Directory|"));
        assertTrue(popup("Files/res/values").contains("Rename Directory|"));
        // The apk in bin offers only the properties command.
        assertEquals("Show File Properties|", popup("Files/bin/Files-debug.apk"));
        assertTrue(popup("Files/AndroidManifest.xml").contains("Edit File|"));
        assertFalse(popup("Files/AndroidManifest.xml").contains("Delete File|"));
        assertTrue(popup("Files/build.xml").contains("List Ant Targets|"));
        assertTrue(popup(null).contains("Create Android Project|"));
        // A null popup makes String.valueOf give "null", which the replace turns into the expected
        // empty string.
        assertEquals("", onEdt(() -> String.valueOf(androidTools.getPopupMenu(androidTools.getTreePath("Files/bin")))).replace("null", ""));
    }

    /**
     * Spaces are refused in names and in package names, while underscores, hyphens, digits and
     * dots in a package are accepted.
     */
    @Test
    public void b01NamesAndPackageNames() {
        assertTrue(androidTools.isName("Hello_World-2"));
        assertFalse(androidTools.isName("Hello World"));
        assertTrue(androidTools.isPackageName("com.example.files"));
        assertFalse(androidTools.isPackageName("com.exa mple"));
    }

    @Test
    public void z11ExitStopsAdbAndEnds() throws Exception {
        // Edit frames still showing are sent WINDOW_CLOSING, as their close box would do, and the
        // wait for no tabs shows that they have closed.
        onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof Edit && frame.isShowing()) {
                    frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
                }
            }
            return null;
        });
        waitFor(() -> Edit.getTabCount() == 0);
        // The file below the home directory exists while the debug bridge runs, so it shows
        // whether exiting stopped the bridge.
        File server = new File(System.getProperty("user.home"), ".android/stand-in/adb-server");
        menu(androidTools, "Start Android Debug Bridge");
        waitFor(() -> server.exists());
        // Swing.exitStatus returns the status that the exit command ends with.
        int status = utilities.Swing.exitStatus(() -> {
            menu(androidTools, "Exit Android Tools");
            return null;
        });
        assertEquals(0, status);
        assertFalse(server.exists());
    }
}
