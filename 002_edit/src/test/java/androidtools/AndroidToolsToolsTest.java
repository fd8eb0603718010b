/*
 * Drives the Android Tools window through its Tools menu against the SDK, Ant and the JDK's
 * keytool. It checks output windows, dialog messages, combo boxes, the project tree and files
 * under the user's home. Tests run in name order and build on each other: a15 creates the AVD that
 * a17 boots, a28 creates the Hello project that later tests build, install, analyze and sign, and
 * a17's emulators serve b21. Dialog answers are queued with Dialogs.answer before the menu command
 * that asks for them. The class hooks start one shared AndroidTools and afterwards kill the
 * emulators and delete the created AVD files and keystore.
 */
package androidtools;

import static androidtools.AndroidToolsTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.tree.TreeNode;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import utilities.Dialogs;

/** A12 to A41: the Tools menu on the stand-in SDK, Debian's Ant and the JDK's keytool. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AndroidToolsToolsTest {
    /**
     * The suffix is nanoTime modulo 100000, so up to five digits: a nanoTime ending in 4012345
     * gives TestAvd12345, which keeps this run's AVD apart from others under ~/.android/avd in
     * most cases.
     */
    private static final String AVD = "TestAvd" + System.nanoTime() % 100000;
    /**
     * Created under ~/.android by b35, which also deletes it; stopDevices removes it too in case
     * b35 stopped early.
     */
    private static final String KEYSTORE = "test" + System.nanoTime() % 100000 + ".keystore";
    /**
     * Shared by every test, so selections, the tree and open windows carry from one test to the
     * next.
     */
    private static AndroidTools androidTools;

    @BeforeClass
    public static void startAndroidTools() throws Exception {
        environment(null);
        androidTools = start();
    }

    /**
     * pkill -f matches the whole command line, so only emulators started with this run's AVD name
     * and scale are killed before their AVD files are removed.
     */
    @AfterClass
    public static void stopDevices() throws Exception {
        // The stand-in emulators that the test started end with their processes.
        new ProcessBuilder("pkill", "-f", "emulator -scale 0.8 -avd " + AVD).start().waitFor();
        // rm -rf is used because the .avd entry is a directory, which File.delete would not remove
        // while it has contents.
        for (String name : new String[] {AVD + ".avd", AVD + ".ini", AVD + "B.ini"}) {
            File file = new File(System.getProperty("user.home"), ".android/avd/" + name);
            new ProcessBuilder("rm", "-rf", file.getPath()).start().waitFor();
        }
        new File(System.getProperty("user.home"), ".android/" + KEYSTORE).delete();
    }

    @Before
    public void clearAnswersAndWindows() throws Exception {
        // Answers queued but not used by an earlier test are dropped, so a stale Yes or OK cannot
        // answer a dialog here.
        Dialogs.clear();
        closeWindows();
    }

    /**
     * Extra names walk into a submenu, as in tools("Install Application Package", "Install",
     * "release").
     */
    private static void tools(String command, String... path) throws Exception {
        menu(androidTools, command, path);
    }

    /**
     * Walks down from rootNode one name per level, matching children by toString on the event
     * thread; it fails at the first missing level, and with no names it returns true.
     */
    private static boolean inTree(String... names) throws Exception {
        return onEdt(new Callable<Boolean>() {
            public Boolean call() {
                TreeNode node = androidTools.rootNode;
                for (String name : names) {
                    TreeNode child = null;
                    // The loop does not stop at a match, so with duplicate names the last matching
                    // child is taken.
                    for (int i = 0; i < node.getChildCount(); i++) {
                        if (node.getChildAt(i).toString().equals(name)) {
                            child = node.getChildAt(i);
                        }
                    }
                    if (child == null) {
                        return false;
                    }
                    node = child;
                }
                return true;
            }
        });
    }

    /** Chooses an Ant target once the box, which a project selection refills in the background,
      * has settled. */
    private static void antTarget(String name) throws Exception {
        waitFor(() -> items(androidTools.antTargetComboBox).contains(name));
        // Once the item appears, the background refill may still replace the box contents, so the
        // test waits 1500 ms before choosing.
        Thread.sleep(1500);
        choose(androidTools.antTargetComboBox, name);
        assertEquals(name, androidTools.antTargetComboBox.getSelectedItem());
    }

    /**
     * Sets the selection on the event thread, then calls idle() before returning to the caller.
     */
    private static void choose(final javax.swing.JComboBox box, final Object item) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                box.setSelectedItem(item);
                return null;
            }
        });
        idle();
    }

    @Test
    public void a12ListTargetsRefillsTheTargetBox() throws Exception {
        // Clearing the target first lets the test observe the box being refilled by the listing.
        choose(androidTools.androidTargetComboBox, "");
        tools("List Android Targets");
        assertTrue(output("List Android Targets", "id: 2 or \"addon-stand-in-34\"").contains("id: 1 or \"android-34\""));
        // The listing in a12 shows ids 1 and 2, and the refill leaves "2" selected.
        waitFor(() -> "2".equals(androidTools.androidTargetComboBox.getSelectedItem()));
        // items joins the entries with commas after the empty first entry: ",1,2" is "", "1" and
        // "2".
        assertEquals(",1,2", items(androidTools.androidTargetComboBox));
    }

    @Test
    public void a13UpdateTargetsRunsTheSdkUpdateAndA40TheLogShowsIt() throws Exception {
        tools("Update Android Targets");
        tools("Show Android Tools Log");
        // No output window is checked for the update; the log window must record the command that
        // ran.
        output("Android Tools Log", "Command:   android update sdk");
        closeWindows();
    }

    @Test
    public void a15CreateTwoAvdsListAndDeleteOne() throws Exception {
        // Each pass queues the name with OK and then Yes before the command, and answers "no" in
        // the output window's field to the hardware-profile prompt.
        for (String name : new String[] {"B" + AVD, AVD}) {
            Dialogs.answer(name, "OK");
            Dialogs.answer("Yes");
            tools("Create Android Virtual Device");
            output("Create Android Virtual Device " + name, "custom hardware profile");
            field("Create Android Virtual Device " + name, "no");
            output("Create Android Virtual Device " + name, "Created AVD '" + name + "'");
            waitFor(() -> name.equals(androidTools.androidVirtualDeviceComboBox.getSelectedItem()));
        }
        tools("List Android Virtual Devices");
        // The trailing newline makes the second match exact, so a longer name starting with AVD
        // would not pass.
        assertTrue(output("List Android Virtual Devices", "Name: " + "B" + AVD).contains("Name: " + AVD + "\n"));

        choose(androidTools.androidVirtualDeviceComboBox, "B" + AVD);
        Dialogs.answer("Yes");
        tools("Delete Android Virtual Device");
        waitFor(() -> !items(androidTools.androidVirtualDeviceComboBox).contains("B" + AVD));
        assertFalse(new File(System.getProperty("user.home"), ".android/avd/" + AVD + "B.avd").exists());

        // A second create with an existing name shows a message box; the second OK closes it, and
        // waitAnswered waits up to 10000 ms for that.
        Dialogs.answer(AVD, "OK");
        Dialogs.answer("OK");
        tools("Create Android Virtual Device");
        Dialogs.waitAnswered(10000);
        assertEquals("Android Virtual Device already exists\n" + AVD, Dialogs.lastMessage());
    }

    @Test
    public void a17StartEmulatorsAndListDevicesSorted() throws Exception {
        choose(androidTools.androidVirtualDeviceComboBox, AVD);
        tools("Start Android Device Emulator");
        tools("Start Android Device Emulator");
        tools("List Android Devices");
        output("List Android Devices", "\tdevice");
        // Three items are the empty entry plus the serials of the two emulators just started.
        waitFor(() -> androidTools.androidDeviceComboBox.getItemCount() >= 3);
        // The first device ends and a new one takes its serial, so adb lists the serials out of
        // order.
        String first = (String) androidTools.androidDeviceComboBox.getItemAt(1);
        File pid = new File(System.getProperty("user.home"), ".android/stand-in/devices/" + first + "/pid");
        // The pid file holds the process id; trim drops any line end before kill gets it.
        new ProcessBuilder("kill", new String(Files.readAllBytes(pid.toPath())).trim()).start().waitFor();
        // Once the pid file is gone, a third start takes the freed serial and writes the file
        // again.
        waitFor(() -> !pid.exists());
        tools("Start Android Device Emulator");
        waitFor(() -> pid.exists());
        closeWindows();
        tools("List Android Devices");
        output("List Android Devices", first + "\tdevice");
        waitFor(() -> androidTools.androidDeviceComboBox.getItemCount() >= 3);
        // substring(1) drops the comma of the empty entry, so ",a,b" splits into "a" and "b"
        // before the order is compared.
        String[] devices = items(androidTools.androidDeviceComboBox).substring(1).split(",");
        String[] sorted = devices.clone();
        java.util.Arrays.sort(sorted);
        assertArrayEquals(sorted, devices);
        // After the refill, the box selects the smallest serial.
        assertEquals(devices[0], androidTools.androidDeviceComboBox.getSelectedItem());
        closeWindows();
    }

    @Test
    public void a19StartAndStopAdb() throws Exception {
        // Stopping first means the start really launches the daemon and prints the started
        // message.
        tools("Stop Android Debug Bridge");
        tools("Start Android Debug Bridge");
        output("Start Android Debug Bridge", "daemon started successfully");
        tools("Stop Android Debug Bridge");
        // The server's marker file under ~/.android must be gone once it stops.
        assertFalse(new File(System.getProperty("user.home"), ".android/stand-in/adb-server").exists());
        closeWindows();
    }

    @Test
    public void a28CreateProjectFillsTreeAndAntTargets() throws Exception {
        choose(androidTools.androidTargetComboBox, "1");
        // The answers are the project name and the package name, each with OK, then Yes to
        // confirm.
        Dialogs.answer("Hello", "OK");
        Dialogs.answer("com.example.hello", "OK");
        Dialogs.answer("Yes");
        tools("Create Android Project");
        waitFor(() -> inTree("Hello", "src", "com", "example", "hello", "Hello.java") && inTree("Hello", "res"));
        select(androidTools, "Hello");
        // Selecting the project refills the Ant target box with the targets of its build file.
        waitFor(() -> items(androidTools.antTargetComboBox).equals(",clean,debug,help,release"));
        assertTrue(Files.readAllLines(new File(projects, "Hello/project.properties").toPath()).contains("target=android-34"));

        // Reusing the name shows an error box, which the queued OK closes.
        Dialogs.answer("Hello", "OK");
        Dialogs.answer("OK");
        tools("Create Android Project");
        Dialogs.waitAnswered(10000);
        assertEquals("Project Directory already exists\nHello", Dialogs.lastMessage());
        closeWindows();
    }

    @Test
    public void a38ListAntTargetsAndBuildDebugAndRelease() throws Exception {
        select(androidTools, "Hello");
        tools("List Ant Targets");
        output("List Ant Targets for Hello", " release ");
        // Each target is built in turn, and its package must appear as Hello-debug.apk or
        // Hello-release.apk.
        for (String target : new String[] {"debug", "release"}) {
            antTarget(target);
            tools("Build Ant Target");
            output("Build Ant Target " + target + " for Hello", "BUILD SUCCESSFUL");
            assertTrue(new File(projects, "Hello/bin/Hello-" + target + ".apk").isFile());
        }
        // The build adds bin and gen folders, which the tree must show afterwards.
        waitFor(() -> inTree("Hello", "bin", "Hello-debug.apk") && inTree("Hello", "gen"));
        closeWindows();
    }

    @Test
    public void a39BrokenBuildFileOpensAtItsLineOnDoubleClick() throws Exception {
        File build = new File(projects, "Hello/build.xml");
        String text = new String(Files.readAllBytes(build.toPath()));
        // A fail element placed before the clean target makes every build stop with the message
        // "broken".
        Files.write(build.toPath(), text.replace("<target name=\"clean\"", "<fail message=\"broken\"/>\n    <target name=\"clean\"").getBytes());
        select(androidTools, "Hello");
        antTarget("debug");
        tools("Build Ant Target");
        int failLine = text.substring(0, text.indexOf("<target name=\"clean\"")).split("\n", -1).length;
        String output = output("Build Ant Target debug for Hello", "BUILD FAILED");
        // Ant reports "path:line: broken"; the index of that row in the output is the row to
        // double-click.
        int line = java.util.Arrays.asList(output.split("\n")).indexOf(build.getPath() + ":" + failLine + ": broken");
        assertTrue(output, line > -1);
        doubleClick("Build Ant Target debug for Hello", line);
        // Double-clicking must open build.xml in an editor tab with the fail element selected.
        waitFor(() -> onEdt(() -> {
            int tab = edit.Edit.getTabIndex(Environment.PROJECT_DIRECTORY_PATH, "Hello/build.xml");
            javax.swing.text.JTextComponent area = tab < 0 ? null : edit.Edit.getTextArea(tab);
            return area != null && "<fail message=\"broken\"/>".equals(String.valueOf(area.getSelectedText()).trim());
        }));
        // The original build file is written back so later tests can build Hello.
        Files.write(build.toPath(), text.getBytes());
        closeWindows();
    }

    @Test
    public void a41SearchFindsTextInAnOutputWindow() throws Exception {
        tools("List Android Targets");
        output("List Android Targets", "Add-On");
        // The whole search runs on the event thread, including its assertion.
        onEdt(() -> {
            for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
                if (frame.getTitle().equals("List Android Targets") && frame.isShowing()) {
                    javax.swing.JFrame window = (javax.swing.JFrame) frame;
                    javax.swing.text.JTextComponent area = Dialogs.find(window.getContentPane(), javax.swing.text.JTextComponent.class);
                    area.setCaretPosition(0);
                    // Selects the first "Type:" so the find command searches on from there.
                    area.select(area.getText().indexOf("Type:"), area.getText().indexOf("Type:") + 5);
                    javax.swing.JMenuItem next = (javax.swing.JMenuItem) window.getJMenuBar().getMenu(0).getMenuComponent(0);
                    next.doClick();
                    // The first item of the first menu must move the selection to the next
                    // "Type:", which in the two-target listing is the last one.
                    assertEquals(area.getText().lastIndexOf("Type:"), area.getSelectionStart());
                }
            }
            return null;
        });
        closeWindows();
    }

    @Test
    public void b21InstallUninstallLogShellAndStressTest() throws Exception {
        tools("List Android Devices");
        waitFor(() -> androidTools.androidDeviceComboBox.getItemCount() > 1
            && new File(System.getProperty("user.home"), ".android/stand-in/devices/"
                + androidTools.androidDeviceComboBox.getSelectedItem()).isDirectory());
        closeWindows();
        select(androidTools, "Hello");
        tools("Install Application Package", "Install", "release");
        output("Install Application Package Hello/bin/Hello-release.apk", "Success");
        tools("Show Android Device Log");
        // The log window's title starts with "Android Device Log for ", and it must show the
        // install.
        output("Android Device Log for ", "installed com.example.hello");
        tools("Uninstall Application Package");
        output("Uninstall Application Package com.example.hello", "Success");
        // The same log window must also record the uninstall.
        output("Android Device Log for ", "uninstalled com.example.hello");

        tools("Start Android Device Shell");
        String shell = "Android Device Shell for " + androidTools.androidDeviceComboBox.getSelectedItem();
        output(shell, "$ ");
        // The shell keeps its state between commands: cat must read the file that echo wrote.
        field(shell, "echo first > kept.txt");
        field(shell, "cat kept.txt");
        output(shell, "first");
        String recalled = onEdt(() -> {
            for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
                if (frame.getTitle().equals(shell) && frame.isShowing()) {
                    utilities.ExtendedJTextField field = Dialogs.find(((javax.swing.JFrame) frame).getContentPane(),
                        utilities.ExtendedJTextField.class);
                    // The field's previous-text action recalls the last command entered, here "cat
                    // kept.txt".
                    field.getActionMap().get("previous-text").actionPerformed(null);
                    return field.getText();
                }
            }
            return null;
        });
        assertEquals("cat kept.txt", recalled);

        tools("Install Application Package", "Install", "debug");
        output("Install Application Package Hello/bin/Hello-debug.apk", "Success");
        tools("Run Stress Test");
        // The stress test runs against the installed package and must inject 500 events.
        output("Run Stress Test for com.example.hello", "Events injected: 500");
        closeWindows();
    }

    @Test
    public void b33CreateUpdateAndRunTheAndroidTest() throws Exception {
        select(androidTools, "Hello");
        // Yes confirms the test project, whose manifest must point at the Hello package.
        Dialogs.answer("Yes");
        tools("Create Android Test");
        waitFor(() -> inTree("HelloTest", "AndroidManifest.xml"));
        String manifest = new String(Files.readAllBytes(new File(projects, "HelloTest/AndroidManifest.xml").toPath()));
        assertTrue(manifest.contains("android:targetPackage=\"com.example.hello\""));

        select(androidTools, "HelloTest");
        tools("Update Android Test");
        output("Update Android Test", "Updated test project HelloTest");

        Dialogs.answer("OK");
        tools("Run Stress Test");
        Dialogs.waitAnswered(10000);
        // With HelloTest selected, Run Stress Test shows this message instead of running.
        assertEquals("Select Project Directory first", Dialogs.lastMessage());

        waitFor(() -> items(androidTools.antTargetComboBox).contains("debug"));
        Dialogs.answer("OK");
        tools("Install Application Package", "Install", "debug");
        Dialogs.waitAnswered(10000);
        // Installing before the debug build exists shows a message that names the missing target.
        assertEquals("Build Ant Target first\ndebug", Dialogs.lastMessage());
        antTarget("debug");
        tools("Build Ant Target");
        output("Build Ant Target debug for HelloTest", "BUILD SUCCESSFUL");
        tools("Install Application Package", "Install", "debug");
        output("Install Application Package HelloTest/bin/HelloTest-debug.apk", "Success");
        // The "Run" submenu item starts the test run for the installed test package.
        tools("Run Android Test", "Run");
        String run = output("Run Android Test com.example.hello.tests", "OK (1 tests)");
        assertTrue(run.contains("android.test.InstrumentationTestRunner: ran com.example.hello.tests.HelloTest"));
        closeWindows();
    }

    @Test
    public void b30UpdateAndAnalyzeTheProject() throws Exception {
        select(androidTools, "Hello");
        tools("Update Android Project");
        output("Update Android Project", "Updated project Hello");
        File strings = new File(projects, "Hello/res/values/strings.xml");
        String text = new String(Files.readAllBytes(strings.toPath()));
        Files.write(strings.toPath(), text.replace("</resources>", "").getBytes());
        tools("Analyze Android Project");
        String report = output("Analyze Android Project Hello", "1 errors");
        assertTrue(report, report.contains("Hello/res/values/strings.xml:6: Error: no element found"));
        // The file is written back so the project parses again.
        Files.write(strings.toPath(), text.getBytes());
        closeWindows();
    }

    @Test
    public void b31ImportAndDeleteTheSample() throws Exception {
        // A File answer picks the sample folder in the chooser, and Yes confirms the import.
        Dialogs.answer(new File(SDK, "samples/HelloSample"));
        Dialogs.answer("Yes");
        tools("Import Android Project");
        waitFor(() -> inTree("HelloSample", "res", "drawable", "icon.png"));
        assertTrue(new File(projects, "HelloSample/src/com/example/sample/HelloSample.java").isFile());

        select(androidTools, "HelloSample");
        Dialogs.answer("Yes");
        tools("Delete Android Project");
        // Deleting the project must remove it from both the tree and the disk.
        waitFor(() -> !inTree("HelloSample"));
        assertFalse(new File(projects, "HelloSample").exists());
    }

    @Test
    public void b35CreateListAndDeleteAKeystore() throws Exception {
        select(androidTools, "Hello");
        antTarget("release");
        // The answers are the key alias and the keystore name, each with OK, then Yes.
        Dialogs.answer("androidreleasekey", "OK");
        Dialogs.answer(KEYSTORE, "OK");
        Dialogs.answer("Yes");
        tools("Create Keystore File");
        String window = "Create Keystore File";
        String[] answers = {"secret1", "secret1", "Test Owner", "Unit", "Org", "City", "State", "US", "yes", ""};
        String[] prompts = {"Enter keystore password", "Re-enter new password", "first and last name",
            "organizational unit", "name of your organization", "City or Locality", "State or Province",
            "country code", "correct?", "correct?"};
        // Each answer is typed only after its prompt shows; the two arrays must stay the same
        // length and in the same order.
        for (int i = 0; i < answers.length; i++) {
            output(window, prompts[i]);
            field(window, answers[i]);
        }
        File keystore = new File(System.getProperty("user.home"), ".android/" + KEYSTORE);
        // The new keystore must exist on disk and be listed in the keystore box.
        waitFor(() -> keystore.isFile() && items(androidTools.keystoreFileComboBox).contains(KEYSTORE));
        closeWindows();

        choose(androidTools.keystoreFileComboBox, KEYSTORE);
        tools("List Keystore File");
        output("List Keystore File", "Enter keystore password");
        field("List Keystore File", "secret1");
        // The listing needs the password and then shows the entry, which starts with the alias and
        // a comma.
        output("List Keystore File", "androidreleasekey, ");
        closeWindows();

        Dialogs.answer("Yes");
        // Yes confirms the delete, which must remove both the file and the box entry.
        tools("Delete Keystore File");
        waitFor(() -> !keystore.exists() && !items(androidTools.keystoreFileComboBox).contains(KEYSTORE));
    }

    @Test
    public void b37DalvikDebugMonitorAndTheHarmlessMistakes() throws Exception {
        tools("Start Dalvik Debug Monitor");
        tools("Show Android Tools Log");
        // Only the log is checked to confirm the monitor command was run.
        output("Android Tools Log", "Command:   ddms");
        closeWindows();

        choose(androidTools.androidTargetComboBox, "");
        Dialogs.answer("OK");
        tools("Create Android Virtual Device");
        Dialogs.waitAnswered(10000);
        // With no target selected, creating an AVD only shows this message.
        assertEquals("Select Android Target first", Dialogs.lastMessage());
        choose(androidTools.androidTargetComboBox, "1");
        Dialogs.answer("Bad Name", "OK");
        Dialogs.answer("OK");
        tools("Create Android Project");
        Dialogs.waitAnswered(10000);
        // A project name with a space is rejected with this message.
        assertEquals("Project Directory name isn't valid\nBad Name", Dialogs.lastMessage());
    }
}
