package androidtools;

import edit.Edit;

import filter.FileNameExtensionFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import runtime.RuntimeThread;

import utilities.AsynchronousThread;
import utilities.ExtendedJFileChooser;
import utilities.ExtendedJTextArea;
import utilities.ExtendedJTree;
import utilities.ExtendedThread;
import utilities.Log;
import utilities.MessageDialog;
import utilities.Utilities;

/**
 * ToolsActionListener implements ActionListener for the Tools menu and popup menu.
 */
public class ToolsActionListener implements ActionListener {

    /**
     * Used to list AVD directories; it matches the ".avd" suffix that createAndroidVirtualDevice
     * checks for.
     */
    private static final FileNameExtensionFilter AVD_DIRECTORY_NAME_FILTER = new FileNameExtensionFilter(".avd");
    /**
     * Used to list the keystore files in ANDROID_DIRECTORY_PATH. Names entered in
     * createKeystoreFile are checked against the same ".keystore" suffix.
     */
    private static final FileNameExtensionFilter KEYSTORE_FILE_NAME_FILTER = new FileNameExtensionFilter(".keystore");

    private AndroidTools androidTools = null;

    private MessageDialog messageDialog = null;
    private ProjectActionListener projectActionListener = null;

    private JComboBox androidTargetComboBox = null;
    private JComboBox androidVirtualDeviceComboBox = null;
    private JComboBox androidDeviceComboBox = null;
    private JComboBox keystoreFileComboBox = null;
    private JComboBox projectDirectoryComboBox = null;
    private JComboBox buildFileComboBox = null;
    private JComboBox antTargetComboBox = null;

    private ExtendedJTree tree = null;
    private DefaultMutableTreeNode rootNode = null;

    /**
     * The source of the event being handled, read by installApplicationPackage and buildAntTarget.
     */
    private Object source = null;

    /**
     * Creates a new ToolsActionListener object.
     */
    public ToolsActionListener(AndroidTools androidTools) {
        this.androidTools = androidTools;
    }

    /**
     * Updates the variables from the AndroidTools object.
     */
    void updateVariables() {
        // All fields below stay null until this has run, so it must be called before the first
        // actionPerformed or updateComboBoxes.
        messageDialog = androidTools.messageDialog;
        projectActionListener = androidTools.projectActionListener;

        androidTargetComboBox = androidTools.androidTargetComboBox;
        androidVirtualDeviceComboBox = androidTools.androidVirtualDeviceComboBox;
        androidDeviceComboBox = androidTools.androidDeviceComboBox;
        keystoreFileComboBox = androidTools.keystoreFileComboBox;
        projectDirectoryComboBox = androidTools.projectDirectoryComboBox;
        buildFileComboBox = androidTools.buildFileComboBox;
        antTargetComboBox = androidTools.antTargetComboBox;

        tree = androidTools.tree;
        rootNode = androidTools.rootNode;
    }

    /**
     * Called when an ActionEvent occurs.
     *
     * @param actionEvent the ActionEvent that occurred.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // The source is kept in a field because installApplicationPackage and buildAntTarget
        // inspect it to tell a submenu item from another trigger. Each event replaces it.
        source = actionEvent.getSource();
        String actionCommand = actionEvent.getActionCommand();

        // Command strings must match the action commands of the menu, popup and ComboBox items
        // exactly. An unmatched command is only printed.
        if (actionCommand.equals("List Android Targets")) {
            listAndroidTargets();
        }
        else if (actionCommand.equals("Update Android Targets")) {
            updateAndroidTargets();
        }
        else if (actionCommand.equals("List Android Virtual Devices")) {
            listAndroidVirtualDevices();
        }
        else if (actionCommand.equals("Create Android Virtual Device")) {
            createAndroidVirtualDevice();
        }
        else if (actionCommand.equals("Delete Android Virtual Device")) {
            deleteAndroidVirtualDevice();
        }
        else if (actionCommand.equals("Start Android Device Emulator")) {
            startAndroidDeviceEmulator();
        }
        else if (actionCommand.equals("List Android Devices")) {
            listAndroidDevices();
        }
        else if (actionCommand.equals("Start Android Debug Bridge")) {
            startAndroidDebugBridge();
        }
        else if (actionCommand.equals("Stop Android Debug Bridge")) {
            stopAndroidDebugBridge();
        }
        else if (actionCommand.equals("Install Application Package")) {
            installApplicationPackage();
        }
        else if (actionCommand.equals("Uninstall Application Package")) {
            uninstallApplicationPackage();
        }
        else if (actionCommand.equals("Show Android Device Log")) {
            showAndroidDeviceLog();
        }
        else if (actionCommand.equals("Start Android Device Shell")) {
            startAndroidDeviceShell();
        }
        else if (actionCommand.equals("Run Stress Test")) {
            runStressTest();
        }
        else if (actionCommand.equals("Run Android Test")) {
            runAndroidTest();
        }
        else if (actionCommand.equals("Start Dalvik Debug Monitor")) {
            startDalvikDebugMonitor();
        }
        else if (actionCommand.equals("Create Android Project")) {
            createAndroidProject();
        }
        else if (actionCommand.equals("Import Android Project")) {
            importAndroidProject();
        }
        else if (actionCommand.equals("Update Android Project")) {
            updateAndroidProject();
        }
        else if (actionCommand.equals("Delete Android Project")) {
            deleteAndroidProject();
        }
        else if (actionCommand.equals("Analyze Android Project")) {
            analyzeAndroidProject();
        }
        else if (actionCommand.equals("Create Android Test")) {
            createAndroidTest();
        }
        else if (actionCommand.equals("Update Android Test")) {
            updateAndroidTest();
        }
        else if (actionCommand.equals("List Keystore File")) {
            listKeystoreFile();
        }
        else if (actionCommand.equals("Create Keystore File")) {
            createKeystoreFile();
        }
        else if (actionCommand.equals("Delete Keystore File")) {
            deleteKeystoreFile();
        }
        else if (actionCommand.equals("List Ant Targets")) {
            listAntTargets();
        }
        else if (actionCommand.equals("Build Ant Target")) {
            buildAntTarget();
        }
        else if (actionCommand.equals("Show Android Tools Log")) {
            showAndroidToolsLog();
        }
        else if (actionCommand.equals("Select Android Target")) {
            // The Select commands come from ComboBox changes. Their handlers do nothing, so a
            // selection only takes effect when another action reads the ComboBox.
            selectAndroidTarget();
        }
        else if (actionCommand.equals("Select Android Virtual Device")) {
            selectAndroidVirtualDevice();
        }
        else if (actionCommand.equals("Select Android Device")) {
            selectAndroidDevice();
        }
        else if (actionCommand.equals("Select Keystore File")) {
            selectKeystoreFile();
        }
        else if (actionCommand.equals("Select Ant Target")) {
            selectAntTarget();
        }
        else {
            System.out.println("Unknown tools command " + actionCommand);
        }
    }

    /**
     * Lists the Android targets installed in the SDK.
     */
    private void listAndroidTargets() {
        new ListAndroidTargetsThread().start();
    }

