/*
 * Tests the installer window end to end, in a temporary folder, with JUnit running the tests in
 * name order so that each test builds on the state the one before it left behind. startInstaller
 * writes a jar holding four named entries, points the class path and home directory into the
 * folder, creates the command files of three tool directories, and then starts the installer and
 * waits until its window shows. The tests type into its five editable boxes, press its tool bar
 * buttons and queue the answers to its dialogs through Dialogs. b3 installs into the installation
 * directory that c4 then uninstalls.
 */
package install.androidtools;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import utilities.Dialogs;

/** I1 to I4: the installer's boxes, Install and Uninstall into a temporary directory. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InstallAndroidToolsTest {
    /**
     * The temporary root that holds the jar, the home directory, the tool directories and the
     * installation, shared by all four tests.
     */
    private static File folder;
    /**
     * a2 checks that this directory is not created, b3 reads the installed files from it and c4
     * checks that it is deleted.
     */
    private static File installation;
    /**
     * Found by polling the open frames; the tests reach its boxes directly as fields.
     */
    private static InstallAndroidTools installer;

    /**
     * Runs once, so all four tests share one installer window and one installation.
     */
    @BeforeClass
    public static void startInstaller() throws Exception {
        folder = Files.createTempDirectory("install").toFile();
        // The installer extracts its entries from its own jar, the class path of java -jar.
        File jar = new File(folder, "InstallAndroidTools.jar");
        // Each entry holds "entry " and its own name, so b3 can tell which entry was copied where,
        // e.g. LICENSE.txt must contain "entry LICENSE.txt".
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
        for (String name : new String[] {"AndroidTools.jar", "README.txt", "LICENSE.txt", "FieldBird.ico"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(("entry " + name).getBytes());
        }
        zip.close();
        System.setProperty("java.class.path", jar.getPath());
        // Moving the home directory into the folder keeps the desktop launcher there too: b3 reads
        // it under home/Desktop and c4 checks that it is gone.
        System.setProperty("user.home", new File(folder, "home").getPath());
        // Only jdk1.7.0 exists at first; a2 adds a jdk1.8.0 directory of its own.
        for (String command : new String[] {"jdk1.7.0/bin/java", "sdk/tools/android", "ant1.8.4/bin/ant"}) {
            File file = new File(folder, command);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        installation = new File(folder, "fieldbird");
        InstallAndroidTools.main(new String[0]);
        // Polls every 100 ms until a showing InstallAndroidTools frame is found, with no time
        // limit.
        while (installer == null) {
            Thread.sleep(100);
            for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
                if (frame instanceof InstallAndroidTools && frame.isShowing()) {
                    installer = (InstallAndroidTools) frame;
                }
            }
        }
    }

    private static void type(final JComboBox box, final String text) throws Exception {
        // Sets the editor text as typing would, without choosing a list item; invokeAndWait makes
        // the text land before the next step runs.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                box.getEditor().setItem(text);
            }
        });
    }

    /**
     * Only the Java home differs between tests; the browser command has an argument so that b3 can
     * find it whole in the properties file.
     */
    private static void fill(String javaHome) throws Exception {
        type(installer.javaHomeDirectoryComboBox, new File(folder, javaHome).getPath());
        type(installer.androidHomeDirectoryComboBox, new File(folder, "sdk").getPath());
        type(installer.antHomeDirectoryComboBox, new File(folder, "ant1.8.4").getPath());
        type(installer.installationDirectoryComboBox, installation.getPath());
        type(installer.browserCommandComboBox, "browser --flag");
    }

    /** Presses the tool bar button of the command. */
    private static void press(final String command) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Searches every button in the content pane tree and clicks each one whose action
                // command matches.
                for (JButton button : Dialogs.all(installer.getContentPane(), JButton.class)) {
                    if (command.equals(button.getActionCommand())) {
                        button.doClick();
                    }
                }
            }
        });
    }

    /**
     * Decodes with the platform charset; the expected texts are plain ASCII.
     */
    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(installation, path).toPath()));
    }

    @Test
    public void a1ShowsFiveBoxesWithDefaults() {
        // a1 runs before anything is typed, so the boxes still hold the values the installer
        // starts with.
        assertTrue(installer.javaHomeDirectoryComboBox.getSelectedItem().toString().endsWith("jdk1.6.0"));
        assertTrue(installer.antHomeDirectoryComboBox.getSelectedItem().toString().endsWith("ant1.8.4"));
        assertEquals("firefox", installer.browserCommandComboBox.getSelectedItem());
        assertTrue(installer.installationDirectoryComboBox.isEditable());
    }

    @Test
    public void a2WrongJavaVersionIsRefused() throws Exception {
        new File(folder, "jdk1.8.0/bin").mkdirs();
        new File(folder, "jdk1.8.0/bin/java").createNewFile();
        fill("jdk1.8.0");
        Dialogs.answer("OK");
        press("Install Android Tools");
        assertEquals("Java Version 1.8.0 isn't supported", Dialogs.lastMessage());
        assertFalse(installation.exists());
    }

    @Test
    public void b3InstallWritesTheProgramFiles() throws Exception {
        fill("jdk1.7.0");
        // Answers are taken in the order the dialogs open, Yes first and then OK; waitAnswered
        // allows up to 20 seconds for both to be used.
        Dialogs.answer("Yes");
        Dialogs.answer("OK");
        press("Install Android Tools");
        Dialogs.waitAnswered(20000);
        assertEquals("Android Tools installed successfully", Dialogs.lastMessage());
        String shell = read("androidtools/AndroidTools.sh");
        assertTrue(new File(installation, "androidtools/AndroidTools.sh").canExecute());
        // The launcher script must change into the android directory, export ANT_HOME and start
        // the installed jar by its full path.
        assertTrue(shell.contains("cd \"" + installation + "/androidtools/android\""));
        assertTrue(shell.contains("export ANT_HOME=" + new File(folder, "ant1.8.4")));
        assertTrue(shell.contains("exec java -jar " + installation + "/androidtools/AndroidTools.jar"));
        assertTrue(read("androidtools/AndroidTools.properties").contains("BROWSER=browser --flag"));
        assertEquals("entry AndroidTools.jar", read("androidtools/AndroidTools.jar"));
        assertEquals("entry README.txt", read("androidtools/README.txt"));
        assertEquals("entry LICENSE.txt", read("LICENSE.txt"));
        assertEquals("entry FieldBird.ico", read("FieldBird.ico"));
        assertTrue(new File(installation, "androidtools/android/projects").isDirectory());
        String desktop = new String(Files.readAllBytes(
            new File(folder, "home/Desktop/Android Tools.desktop").toPath()));
        assertTrue(desktop.contains("Exec=" + installation + "/androidtools/AndroidTools.sh"));
        // Each extraction closes the archive again.
        for (File open : new File("/proc/self/fd").listFiles()) {
            // Each entry under /proc/self/fd is an open descriptor of this process; none may
            // resolve to the installer jar.
            assertNotEquals(new File(folder, "InstallAndroidTools.jar").getCanonicalFile(),
                open.getCanonicalFile());
        }
    }

    @Test
    public void c4UninstallAsksBeforeDeletingProjects() throws Exception {
        // A project holding a file, so that the uninstall has user files in the projects
        // directory.
        new File(installation, "androidtools/android/projects/Kept").mkdirs();
        new File(installation, "androidtools/android/projects/Kept/build.xml").createNewFile();
        // Clears the messages of earlier tests, so index 1 is the second dialog of this uninstall.
        Dialogs.messages();
        Dialogs.answer("Yes");
        // Yes to the first question, No to deleting the user directory and OK to the last message;
        // the project file must survive while the program files and the launcher go.
        Dialogs.answer("No");
        Dialogs.answer("OK");
        press("Uninstall Android Tools");
        Dialogs.waitAnswered(20000);
        assertTrue(Dialogs.messages().get(1).startsWith("Are you sure you want to delete all files in User Directory"));
        assertTrue(new File(installation, "androidtools/android/projects/Kept/build.xml").isFile());
        assertFalse(new File(installation, "androidtools/AndroidTools.jar").exists());
        assertFalse(new File(installation, "LICENSE.txt").exists());
        assertFalse(new File(folder, "home/Desktop/Android Tools.desktop").exists());

        new File(installation, "androidtools/android/projects/Kept/build.xml").delete();
        // With the project file removed, this second uninstall must delete the whole installation
        // directory.
        Dialogs.answer("Yes");
        Dialogs.answer("OK");
        press("Uninstall Android Tools");
        Dialogs.waitAnswered(20000);
        assertFalse(installation.exists());
    }
}