    /**
     * Updates the Android targets installed in the SDK.
     * Runs a separate thread to update.
     */
    private void updateAndroidTargets() {
        // The android tool is launched through Environment.COMMAND_INTERPRETER, while adb and
        // emulator are launched by name. Keep that split when adding commands.
        RuntimeThread runtimeThread = RuntimeThread.create(Environment.COMMAND_INTERPRETER + "android" + " update sdk", new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Lists the Android Virtual Devices installed in the SDK.
     * Runs a separate thread to display new window.
     */
    private void listAndroidVirtualDevices() {
        RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "List Android Virtual Devices", Environment.COMMAND_INTERPRETER + "android" + " list avd", new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Creates the default Android Virtual Device.
     */
    private void createAndroidVirtualDevice() {

        // Get the Android target installed in the SDK.
        String androidTarget = androidTargetComboBox.getSelectedItem().toString();

        if (androidTarget.equals("")) {
            messageDialog.showErrorDialog("Select Android Target first");
            return;
        }

        // Get the Android Virtual Device name from user, default unique name.

        String message = "Enter Android Virtual Device name";
        // The default is unique per target id. Example: target "3" gives "MyAVD3".
        String defaultName = "MyAVD" + androidTarget;

        String androidVirtualDevice = messageDialog.showInputDialog(message, defaultName);

        if (androidVirtualDevice == null) {
            return;
        }

        if (!androidTools.isName(androidVirtualDevice)) {
            String errorMessage = "Android Virtual Device name isn't valid\n" + androidVirtualDevice;
            messageDialog.showErrorDialog(errorMessage);
            return;
        }

        // Verify Android Virtual Device name doesn't exist.

        String androidVirtualDeviceDirectoryName = androidVirtualDevice + ".avd";
        // The directory name must use the same ".avd" suffix that the filter lists. Example:
        // "MyAVD3" is checked as "MyAVD3.avd" under ANDROID_VIRTUAL_DEVICE_DIRECTORY_PATH.
        String androidVirtualDeviceDirectoryPath = Environment.ANDROID_VIRTUAL_DEVICE_DIRECTORY_PATH + File.separator + androidVirtualDeviceDirectoryName;
        File androidVirtualDeviceDirectory = new File(androidVirtualDeviceDirectoryPath);

        if (androidVirtualDeviceDirectory.isDirectory()) {
            String errorMessage = "Android Virtual Device already exists\n" + androidVirtualDevice;
            messageDialog.showErrorDialog(errorMessage);
            return;
        }

        // Get confirmation from user.

        message = "Are you sure you want to create Android Virtual Device\n" + androidVirtualDevice;
        int option = messageDialog.showConfirmDialog(message);

        if (option != JOptionPane.YES_OPTION) {
            return;
        }

        // The AVD is created on a worker thread. Afterwards the AVD ComboBox is rebuilt with the
        // new name selected.
        new CreateAndroidVirtualDeviceThread(androidTarget, androidVirtualDevice).start();
    }

    /**
     * Deletes the Android Virtual Device.
     */
    private void deleteAndroidVirtualDevice() {

        // Get the Android Virtual Device to delete.

        String androidVirtualDevice = androidVirtualDeviceComboBox.getSelectedItem().toString();

        if (androidVirtualDevice.equals("")) {
            messageDialog.showErrorDialog("Select Android Virtual Device first");
            return;
        }

        // Get confirmation from user.

        String message = "Are you sure you want to delete Android Virtual Device\n" + androidVirtualDevice;
        int option = messageDialog.showConfirmDialog(message);

        if (option != JOptionPane.YES_OPTION) {
            return;
        }

        new DeleteAndroidVirtualDeviceThread(androidVirtualDevice).start();
    }

    /**
     * Starts the Android Virtual Device Emulator.
     */
    private void startAndroidDeviceEmulator() {

        // Get the Android Virtual Device to start.

        String androidVirtualDevice = androidVirtualDeviceComboBox.getSelectedItem().toString();

        if (androidVirtualDevice.equals("")) {
            messageDialog.showErrorDialog("Select Android Virtual Device first");
            return;
        }

        // Start the Android Debug Bridge first so the device simulator will be detected.

        RuntimeThread runtimeThread = RuntimeThread.create("adb" + " start-server", new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
        runtimeThread.start();

        // The AVD name becomes part of the command line as typed. The -scale 0.8 option shrinks
        // the emulator window.
        runtimeThread = RuntimeThread.create("emulator" + " -scale 0.8" + " -avd " + androidVirtualDevice, new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Lists the Android Devices.
     */
    private void listAndroidDevices() {
        new ListAndroidDevicesThread().start();
    }

    /**
     * Starts the Android Debug Bridge.
     * Runs a separate thread to display new window.
     */
    private void startAndroidDebugBridge() {
        RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Start Android Debug Bridge", "adb" + " start-server", new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Stops the Android Debug Bridge.
     * Runs an asynchronous thread to avoid blocking the event-dispatching thread.
     */
    private void stopAndroidDebugBridge() {
        RuntimeThread runtimeThread = RuntimeThread.create("adb" + " kill-server", new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
        runtimeThread.start(true);
    }

    /**
     * Installs the Application Package (Android Package Kit) on the Android Device.
     */
    private void installApplicationPackage() {
        String androidDevice = androidDeviceComboBox.getSelectedItem().toString();

        if (androidDevice.equals("")) {
            messageDialog.showErrorDialog("Select Android Device first");
            return;
        }

        // Get the tree to get the Project Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        // A path count of 1 means only the root is selected. Any deeper node is accepted, because
        // component 1 is always the Project Directory that contains it.
        if (selectionPath == null || selectionPath.getPathCount() <= 1) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        // When the item was picked from an Ant Target submenu (its popup's invoker is a JMenu),
        // the item text is the target name, so it is copied into the Ant Target ComboBox before
        // the ComboBox is read below. This relies on the item's parent being a JPopupMenu. Items
        // from other places keep the current ComboBox selection.
        if (source instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem)source;
            JPopupMenu popupMenu = (JPopupMenu)menuItem.getParent();

            if (popupMenu.getInvoker() instanceof JMenu) {

                // Set the Ant Target to "debug" or "release" so that the correct APK file name will be used below.

                antTargetComboBox.removeActionListener(this);
                antTargetComboBox.setSelectedItem(menuItem.getText());
                antTargetComboBox.addActionListener(this);
            }
        }

        String antTarget = antTargetComboBox.getSelectedItem().toString();

        // The APK file name exists only for "debug" and "release", so other Ant Targets are
        // refused here.
        if (!antTarget.equals("debug") && !antTarget.equals("release")) {
            messageDialog.showErrorDialog("Select Ant Target first" + "\ndebug or release");
            return;
        }

        // Get the APK file selected.

        String projectDirectoryName = selectionPath.getPathComponent(1).toString();
        // Example: Project Directory "HelloAndroid" with "debug" gives
        // "HelloAndroid/bin/HelloAndroid-debug.apk", resolved under PROJECT_DIRECTORY_PATH. This
        // assumes the APK is named after the Project Directory, which matches the --name passed in
        // UpdateAndroidProjectThread.
        String applicationPackageName = projectDirectoryName + (antTarget.equals("debug") ? "-debug.apk" : "-release.apk");
        String applicationPackagePath = projectDirectoryName + File.separator + "bin" + File.separator + applicationPackageName;

        File applicationPackage = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + applicationPackagePath);

        // Checked before running adb, so a missing build gives a dialog instead of an adb error.
        if (!applicationPackage.isFile()) {
            messageDialog.showErrorDialog("Build Ant Target first\n" + antTarget);
            return;
        }

        // Install the selected APK file on the target device.

        RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Install Application Package " + applicationPackagePath, "adb" + " -s " + androidDevice + " install" + " -r " + applicationPackage, new File(Environment.PROJECT_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Uninstalls the Application Package (Android Package Kit) from the Android Device.
     */
    private void uninstallApplicationPackage() {
        String androidDevice = androidDeviceComboBox.getSelectedItem().toString();

        if (androidDevice.equals("")) {
            messageDialog.showErrorDialog("Select Android Device first");
            return;
        }

        // Get the tree to get the Project Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        if (selectionPath == null || selectionPath.getPathCount() <= 1) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        // Get the package name (unique path of Java classes) defined in the manifest file.

        String projectDirectoryName = selectionPath.getPathComponent(1).toString();
        File manifestFile = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName + File.separator + "AndroidManifest.xml");

        ManifestFileParser manifestFileParser = new ManifestFileParser(manifestFile);
        String packageName = manifestFileParser.getPackageName();

        // Uninstall the Application Package from the target device.

        RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Uninstall Application Package " + packageName, "adb" + " -s " + androidDevice + " uninstall" + " " + packageName, new File(Environment.PROJECT_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Shows the Android Device log.
     * Runs a separate thread to display new window.
     */
    private void showAndroidDeviceLog() {
        String androidDevice = androidDeviceComboBox.getSelectedItem().toString();

        if (androidDevice.equals("")) {
            messageDialog.showErrorDialog("Select Android Device first");
            return;
        }

        RuntimeThread runtimeThread = RuntimeThread.createFrame("Android Device Log for " + androidDevice, "adb" + " -s " + androidDevice + " logcat", new File(Environment.PROJECT_DIRECTORY_PATH), androidTools);
        runtimeThread.start();
    }

    /**
     * Starts the Android Device shell.
     * Runs a separate thread to display new window.
     */
    private void startAndroidDeviceShell() {
        String androidDevice = androidDeviceComboBox.getSelectedItem().toString();

        if (androidDevice.equals("")) {
            messageDialog.showErrorDialog("Select Android Device first");
            return;
        }

        RuntimeThread runtimeThread = RuntimeThread.createFrameWithField("Android Device Shell for " + androidDevice, "Enter", "adb" + " -s " + androidDevice + " shell", new File(Environment.PROJECT_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Runs the Stress Test on the Android Device.
     * Runs a separate thread to display new window.
     */
    private void runStressTest() {
        String androidDevice = androidDeviceComboBox.getSelectedItem().toString();

        if (androidDevice.equals("")) {
            messageDialog.showErrorDialog("Select Android Device first");
            return;
        }

        // Get the tree to get the Project Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        // Same rule as pathCount <= 1: the root alone is not a Project Directory.
        if (selectionPath == null || selectionPath.getPathCount() < 2) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        // Get the package name (unique path of Java classes) defined in the manifest file.

        String projectDirectoryName = selectionPath.getPathComponent(1).toString();

        // Directory names ending in "Test" are test projects (see createAndroidTest), and the
        // stress test runs only against an application project.
        if (projectDirectoryName.endsWith("Test")) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        File manifestFile = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName + File.separator + "AndroidManifest.xml");

        ManifestFileParser manifestFileParser = new ManifestFileParser(manifestFile);
        String packageName = manifestFileParser.getPackageName();

        // monkey -p limits random events to this package; -v is verbose output and 500 is the
        // event count.
        RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Run Stress Test for " + packageName, "adb" + " -s " + androidDevice + " shell monkey" + " -p " + packageName + " -v 500", new File(Environment.PROJECT_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Runs the Android Test on the Android Device.
     * Runs a separate thread to display new window.
     */
    private void runAndroidTest() {
        String androidDevice = androidDeviceComboBox.getSelectedItem().toString();

        if (androidDevice.equals("")) {
            messageDialog.showErrorDialog("Select Android Device first");
            return;
        }

        // Get the tree to get the Test Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        if (selectionPath == null || selectionPath.getPathCount() < 2) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        String testDirectoryName = selectionPath.getPathComponent(1).toString();

        // A test project is named after its project plus "Test". Stripping the 4-character suffix
        // recovers the project name, e.g. "HelloAndroidTest" gives "HelloAndroid".
        if (!testDirectoryName.endsWith("Test")) {
            messageDialog.showErrorDialog("Select Test Directory first");
            return;
        }

        String projectDirectoryName = testDirectoryName.substring(0, testDirectoryName.length() - 4);
        File projectDirectory = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName);

        if (!projectDirectory.isDirectory()) {
            messageDialog.showErrorDialog("Create Project Directory first\n" + projectDirectoryName);
            return;
        }

        // Get the package name (unique path of Java classes) and class name (Java class) defined in the manifest file.

        File manifestFile = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + testDirectoryName + File.separator + "AndroidManifest.xml");
        ManifestFileParser manifestFileParser = new ManifestFileParser(manifestFile);

        String packageName = manifestFileParser.getPackageName();
        String className = manifestFileParser.getClassName();

        // am instrument -w waits for the tests to finish; the runner is named as package/class,
        // e.g. "com.android.helloandroidtest/<runner class>".
        RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Run Android Test " + packageName, "adb" + " -s " + androidDevice + " shell am instrument" + " -w " + packageName + "/" + className, new File(Environment.PROJECT_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Starts the Dalvik Debug Monitor.
     * Runs a separate thread to display new window.
     */
    private void startDalvikDebugMonitor() {
        RuntimeThread runtimeThread = RuntimeThread.create(Environment.COMMAND_INTERPRETER + "ddms", new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Creates the Android Project.
     */
    private void createAndroidProject() {

        // Get the Android target installed in the SDK.

        String androidTarget = androidTargetComboBox.getSelectedItem().toString();

        if (androidTarget.equals("")) {
            messageDialog.showErrorDialog("Select Android Target first");
            return;
        }

        // Get the Project Directory from user, default unique name.

        String message = "Enter Project Directory name (capitalize first letter of each word)";
        String defaultName = "HelloAndroid";

        String projectDirectoryName = messageDialog.showInputDialog(message, defaultName);

        if (projectDirectoryName == null) {
            return;
        }

        // Names ending in "Test" are refused because that suffix marks test directories. A project
        // named "FooTest" would be treated as the test of "Foo" by runAndroidTest and
        // updateAndroidTest.
        if (!androidTools.isName(projectDirectoryName) || projectDirectoryName.endsWith("Test")) {
            String errorMessage = "Project Directory name isn't valid\n" + projectDirectoryName;
            messageDialog.showErrorDialog(errorMessage);
            return;
        }

        // Verify Project Directory doesn't exist.

        File projectDirectory = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName);

        if (projectDirectory.isDirectory()) {
            String errorMessage = "Project Directory already exists\n" + projectDirectoryName;
            messageDialog.showErrorDialog(errorMessage);
            return;
        }

        // Get the Project Package name from user, recommended lower case.

        message = "Enter fully qualifed Project Package name (lowercase)";
        // Example: "HelloAndroid" gives "com.android.helloandroid".
        defaultName = "com.android." + projectDirectoryName.toLowerCase();

        String projectPackageName = messageDialog.showInputDialog(message, defaultName);

        if (projectPackageName == null) {
            return;
        }

        if (!androidTools.isPackageName(projectPackageName)) {
            String errorMessage = "Fully qualified Project Package name isn't valid\n" + projectPackageName;
            messageDialog.showErrorDialog(errorMessage);
            return;
        }

        // Get confirmation from user.

        message = "Are you sure you want to create Android Project\n" + projectDirectoryName;
        int option = messageDialog.showConfirmDialog(message);

        if (option != JOptionPane.YES_OPTION) {
            return;
        }

        // The directory name also becomes the --activity name and the --path, relative to
        // PROJECT_DIRECTORY_PATH.
        new CreateAndroidProjectThread(androidTarget, projectDirectoryName, projectPackageName).start();
    }

    /**
     * Imports the Android Project.
     */
    private void importAndroidProject() {

        // Select the Android Project directory to import.

        ExtendedJFileChooser fileChooser = new ExtendedJFileChooser(Environment.ANDROID_SAMPLE_DIRECTORY_PATH);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setApproveButtonText("Import");
        fileChooser.setDialogTitle("Import Android Project Directory");
        fileChooser.setFileHidingEnabled(false);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);

        int option = fileChooser.showDialog();

        if (option != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File androidProjectDirectory = fileChooser.getSelectedFile();

        if (!androidProjectDirectory.isDirectory()) {
            String message = "Android Project Directory doesn't exist\n" + androidProjectDirectory;
            messageDialog.showErrorDialog(message);
            return;
        }

        // Determine the Project Directory to create.

        String projectDirectoryName = androidProjectDirectory.getName();
        File projectDirectory = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName);

        if (projectDirectory.isDirectory()) {
            String message = "Project Directory already exists\n" + projectDirectoryName;
            messageDialog.showErrorDialog(message);
            return;
        }

        // Get confirmation from user.

        String message = "Are you sure you want import Android Project Directory\n" + androidProjectDirectory + "\n" + "to Project Directory\n" + projectDirectoryName;
        option = messageDialog.showConfirmDialog(message);

        if (option != JOptionPane.YES_OPTION) {
            return;
        }

        // The copy runs on a worker thread. The tree node is added only after the copy finishes.
        new ImportAndroidProjectThread(androidProjectDirectory, projectDirectory).start();
    }

    /**
     * Updates the Android Project.
     */
    private void updateAndroidProject() {

        // Get the Android target installed in the SDK.

        String androidTarget = androidTargetComboBox.getSelectedItem().toString();

        if (androidTarget.equals("")) {
            messageDialog.showErrorDialog("Select Android Target first");
            return;
        }

        // Get the tree to get the Project Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        // Exactly the Project Directory node must be selected (path count 2); deeper nodes are
        // refused, unlike install and uninstall.
        if (selectionPath == null || selectionPath.getPathCount() != 2) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        // Get the Project Directory to update.

        String projectDirectoryName = selectionPath.getPathComponent(1).toString();

        new UpdateAndroidProjectThread(androidTarget, projectDirectoryName).start();
    }

    /**
     * Deletes the Android Project.
     */
    private void deleteAndroidProject() {

        // Get the tree to get the Project Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        if (selectionPath == null || selectionPath.getPathCount() != 2) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        // Refuses to delete while a file of the selected Project Directory is open in the editor.

        DefaultMutableTreeNode projectDirectoryNode = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
        String projectDirectoryName = projectDirectoryNode.toString();

        // A result greater than -1 means a tab holds a file inside this Project Directory.
        int editTabIndex = Edit.getTabIndex(Environment.PROJECT_DIRECTORY_PATH, projectDirectoryName);

        if (editTabIndex > -1) {
            String filePath = Edit.getFilePath(editTabIndex);
            // Trims the path to start at the project name. Example:
            // ".../HelloAndroid/src/Main.java" gives "HelloAndroid/src/Main.java". The first
            // occurrence of the name is used.
            int index = filePath.indexOf(projectDirectoryName);
            String localFilePath = filePath.substring(index);

            String message = "Close File first\n" + localFilePath;
            messageDialog.showErrorDialog(message);
            Edit.show(editTabIndex);
            return;
        }

        // Get confirmation from user.

        String message = "Are you sure you want to delete Project Directory\n" + projectDirectoryName + "\n" + "and all its contents";
        int option = messageDialog.showConfirmDialog(message);

        if (option != JOptionPane.YES_OPTION) {
            return;
        }

        // Deletion runs on the calling thread, so the wait cursor covers the whole disk delete.
        Utilities.showWaitCursor(androidTools);

        // Delete the Project Directory on disk.

        File projectDirectory = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName);
        // The disk is cleared before the node is removed, so the tree never shows a node whose
        // directory is already gone while this method runs.
        Utilities.deleteDirectory(projectDirectory);

        // Delete the Project Directory node in memory.

        AndroidTools.removeFromParent(projectDirectoryNode);

        // Update and select the Tree node for Root Directory.

        androidTools.reload();

        // The parent of a 2-component path is the root, which becomes the new selection.
        TreePath rootPath = selectionPath.getParentPath();
        androidTools.setSelectionPath(rootPath);
        androidTools.updateComboBoxes(rootPath);
        androidTools.setRunButton(false);

        Utilities.showDefaultCursor(androidTools);
    }

    /**
     * Analyzes the Android Project.
     */
    private void analyzeAndroidProject() {

        // The shell extension is appended so the same path constant works for the platform's
        // script name. The script is checked before the tree selection.
        String analyzeCommand = Environment.ANALYZE_COMMAND_PATH + Environment.SHELL_EXTENSION;
        File analyzeCommandFile = new File(analyzeCommand);

        if (!analyzeCommandFile.isFile()) {
            String message = "Analyze Command doesn't exist\n" + analyzeCommand + "\n" + "Install latest Android first";
            messageDialog.showErrorDialog(message);
            return;
        }

        // Get the tree to get the Project Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        if (selectionPath == null || selectionPath.getPathCount() != 2) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        String projectDirectoryName = selectionPath.getPathComponent(1).toString();

        new AnalyzeAndroidProjectThread(projectDirectoryName).start();
    }

    /**
     * Creates the Android Test using the Test Directory name and package name.
     */
    private void createAndroidTest() {

        // Get the tree to get the Project Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        if (selectionPath == null || selectionPath.getPathCount() != 2) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        String projectDirectoryName = selectionPath.getPathComponent(1).toString();

        if (projectDirectoryName.endsWith("Test")) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        // The test project is a sibling directory with the suffix "Test", e.g. "HelloAndroid" gets
        // "HelloAndroidTest".
        String testDirectoryName = projectDirectoryName + "Test";
        File testDirectory = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + testDirectoryName);

        if (testDirectory.isDirectory()) {
            String message = "Test Directory already exists\n" + testDirectoryName;
            messageDialog.showErrorDialog(message);
            return;
        }

        // Get confirmation from user.

        String message = "Are you sure you want to create Test Directory\n" + testDirectoryName;
        int option = messageDialog.showConfirmDialog(message);

        if (option != JOptionPane.YES_OPTION) {
            return;
        }

        new CreateAndroidTestThread(projectDirectoryName, testDirectoryName).start();
    }

    /**
     * Updates the Android Test.
     */
    private void updateAndroidTest() {

        // Get the tree to get the Test Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        // Exactly the Test Directory node must be selected; the "Test" suffix is checked next.
        if (selectionPath == null || selectionPath.getPathCount() != 2) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        String testDirectoryName = selectionPath.getPathComponent(1).toString();

        if (!testDirectoryName.endsWith("Test")) {
            messageDialog.showErrorDialog("Select Test Directory first");
            return;
        }

        String projectDirectoryName = testDirectoryName.substring(0, testDirectoryName.length() - 4);
        File projectDirectory = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName);

        // The matching project must still exist, because the update command points at it via
        // --main.
        if (!projectDirectory.isDirectory()) {
            messageDialog.showErrorDialog("Create Project Directory first\n" + projectDirectoryName);
            return;
        }

        new UpdateAndroidTestThread(projectDirectoryName, testDirectoryName).start();
    }

    /**
     * Lists the Keystore File.
     */
    private void listKeystoreFile() {
        String keystoreFileName = keystoreFileComboBox.getSelectedItem().toString();

        if (keystoreFileName.equals("")) {
            messageDialog.showErrorDialog("Select Keystore File first");
            return;
        }

        // Keystore files live directly in ANDROID_DIRECTORY_PATH, the directory that
        // updateKeystoreFileComboBox lists.
        String keystoreFilePath = Environment.ANDROID_DIRECTORY_PATH + File.separator + keystoreFileName;

        // The path is quoted so that spaces in it survive. The input field lets the user answer
        // the keytool password prompt.
        RuntimeThread runtimeThread = RuntimeThread.createFrameWithField("List Keystore File", "Enter", "keytool" + " -list" + " -keystore " + Utilities.getQuotedString(keystoreFilePath), new File(Environment.PROJECT_DIRECTORY_PATH));
        runtimeThread.start();
    }

    /**
     * Creates the Keystore File.
     */
    private void createKeystoreFile() {

        // Set the Ant Target to debug or release.

        String antTarget = antTargetComboBox.getSelectedItem().toString();

        // The target only seeds the default alias and file name below.
        if (!antTarget.equals("debug") && !antTarget.equals("release")) {
            messageDialog.showErrorDialog("Select Ant Target first" + "\ndebug or release");
            return;
        }

        // Get the Key Alias to use.

        String message = "Enter Key Alias";
        // Example: "debug" gives the alias "androiddebugkey".
        String defaultName = "android" + antTarget + "key";

        String keyAlias = messageDialog.showInputDialog(message, defaultName);

        if (keyAlias == null) {
            return;
        }

        if (!androidTools.isName(keyAlias)) {
            String errorMessage = "Android Key Alias isn't valid\n" + keyAlias;
            messageDialog.showErrorDialog(errorMessage);
            return;
        }

        // Get the Keystore File to create.

        message = "Enter Keystore File name";
        // Example: "debug" gives "debug.keystore".
        defaultName = antTarget + ".keystore";

        String keystoreFileName = messageDialog.showInputDialog(message, defaultName);

        if (keystoreFileName == null) {
            return;
        }

        if (!androidTools.isFileName(keystoreFileName, ".keystore")) {
            String errorMessage = "Keystore File name isn't valid\n" + keystoreFileName;
            messageDialog.showErrorDialog(errorMessage);
            return;
        }

        // Verify Keystore File doesn't exist.

        String keystoreFilePath = Environment.ANDROID_DIRECTORY_PATH + File.separator + keystoreFileName;
        File keystoreFile = new File(keystoreFilePath);

        if (keystoreFile.isFile()) {
            String errorMessage = "Keystore File already exists\n" + keystoreFileName;
            messageDialog.showErrorDialog(errorMessage);
            return;
        }

        // Get confirmation from user.

        message = "Are you sure you want to create Keystore File\n" + keystoreFileName;
        int option = messageDialog.showConfirmDialog(message);

        if (option != JOptionPane.YES_OPTION) {
            return;
        }

        new CreateKeystoreFileThread(keystoreFilePath, keyAlias).start();
    }

    /**
     * Deletes the Keystore File.
     */
    private void deleteKeystoreFile() {
        String keystoreFileName = keystoreFileComboBox.getSelectedItem().toString();

        if (keystoreFileName.equals("")) {
            messageDialog.showErrorDialog("Select Keystore File first");
            return;
        }

        String keystoreFilePath = Environment.ANDROID_DIRECTORY_PATH + File.separator + keystoreFileName;

        // Get confirmation from user.

        String message = "Are you sure you want to delete Keystore File\n" + keystoreFileName;
        int option = messageDialog.showConfirmDialog(message);

        if (option != JOptionPane.YES_OPTION) {
            return;
        }

        // The result of the delete is not checked. The ComboBox is rebuilt from the disk contents
        // either way and then selects the first remaining file.
        new File(keystoreFilePath).delete();

        updateKeystoreFileComboBox();
    }

    /**
     * Lists the Ant targets.
     */
    private void listAntTargets() {

        // Get the tree to get the Project Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        // Any node below a Project Directory is accepted; component 1 names the project whose
        // build file is listed.
        if (selectionPath == null || selectionPath.getPathCount() <= 1) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        String projectDirectoryName = selectionPath.getPathComponent(1).toString();
        new ListAntTargetsThread(projectDirectoryName).start();
    }

    /**
     * Builds the selected Ant Target (debug, release or some other custom target).
     * Runs an asynchronous thread to avoid blocking the event-dispatching thread.
     */
    private void buildAntTarget() {

        // Get the tree to get the Project Directory selected.

        TreePath selectionPath = tree.getSelectionPath();

        if (selectionPath == null || selectionPath.getPathCount() <= 1) {
            messageDialog.showErrorDialog("Select Project Directory first");
            return;
        }

        // Same submenu rule as in installApplicationPackage: a submenu item's text becomes the Ant
        // Target to build. The listener is detached so the selection change does not re-enter
        // actionPerformed.
        if (source instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem)source;
            JPopupMenu popupMenu = (JPopupMenu)menuItem.getParent();

            if (popupMenu.getInvoker() instanceof JMenu) {

                // Set the Ant Target selected.

                antTargetComboBox.removeActionListener(this);
                antTargetComboBox.setSelectedItem(menuItem.getText());
                antTargetComboBox.addActionListener(this);
            }
        }

        // Get the Ant Target selected.

        String antTarget = antTargetComboBox.getSelectedItem().toString();

        // Any non-empty Ant Target is built, including custom ones, unlike
        // installApplicationPackage.
        if (antTarget.equals("")) {
            messageDialog.showErrorDialog("Select Ant Target first");
            return;
        }

        // The full selection path is passed so the same node can be reselected after the tree
        // reloads.
        new BuildAntTargetThread(selectionPath, antTarget).start();
    }

    /**
     * Shows the Android Tools log.
     */
    private void showAndroidToolsLog() {
        Log.showLog();
    }

    private void selectAndroidTarget() {}

    private void selectAndroidVirtualDevice() {}

    private void selectAndroidDevice() {}

    private void selectKeystoreFile() {}

    private void selectAntTarget() {}

    /**
     * Updates the ComboBoxes.
     */
    void updateComboBoxes() {
        updateAndroidTargetComboBox();
        updateAndroidVirtualDeviceComboBox();
        updateAndroidDeviceComboBox();
        updateKeystoreFileComboBox();
    }

    /**
     * Updates the Android Target ComboBox.
     * Finds the list of Android Platforms and Add-ons installed.
     */
    private void updateAndroidTargetComboBox() {
        File androidPlatformDirectory = new File(Environment.ANDROID_PLATFORM_DIRECTORY_PATH);
        // A directory entry count stands in for the number of installed targets, so ids stay
        // consistent only while each entry is one target.
        int platformCount = androidPlatformDirectory.list().length;

        File androidAddOnDirectory = new File(Environment.ANDROID_ADDON_DIRECTORY_PATH);
        int addOnCount = androidAddOnDirectory.list().length;

        int targetCount = platformCount + addOnCount;
        // Every ComboBox rebuild detaches this listener first, so removeAllItems, addItem and
        // setSelectedIndex fire no events here. The listener is reattached at the end.
        androidTargetComboBox.removeActionListener(this);
        androidTargetComboBox.removeAllItems();
        // Index 0 is always "". The handlers read an empty selection as "nothing selected", and a
        // non-empty ComboBox never returns null from getSelectedItem.
        androidTargetComboBox.addItem("");

        // Targets are plain ids 1..N, where N counts the entries in the platform and add-on
        // directories. Example: 3 platforms and 1 add-on give the items "", "1", "2", "3", "4".
        for (int i = 0; i < targetCount; i++) {
            String androidTarget = Integer.toString(i + 1);
            androidTargetComboBox.addItem(androidTarget);
        }

        if (targetCount > 0) {
            // Index targetCount is the highest id, because index 0 holds "". In the example above,
            // index 4 selects "4".
            androidTargetComboBox.setSelectedIndex(targetCount);
        }

        androidTargetComboBox.addActionListener(this);
    }

    /**
     * Updates the Android Virtual Device ComboBox.
     * Finds the list of Android Virtual Devices available.
     */
    private void updateAndroidVirtualDeviceComboBox() {
        updateAndroidVirtualDeviceComboBox(null);
    }

    /**
     * With a name, that AVD is selected if it is found. With null, the last item is selected. If a
     * name is given but not found, the selection stays on the leading "", which the first addItem
     * selected.
     */
    private void updateAndroidVirtualDeviceComboBox(String androidVirtualDevice) {
        androidVirtualDeviceComboBox.removeActionListener(this);
        androidVirtualDeviceComboBox.removeAllItems();
        androidVirtualDeviceComboBox.addItem("");

        File androidVirtualDeviceDirectory = new File(Environment.ANDROID_VIRTUAL_DEVICE_DIRECTORY_PATH);

        if (androidVirtualDeviceDirectory.isDirectory()) {
            String[] androidVirtualDeviceDirectoryNames = androidVirtualDeviceDirectory.list(AVD_DIRECTORY_NAME_FILTER);
            Arrays.sort(androidVirtualDeviceDirectoryNames);

            for (int i = 0; i < androidVirtualDeviceDirectoryNames.length; i++) {
                String androidVirtualDeviceDirectoryName = androidVirtualDeviceDirectoryNames[i];
                // Strips the ".avd" suffix matched by AVD_DIRECTORY_NAME_FILTER. Example:
                // "MyAVD3.avd" gives "MyAVD3".
                int index = androidVirtualDeviceDirectoryName.lastIndexOf(".");

                if (index > -1) {
                    String androidVirtualDeviceName = androidVirtualDeviceDirectoryName.substring(0, index);
                    androidVirtualDeviceComboBox.addItem(androidVirtualDeviceName);

                    if (androidVirtualDeviceName.equals(androidVirtualDevice)) {
                        int selectedIndex = androidVirtualDeviceComboBox.getItemCount() - 1;
                        androidVirtualDeviceComboBox.setSelectedIndex(selectedIndex);
                    }
                }
            }
        }

        // When there are no AVDs, the last item is the "" at index 0, so nothing gets selected.
        if (androidVirtualDevice == null) {
            int selectedIndex = androidVirtualDeviceComboBox.getItemCount() - 1;
            androidVirtualDeviceComboBox.setSelectedIndex(selectedIndex);
        }

        androidVirtualDeviceComboBox.addActionListener(this);
    }

    /**
     * Updates the Android Device ComboBox.
     * Finds the list of Android Devices connected and available.
     */
    private void updateAndroidDeviceComboBox() {
        // The refresh runs adb in a hidden window, which is disposed once the device list has been
        // parsed.
        new ListAndroidDevicesThread(false).start();
    }

    /**
     * Updates the Keystore File ComboBox.
     * Finds the list of Keystore Files available.
     */
    private void updateKeystoreFileComboBox() {
        updateKeystoreFileComboBox(null);
    }

    /**
     * With a name, that file is selected. With null, the first file (index 1) is selected if any
     * file exists; otherwise the selection stays on "".
     */
    private void updateKeystoreFileComboBox(String keystoreFileName) {
        keystoreFileComboBox.removeActionListener(this);
        keystoreFileComboBox.removeAllItems();
        keystoreFileComboBox.addItem("");

        File directory = new File(Environment.ANDROID_DIRECTORY_PATH);

        if (directory.isDirectory()) {
            String[] fileNames = directory.list(KEYSTORE_FILE_NAME_FILTER);
            Arrays.sort(fileNames);

            for (int i = 0; i < fileNames.length; i++) {
                String fileName = fileNames[i];
                keystoreFileComboBox.addItem(fileName);

                if (fileName.equals(keystoreFileName)) {
                    int selectedIndex = keystoreFileComboBox.getItemCount() - 1;
                    keystoreFileComboBox.setSelectedIndex(selectedIndex);
                }
            }
        }

        // This only applies to a null name. A name that is given but missing on disk leaves the
        // selection on "".
        if (keystoreFileName == null) {
            if (keystoreFileComboBox.getItemCount() > 1) {
                keystoreFileComboBox.setSelectedIndex(1);
            }
        }

        keystoreFileComboBox.addActionListener(this);
    }

    /**
     * Updates the Ant Target ComboBox and PopupMenus.
     * Uses an asynchronous thread to avoid blocking the main thread.
     */
    void updateAntTargetComboBox() {
        updateAntTargetComboBox(null);
    }

    /**
     * With a target name, that target is selected after the rebuild; with null, the first target
     * is selected.
     */
    private void updateAntTargetComboBox(String antTarget) {
        new UpdateAntTargetsThread(antTarget).start();
    }

    /**
     * Lists the Ant targets for the selected Project Directory.
     * Runs an asynchronous thread to avoid blocking the event-dispatching thread.
     */
    private class ListAntTargetsThread extends AsynchronousThread {

        private String projectDirectoryName = null;

        /**
         * Creates a new ListAntTargetsThread object.
         */
        public ListAntTargetsThread(String projectDirectoryName) {
            this.projectDirectoryName = projectDirectoryName;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "List Ant Targets for " + projectDirectoryName, Environment.COMMAND_INTERPRETER + "ant" + " -projecthelp", new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName));
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            // After the listing window finishes, the Ant Target ComboBox and popup menus are
            // rebuilt with the first target selected.
            updateAntTargetComboBox();
        }
    }

    /**
     * UpdateAntTargetsThread updates the Ant Target ComboBox and PopupMenus in a separate thread.
     */
    private class UpdateAntTargetsThread extends AsynchronousThread {

        private String targetName = null;
        private ArrayList<String> antTargetList = null;

        /**
         * Creates a new UpdateAntTargetsThread object.
         *
         * @param targetName the Ant Target name to select, if not null.
         */
        public UpdateAntTargetsThread(String targetName) {
            this.targetName = targetName;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            antTargetList = new ArrayList<>();

            // Runs "Ant" in a separate thread to prevent blocking the event-dispatching thread.
            // Check if a Build File is selected.

            if (buildFileComboBox.getSelectedItem().toString().length() > 0) {
                String projectDirectoryName = projectDirectoryComboBox.getSelectedItem().toString();

                // ant writes its help to this log file inside the Project Directory. The file is
                // read after ant ends and then deleted.
                String helpFileName = "AntProjectHelp.txt";
                File helpFile = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName + File.separator + helpFileName);
                RuntimeThread runtimeThread = RuntimeThread.create(androidTools, Environment.COMMAND_INTERPRETER + "ant" + " -projecthelp" + " -logfile " + helpFileName, new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName));
                // The file is read right after this call, so the output must be complete by then.
                runtimeThread.start(true);

                // Reads the "ant -projecthelp" output line by line.
                // Gets the list of Ant Targets, debug, release and custom.

                BufferedReader bufferedReader = null;

                try {
                    bufferedReader = Utilities.createTextFileReader(helpFile);
                    String line = null;

                    while ((line = bufferedReader.readLine()) != null) {

                        // Ant Targets have a space in front for -projecthelp.

                        if (line.length() > 1 && line.charAt(0) == ' ' && Character.isLetter(line.charAt(1))) {
                            int index = line.indexOf(' ', 1);

                            if (index > -1) {
                                String antTarget = line.substring(1, index);

                                // Lines whose first word is "using" match the pattern too and are
                                // skipped.
                                if (!antTarget.equals("using")) {
                                    antTargetList.add(antTarget);
                                }
                            }
                        }
                    }

                    // The reader is nulled after a normal close, so the close below only acts on a
                    // reader left open by an exception.
                    bufferedReader.close();
                    bufferedReader = null;
                } catch (IOException ioException) {
                    System.out.println(ioException);
                }

                Utilities.close(bufferedReader);

                // The help file is deleted whether or not reading succeeded.
                helpFile.delete();
            }
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            // The ComboBox and popup menus are changed here, after doInThread, rather than on the
            // worker thread.
            antTargetComboBox.removeActionListener(ToolsActionListener.this);
            antTargetComboBox.removeAllItems();
            antTargetComboBox.addItem("");

            Iterator<String> iterator = antTargetList.iterator();

            while (iterator.hasNext()) {
                String antTarget = iterator.next();
                antTargetComboBox.addItem(antTarget);

                if (antTarget.equals(targetName)) {
                    int selectedIndex = antTargetComboBox.getItemCount() - 1;
                    antTargetComboBox.setSelectedIndex(selectedIndex);
                }
            }

            // With no requested target, the first real target (index 1) is selected if one exists.
            if (targetName == null) {
                if (antTargetComboBox.getItemCount() > 1) {
                    antTargetComboBox.setSelectedIndex(1);
                }
            }

            antTargetComboBox.addActionListener(ToolsActionListener.this);

            // All three popup menus are rebuilt from the same list, so their Ant Target submenus
            // match the ComboBox.
            androidTools.createProjectDirectoryPopupMenu(antTargetList);
            androidTools.createTestDirectoryPopupMenu(antTargetList);
            androidTools.createBuildFilePopupMenu(antTargetList);
        }
    }

    /**
     * BuildAntTargetThread builds the Ant Target in a separate thread.
     */
    private class BuildAntTargetThread extends AsynchronousThread {

        private TreePath treePath = null;
        private String antTarget = null;
        private DefaultMutableTreeNode projectDirectoryNode = null;

        /**
         * Creates a new BuildAntTargetThread object.
         */
        public BuildAntTargetThread(TreePath treePath, String antTarget) {
            this.treePath = treePath;
            this.antTarget = antTarget;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            // Component 1 is the Project Directory node, even when a deeper node was selected.
            projectDirectoryNode = (DefaultMutableTreeNode)treePath.getPathComponent(1);
            String projectDirectoryName = projectDirectoryNode.toString();

            // Ant Target may prompt user for input which Runs in a separate Frame.

            RuntimeThread runtimeThread = RuntimeThread.createFrameWithField("Build Ant Target " + antTarget + " for " + projectDirectoryName, "Enter", Environment.COMMAND_INTERPRETER + "ant" + " " + antTarget, new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName), androidTools);
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {

            // Replace the directory nodes rather than all child nodes to avoid re-building the tree.
            // Adds the bin and gen directory nodes under the Project Directory node.

            createTreeNode(projectDirectoryNode, "bin");
            createTreeNode(projectDirectoryNode, "gen");

            // Forces the JTree to redisplay itself, otherwise the new nodes won't be displayed.

            androidTools.reload();
            androidTools.setSelectionPath(treePath);
        }

        /**
         * Creates the tree node.
         */
        private void createTreeNode(DefaultMutableTreeNode parentNode, String directoryName) {

            // Removes an existing node, it is added again below if the directory exists.

            DefaultMutableTreeNode childNode = androidTools.getTreeNode(parentNode, directoryName);

            // A node absent from the tree is created fresh; an existing one is detached and
            // refilled.
            if (childNode == null) {
                childNode = new DefaultMutableTreeNode(directoryName);
            }
            else {
                AndroidTools.removeFromParent(childNode);
            }

            // Get the added node index and path.
            // Adds the bin or gen directory to the specified parent node.

            int index = androidTools.getTreeIndex(parentNode, directoryName, true);

            String parentNodeName = parentNode.toString();

            // A "tests" node sits one level lower, so its parent's name is prefixed. Example:
            // "tests" under "HelloAndroid" gives "HelloAndroid/tests/bin".
            if (parentNodeName.equals("tests")) {
                parentNodeName = parentNode.getParent().toString() + File.separator + parentNodeName;
            }

            String directoryPath = Environment.PROJECT_DIRECTORY_PATH + File.separator + parentNodeName + File.separator + directoryName;
            File directory = new File(directoryPath);

            // If the directory does not exist, the node stays removed.
            if (directory.isDirectory()) {
                androidTools.createTreeNodes(childNode, directoryPath);
                parentNode.insert(childNode, index);
            }
        }
    }

    /**
     * CreateKeystoreFileThread creates the Keystore File in a separate thread.
     */
    private class CreateKeystoreFileThread extends AsynchronousThread {

        private String keystoreFilePath = null;
        private String keyAlias = null;

        /**
         * Creates a new CreateKeystoreFileThread object.
         */
        public CreateKeystoreFileThread(String keystoreFilePath, String keyAlias) {
            this.keystoreFilePath = keystoreFilePath;
            this.keyAlias = keyAlias;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            // The key uses DSA with a validity of 10000 days. The input field lets the user answer
            // the keytool prompts.
            RuntimeThread runtimeThread = RuntimeThread.createFrameWithField("Create Keystore File", "Enter", "keytool" + " -genkey" + " -keystore " + Utilities.getQuotedString(keystoreFilePath) + " -alias " + keyAlias + " -keyalg DSA" + " -validity 10000", new File(Environment.PROJECT_DIRECTORY_PATH));
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            String keystoreFileName = new File(keystoreFilePath).getName();
            // The ComboBox is rebuilt from disk and the new file is selected, provided keytool
            // created it.
            updateKeystoreFileComboBox(keystoreFileName);
        }
    }

    /**
     * CreateAndroidProjectThread creates the Android Project in a separate thread.
     */
    private class CreateAndroidProjectThread extends AsynchronousThread {

        private String androidTarget = null;
        private String projectDirectoryName = null;
        private String projectPackageName = null;

        /**
         * Creates a new CreateAndroidProjectThread object.
         */
        public CreateAndroidProjectThread(String androidTarget, String projectDirectoryName, String projectPackageName) {
            this.androidTarget = androidTarget;
            this.projectDirectoryName = projectDirectoryName;
            this.projectPackageName = projectPackageName;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Create Android Project " + projectDirectoryName, Environment.COMMAND_INTERPRETER + "android" + " create project" + " --activity " + projectDirectoryName + " --package " + projectPackageName + " --path " + projectDirectoryName + " --target " + androidTarget, new File(Environment.PROJECT_DIRECTORY_PATH));
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            Utilities.showWaitCursor(androidTools);

            // Add the new Tree node instead of re-building the Tree.

            DefaultMutableTreeNode projectDirectoryNode = new DefaultMutableTreeNode(projectDirectoryName, true);
            String projectDirectoryPath = Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName;
            androidTools.createTreeNodes(projectDirectoryNode, projectDirectoryPath);

            int index = androidTools.getTreeIndex(rootNode, projectDirectoryName, true);
            rootNode.insert(projectDirectoryNode, index);

            androidTools.reload();

            TreePath projectDirectoryTreePath = androidTools.getTreePath(projectDirectoryName);
            androidTools.setSelectionPath(projectDirectoryTreePath);
            // The Run button is turned off for a plain project; CreateAndroidTestThread turns it
            // on for a test project.
            androidTools.updateComboBoxes(projectDirectoryTreePath);
            androidTools.setRunButton(false);

            Utilities.showDefaultCursor(androidTools);
        }
    }

    /**
     * DeleteAndroidVirtualDeviceThread deletes the Android Virtual Device in a separate thread.
     */
    private class DeleteAndroidVirtualDeviceThread extends AsynchronousThread {

        private String androidVirtualDevice = null;

        /**
         * Creates a new DeleteAndroidVirtualDeviceThread object.
         */
        public DeleteAndroidVirtualDeviceThread(String androidVirtualDevice) {
            this.androidVirtualDevice = androidVirtualDevice;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Delete Android Virtual Device " + androidVirtualDevice, Environment.COMMAND_INTERPRETER + "android" + " delete avd" + " --name " + androidVirtualDevice, new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            // The ComboBox is rebuilt from disk and selects the last AVD, whether or not the
            // delete succeeded.
            updateAndroidVirtualDeviceComboBox();
        }
    }

    /**
     * CreateAndroidVirtualDeviceThread creates the Android Virtual Device in a separate thread.
     */
    private class CreateAndroidVirtualDeviceThread extends AsynchronousThread {

        private String androidTarget = null;
        private String androidVirtualDevice = null;

        /**
         * Creates a new CreateAndroidVirtualDeviceThread object.
         */
        public CreateAndroidVirtualDeviceThread(String androidTarget, String androidVirtualDevice) {
            this.androidTarget = androidTarget;
            this.androidVirtualDevice = androidVirtualDevice;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {

            // Prompts the user for input if other custom properties.

            RuntimeThread runtimeThread = RuntimeThread.createFrameWithField("Create Android Virtual Device " + androidVirtualDevice, "Enter", Environment.COMMAND_INTERPRETER + "android" + " create avd" + " --sdcard 10M" + " --name " + androidVirtualDevice + " --target " + androidTarget, new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            // The new AVD is selected if its directory now exists; otherwise the selection stays
            // on "".
            updateAndroidVirtualDeviceComboBox(androidVirtualDevice);
        }
    }

    /**
     * CreateAndroidTestThread creates the Android Test in a separate thread.
     */
    private class CreateAndroidTestThread extends AsynchronousThread {

        private String projectDirectoryName = null;
        private String testDirectoryName = null;

        /**
         * Creates a new CreateAndroidTestThread object.
         */
        public CreateAndroidTestThread(String projectDirectoryName, String testDirectoryName) {
            this.projectDirectoryName = projectDirectoryName;
            this.testDirectoryName = testDirectoryName;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            // --main is resolved relative to the test directory, which sits beside the project.
            // Example: "../HelloAndroid".
            String projectDirectoryPath = ".." + File.separator + projectDirectoryName;

            RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Create Android Test " + projectDirectoryName, Environment.COMMAND_INTERPRETER + "android" + " create test-project" + " --main " + projectDirectoryPath + " --name " + testDirectoryName + " --path " + testDirectoryName, new File(Environment.PROJECT_DIRECTORY_PATH));
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            Utilities.showWaitCursor(androidTools);

            // Add the new Tree node instead of re-building the Tree.

            DefaultMutableTreeNode testDirectoryNode = new DefaultMutableTreeNode(testDirectoryName, true);
            String testDirectoryPath = Environment.PROJECT_DIRECTORY_PATH + File.separator + testDirectoryName;
            androidTools.createTreeNodes(testDirectoryNode, testDirectoryPath);

            int testDirectoryIndex = androidTools.getTreeIndex(rootNode, testDirectoryName, true);
            rootNode.insert(testDirectoryNode, testDirectoryIndex);

            androidTools.reload();

            TreePath testDirectoryTreePath = androidTools.getTreePath(testDirectoryName);
            androidTools.setSelectionPath(testDirectoryTreePath);
            androidTools.updateComboBoxes(testDirectoryTreePath);
            androidTools.setRunButton(true);

            Utilities.showDefaultCursor(androidTools);
        }
    }

    /**
     * AnalyzeAndroidProjectThread analyzes the Android Project in a separate thread.
     */
    private class AnalyzeAndroidProjectThread extends AsynchronousThread {

        private String projectDirectoryName = null;

        /**
         * Creates a new AnalyzeAndroidProjectThread object.
         */
        public AnalyzeAndroidProjectThread(String projectDirectoryName) {
            this.projectDirectoryName = projectDirectoryName;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Analyze Android Project " + projectDirectoryName, Environment.COMMAND_INTERPRETER + "lint" + " " + projectDirectoryName, new File(Environment.PROJECT_DIRECTORY_PATH));
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {}
    }

    /**
     * UpdateAndroidTestThread updates the Android Test in a separate thread.
     */
    private class UpdateAndroidTestThread extends AsynchronousThread {

        private String projectDirectoryName = null;
        private String testDirectoryName = null;

        /**
         * Creates a new UpdateAndroidTestThread object.
         */
        public UpdateAndroidTestThread(String projectDirectoryName, String testDirectoryName) {
            this.projectDirectoryName = projectDirectoryName;
            this.testDirectoryName = testDirectoryName;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            String projectDirectoryPath = ".." + File.separator + projectDirectoryName;

            RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Update Android Test " + projectDirectoryName, Environment.COMMAND_INTERPRETER + "android" + " update test-project" + " --main " + projectDirectoryPath + " --path " + testDirectoryName, new File(Environment.PROJECT_DIRECTORY_PATH));
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            Utilities.showWaitCursor(androidTools);

            // Replace the Tree node instead of re-building the Tree.

            DefaultMutableTreeNode testDirectoryNode = new DefaultMutableTreeNode(testDirectoryName, true);
            String testDirectoryPath = Environment.PROJECT_DIRECTORY_PATH + File.separator + testDirectoryName;
            androidTools.createTreeNodes(testDirectoryNode, testDirectoryPath);

            // The rebuilt node replaces the old one at the same index. If no child has that name,
            // the new node is not inserted.
            int childCount = rootNode.getChildCount();

            for (int i = 0; i < childCount; i++) {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)rootNode.getChildAt(i);
                String childNodeName = childNode.toString();

                if (childNodeName.equals(testDirectoryName)) {
                    AndroidTools.removeFromParent(childNode);
                    rootNode.insert(testDirectoryNode, i);
                    break;
                }
            }

            androidTools.reload();

            TreePath rootNodePath = androidTools.getTreePath(testDirectoryName);
            androidTools.setSelectionPath(rootNodePath);
            androidTools.updateComboBoxes(rootNodePath);

            Utilities.showDefaultCursor(androidTools);
        }
    }

    /**
     * UpdateAndroidProjectThread updates the Android Project in a separate thread.
     */
    private class UpdateAndroidProjectThread extends AsynchronousThread {

        private String androidTarget = null;
        private String projectDirectoryName = null;

        /**
         * Creates a new UpdateAndroidProjectThread object.
         */
        public UpdateAndroidProjectThread(String androidTarget, String projectDirectoryName) {
            this.androidTarget = androidTarget;
            this.projectDirectoryName = projectDirectoryName;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            // --name is set to the directory name, which keeps the APK name that
            // installApplicationPackage expects.
            RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "Update Android Project " + projectDirectoryName, Environment.COMMAND_INTERPRETER + "android" + " update project" + " --subprojects" + " --name " + projectDirectoryName + " --target " + androidTarget + " --path " + projectDirectoryName, new File(Environment.PROJECT_DIRECTORY_PATH));
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            Utilities.showWaitCursor(androidTools);

            // Replace the Tree node instead of re-building the Tree.

            DefaultMutableTreeNode projectDirectoryNode = new DefaultMutableTreeNode(projectDirectoryName, true);
            String projectDirectoryPath = Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectoryName;
            androidTools.createTreeNodes(projectDirectoryNode, projectDirectoryPath);

            int childCount = rootNode.getChildCount();

            for (int i = 0; i < childCount; i++) {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)rootNode.getChildAt(i);
                String childNodeName = childNode.toString();

                if (childNodeName.equals(projectDirectoryName)) {
                    AndroidTools.removeFromParent(childNode);
                    rootNode.insert(projectDirectoryNode, i);
                    break;
                }
            }

            androidTools.reload();

            TreePath rootNodePath = androidTools.getTreePath(projectDirectoryName);
            androidTools.setSelectionPath(rootNodePath);
            // The ComboBoxes are refreshed through ProjectActionListener here, unlike the other
            // tree updates.
            projectActionListener.updateComboBoxes(projectDirectoryName);

            Utilities.showDefaultCursor(androidTools);
        }
    }

    /**
     * ImportAndroidProjectThread imports the Android Project in a separate thread.
     */
    private class ImportAndroidProjectThread extends AsynchronousThread {

        private File androidProjectDirectory = null;
        private File projectDirectory = null;

        /**
         * Creates a new ImportAndroidProjectThread object.
         */
        public ImportAndroidProjectThread(File androidProjectDirectory, File projectDirectory) {
            this.androidProjectDirectory = androidProjectDirectory;
            this.projectDirectory = projectDirectory;
        }

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            // The wait cursor is set on the worker thread and reset in doInRunnable once the copy
            // is done.
            Utilities.showWaitCursor(androidTools);

            Utilities.copyDirectory(androidProjectDirectory, projectDirectory);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            String projectDirectoryName = projectDirectory.getName();

            DefaultMutableTreeNode projectDirectoryNode = new DefaultMutableTreeNode(projectDirectoryName, true);
            androidTools.createTreeNodes(projectDirectoryNode, projectDirectory.getPath());

            int index = androidTools.getTreeIndex(rootNode, projectDirectoryName, true);
            rootNode.insert(projectDirectoryNode, index);

            androidTools.reload();

            TreePath projectDirectoryPath = androidTools.getTreePath(projectDirectoryName);
            androidTools.setSelectionPath(projectDirectoryPath);
            androidTools.updateComboBoxes(projectDirectoryPath);

            Utilities.showDefaultCursor(androidTools);
        }
    }

    /**
     * ManifestFileParser parses the manifest file and gets the package name (unique path of Java classes) and class name (Java class).
     */
    private static class ManifestFileParser extends DefaultHandler {

        private String packageName = null;
        private String className = null;

        /**
         * Creates a new ManifestFileParser object.
         */
        public ManifestFileParser(File manifestFile) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();

                // External entities are not resolved.

                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                SAXParser parser = factory.newSAXParser();
                parser.parse(manifestFile, this);
            } catch (FactoryConfigurationError factoryConfigurationError) {
                System.out.println(factoryConfigurationError);
            } catch (IOException ioException) {
                System.out.println(ioException);
            } catch (ParserConfigurationException parserConfigurationException) {
                System.out.println(parserConfigurationException);
            } catch (SAXException saxException) {
                System.out.println(saxException);
            }
        }

        /**
         * Called when a start element occurs.
         */
        @Override public void startElement(String namespaceUri, String localName, String qualifiedName, Attributes attributes) throws SAXException {
            // Element names are compared as qualified names, so the manifest must use the literal
            // "android:" prefix. If an element repeats, the last one wins.
            if (qualifiedName.equals("manifest")) {
                packageName = attributes.getValue("package");
            }
            else if (qualifiedName.equals("instrumentation")) {
                className = attributes.getValue("android:name");
            }
        }

        /**
         * Gets the package name (unique path of Java classes).
         */
        private String getPackageName() {
            return packageName;
        }

        /**
         * Gets the class name (Java class).
         */
        private String getClassName() {
            return className;
        }
    }

    /**
     * ListAndroidDevicesThread lists the Android Devices in a separate thread.
     */
    private class ListAndroidDevicesThread extends ExtendedThread {

        /**
         * When false, the adb window is hidden and disposed once the device list has been read.
         */
        private boolean isVisible = true;

        /**
         * Creates a new ListAndroidDevicesThread object.
         */
        public ListAndroidDevicesThread() {
            this(true);
        }

        /**
         * Creates a new ListAndroidDevicesThread object.
         */
        public ListAndroidDevicesThread(boolean isVisible) {
            this.isVisible = isVisible;
            // The thread is named after its own class, e.g. "ListAndroidDevicesThread".
            setName(Utilities.getUnqualifiedClassName(getClass().getName()));
        }

        /**
         * Runs the Android Devices list.
         */
        @Override public void run() {
            RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "List Android Devices", "adb" + " devices", new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
            runtimeThread.setVisible(isVisible);
            // The output is read from the window's text area right after this call, so it must be
            // complete by then.
            runtimeThread.start(true);

            // Reads the "adb devices" output line by line.
            // Gets the list of Android Devices.

            ExtendedJTextArea textArea = runtimeThread.getTextArea();
            ArrayList<String> androidDeviceList = new ArrayList<String>();
            int lineCount = textArea.getLineCount();

            for (int i = 0; i < lineCount; i++) {
                try {
                    int startOffset = textArea.getLineStartOffset(i);
                    String lineText = textArea.getText(startOffset, textArea.getLineEndOffset(i) - startOffset);

                    // Skips the adb daemon messages and the header line.
                    if (lineText.startsWith("* daemon") || lineText.startsWith("List of devices")) {
                        continue;
                    }

                    // Device lines are "serial<TAB>state", e.g. "emulator-5554\tdevice" gives
                    // "emulator-5554". The state is ignored, so listed devices in any state are
                    // added.
                    int index = lineText.indexOf('\t');

                    if (index > -1) {
                        String androidDevice = lineText.substring(0, index);
                        androidDeviceList.add(androidDevice);
                    }
                } catch (BadLocationException badLocationException) {}
            }

            if (!isVisible) {
                runtimeThread.dispose();
            }

            String[] androidDevices = new String[androidDeviceList.size()];
            androidDeviceList.toArray(androidDevices);
            Arrays.sort(androidDevices);

            // This thread extends ExtendedThread, not AsynchronousThread, so the ComboBox is
            // rebuilt directly in run.
            androidDeviceComboBox.removeActionListener(ToolsActionListener.this);
            androidDeviceComboBox.removeAllItems();
            androidDeviceComboBox.addItem("");

            for (int i = 0; i < androidDevices.length; i++) {
                androidDeviceComboBox.addItem(androidDevices[i]);
            }

            // The first device in sorted order is selected whenever any is listed.
            if (androidDeviceComboBox.getItemCount() > 1) {
                androidDeviceComboBox.setSelectedIndex(1);
            }

            androidDeviceComboBox.addActionListener(ToolsActionListener.this);
        }
    }

    /**
     * ListAndroidTargetsThread lists the Android targets in a separate thread.
     */
    private class ListAndroidTargetsThread extends AsynchronousThread {

        /**
         * Creates a new ListAndroidTargetsThread object.
         */
        public ListAndroidTargetsThread() {}

        /**
         * Does work in a separate thread.
         */
        @Override public void doInThread() {
            RuntimeThread runtimeThread = RuntimeThread.createFrame(androidTools, "List Android Targets", Environment.COMMAND_INTERPRETER + "android" + " list target", new File(Environment.ANDROID_HOME_DIRECTORY_PATH));
            runtimeThread.start(true);
        }

        /**
         * Does work after the run method has finished in the runnable, used to notify the main thread.
         */
        @Override public void doInRunnable() {
            // Listing targets also rebuilds the target ComboBox, so new installs get ids.
            updateAndroidTargetComboBox();
        }
    }
}
