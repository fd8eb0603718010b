package install.androidtools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import utilities.Log;
import utilities.MessageDialog;
import utilities.Utilities;

/**
 * This is the action listener implements AndroidTools' file action listener.
 */
class FileActionListener implements ActionListener {
	
	/** This variable stores the instance of Install Android Tools. */
	private InstallAndroidTools installAndroidTools = null;
	/** This variable stores the instance of Message Dialog. */
	private MessageDialog messageDialog = null;
	
	/** This variable stores the instance of Java Home Directory combo box. */
	private JComboBox javaHomeDirectoryComboBox = null;
	/** This variable stores the instance of Android Home Directory combo box. */
	private JComboBox androidHomeDirectoryComboBox = null;
	/** This variable stores the instance of Ant Home Directory combo box. */
	private JComboBox antHomeDirectoryComboBox = null;
	/** This variable stores the instance of installation Directory combo box. */
	private JComboBox installationDirectoryComboBox = null;
	/** This variable stores the instance of Browser Command combo box. */
	private JComboBox browserCommandComboBox = null;
	
	/** This variable stores the path of Java Home Directory. */
	private String javaHomeDirectoryPath = null;
	/** This variable stores the path of Java Binary Directory. */
	private String javaBinaryDirectoryPath = null;
	/** This variable stores the path of Android Home Directory. */
	private String androidHomeDirectoryPath = null;
	/** This variable stores the path of Android Binary Directory. */
	private String androidBinaryDirectoryPath = null;
	/** This variable stores the path of Ant Home Directory. */
	private String antHomeDirectoryPath = null;
	/** This variable stores the path of Ant Binary Directory. */
	private String antBinaryDirectoryPath = null;
	/** This variable stores the path of Installation Directory. */
	private String installationDirectoryPath = null;
	/** This variable stores the path of Edit Directory. */
	private String editDirectoryPath = null;
	/** This variable stores the path of Java Tools Directory. */
	private String javaToolsDirectoryPath = null;
	/** This variable stores the path of J2EE Tools Directory. */
	private String j2eeToolsDirectoryPath = null;
	/** This variable stores the path of Android Tools Directory. */
	private String androidToolsDirectoryPath = null;
	/** This variable stores the path of User Directory. */
	private String userDirectoryPath = null;
	/** This variable stores the path of Project Directory. */
	private String projectDirectoryPath = null;
	/** This variable stores the path of FieldBird License file. */
	private String fieldBirdLicenseFilePath = null;
	/** This variable stores the path of FieldBird Icon file. */
	private String fieldBirdIconFilePath = null;
	/** This variable stores the path of FieldBird Icons file for Macintosh. */
	private String fieldBirdIconsFilePath = null;
	/** This variable stores the path of Edit Archive file. */
	private String editArchiveFilePath = null;
	/** This variable stores the path of Java Tools Archive file. */
	private String javaToolsArchiveFilePath = null;
	/** This variable stores the path of J2EE Tools Archive file. */
	private String j2eeToolsArchiveFilePath = null;
	/** This variable stores the path of Android Tools Archive file. */
	private String androidToolsArchiveFilePath = null;
	/** This variable stores the path of Android Tools Readme file. */
	private String androidToolsReadmeFilePath = null;
	/** This variable stores the path of Android Tools VBScript file. */
	private String androidToolsVBScriptFilePath = null;
	/** This variable stores the path of Android Tools Shell file. */
	private String androidToolsShellFilePath = null;
	/** This variable stores the path of Android Tools Properties file. */
	private String androidToolsPropertiesFilePath = null;
	/** This variable stores the path of Page Properties file. */
	private String pagePropertiesFilePath = null;
	/** This variable stores the path of Create Shortcut VBScript file. */
	private String createShortcutVBScriptFilePath = null;
	/** This variable stores the path of Delete Shortcut VBScript file. */
	private String deleteShortcutVBScriptFilePath = null;
	
	/** This variable stores the path of selected Browser. */
	private String browserCommandPath = null;
	
	/**
	 * This constructor sets the instance of Install Android Tools.
	 * @param installAndroidTools the instance of Install Android Tools.
	 */
	public FileActionListener(InstallAndroidTools installAndroidTools) {
		this.installAndroidTools = installAndroidTools;
	}
	
	/** This method updates variables from the instance of Install Android Tools. */
	void updateVariables() {
		messageDialog = installAndroidTools.messageDialog;
		
		javaHomeDirectoryComboBox = installAndroidTools.javaHomeDirectoryComboBox;
		androidHomeDirectoryComboBox = installAndroidTools.androidHomeDirectoryComboBox;
		antHomeDirectoryComboBox = installAndroidTools.antHomeDirectoryComboBox;
		installationDirectoryComboBox = installAndroidTools.installationDirectoryComboBox;
		browserCommandComboBox = installAndroidTools.browserCommandComboBox;
	}
	
	/** This method dispatches the action command. */
	public void actionPerformed(ActionEvent actionEvent) {
		String command = actionEvent.getActionCommand();
		if (command.equals("Install Android Tools")) {
			installAndroidTools();
		} else if (command.equals("Uninstall Android Tools")) {
			uninstallAndroidTools();
		} else if (command.equals("Show Log")) {
			showLog();
		} else if (command.equals("Exit Install Android Tools")) {
			exitInstallAndroidTools();
		} else if (command.equals("Select or Enter Java Home Directory")) {
			selectOrEnterJavaHomeDirectory();
		} else if (command.equals("Select or Enter Android Home Directory")) {
			selectOrEnterAndroidHomeDirectory();
		} else if (command.equals("Select or Enter Ant Home Directory")) {
			selectOrEnterAntHomeDirectory();
		} else if (command.equals("Select or Enter Installation Directory")) {
			selectOrEnterInstallationDirectory();
		} else if (command.equals("Select or Enter Browser Command")) {
			selectOrEnterBrowserCommand();
		} else if (command.equals("comboBoxEdited")) {
			// do nothing
		} else {
			// Unknown commands are only printed, so a mistyped command string fails silently in
			// the UI.
			System.out.println("Unknown File command " + command);
		}
	}
	
	/** This method installs AndroidTools. */
	private void installAndroidTools() {
		// Typed text that hasn't been committed must be pushed into the selections first, or the
		// checks below would use stale paths.
		updateSelectedItems();
		if (!isInputValid()) {
			return;
		}
		if (!Utilities.isWritable(installationDirectoryPath)) {
			messageDialog.showErrorDialog("Installation Directory isn't writable\n" + installationDirectoryPath);
			return;
		}
		int selection = messageDialog.showConfirmDialog("Are you sure you want to install Android Tools\nThis may take several minutes");
		if (selection != JOptionPane.YES_OPTION) {
			return;
		}
		File androidToolsArchiveFile = new File(androidToolsArchiveFilePath);
		// Deleting the installed archive doubles as a check that Android Tools isn't running. If
		// the delete fails, the file is still there and the run stops with a message; if it
		// succeeds, the old archive is gone before the thread starts.
		androidToolsArchiveFile.delete();
		if (androidToolsArchiveFile.isFile()) {
			messageDialog.showErrorDialog("Exit Android Tools first");
			return;
		}		
		// The work runs on its own thread so the Swing event thread isn't blocked for the several
		// minutes the confirm dialog warns about.
		new InstallThread(installAndroidTools).start();
	}
	
	/** This method uninstalls AndroidTools. */
	private void uninstallAndroidTools() {
		updateSelectedItems();
		if (!isInputValid()) {
			return;
		}
		if (!Utilities.isWritable(installationDirectoryPath)) {
			messageDialog.showErrorDialog("Installation Directory isn't writable\n" + installationDirectoryPath);
			return;
		}
		int selection = messageDialog.showConfirmDialog("Are you sure you want to uninstall Android Tools\nThis may take several minutes");
		if (selection != JOptionPane.YES_OPTION) {
			return;
		}
		// Same delete-then-check as in install. A file that survives the delete stops the
		// uninstall before any thread starts.
		File androidToolsArchiveFile = new File(androidToolsArchiveFilePath);
		androidToolsArchiveFile.delete();
		if (androidToolsArchiveFile.isFile()) {
			messageDialog.showErrorDialog("Exit Android Tools first");
			return;
		}
		new UninstallThread(installAndroidTools).start();
	}
	
	/** This method shows the log. */
	private void showLog() {
		Log.showLog();
	}
	
	/** This method exits from Install Android Tools. */
	private void exitInstallAndroidTools() {
		// This ends the whole JVM at once, including an install or uninstall thread still running.
		System.exit(0);
	}
	
	/** This method selects or enters the Java Home Directory path. */
	private void selectOrEnterJavaHomeDirectory() {
		updateJavaHomeDirectory(false);
	}
	
	/** This method selects or enters Android Home Directory path. */
	private void selectOrEnterAndroidHomeDirectory() {
		updateAndroidHomeDirectory(false);
	}
	
	/** This method selects or enters Ant Home Directory path. */
	private void selectOrEnterAntHomeDirectory() {
		updateAntHomeDirectory(false);
	}
	
	/** This method selects or enters Installation Directory path. */
	private void selectOrEnterInstallationDirectory() {
		updateInstallationDirectory(false);
	}
	
	/** This method selects or enters the Browser Command. */
	private void selectOrEnterBrowserCommand() {
		updateBrowserCommand(false);
	}
	
	/** This method updates Java Home Directory combo box. */
	void updateJavaHomeDirectory(boolean isInitialUpdate) {
		// The initial fill expects an empty combo box. Calling it again would append duplicate
		// entries.
		if (isInitialUpdate) {
			// The listener is detached while filling, so that addItem and setSelectedIndex don't
			// fire a "Select or Enter" command for every entry added.
			javaHomeDirectoryComboBox.removeActionListener(this);
			
			if (Environment.OS_NAME.startsWith("Windows XP") || Environment.OS_NAME.startsWith("Windows Vista")
					|| Environment.OS_NAME.startsWith("Windows 7") || Environment.OS_NAME.startsWith("Windows 2003")
					|| Environment.OS_NAME.startsWith("Windows Server 2008")) {
				javaHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "Program Files" + File.separator + "Java"
						+ File.separator + "jdk1.5.0");
				javaHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "Program Files (x86)" + File.separator + "Java"
						+ File.separator + "jdk1.5.0");
				
				javaHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "Program Files" + File.separator + "Java"
						+ File.separator + "jdk1.6.0");
				// Selects the entry just added as the default, which is index 2, the jdk1.6.0 path
				// under "Program Files". The items added after it stay as alternatives.
				int index = javaHomeDirectoryComboBox.getItemCount() - 1;
				javaHomeDirectoryComboBox.setSelectedIndex(index);
				javaHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "Program Files (x86)" + File.separator + "Java"
						+ File.separator + "jdk1.6.0");
				
				javaHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "Program Files" + File.separator + "Java"
						+ File.separator + "jdk1.7.0");
				javaHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "Program Files (x86)" + File.separator + "Java"
						+ File.separator + "jdk1.7.0");
			} else if (Environment.OS_NAME.startsWith("Windows")) {
				javaHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "Program Files" + File.separator + "Java"
						+ File.separator + "jdk1.5.0");
				
				javaHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "Program Files" + File.separator + "Java"
						+ File.separator + "jdk1.6.0");
				// Here index 1, the jdk1.6.0 entry, becomes the default.
				int index = javaHomeDirectoryComboBox.getItemCount() - 1;
				javaHomeDirectoryComboBox.setSelectedIndex(index);
				
				javaHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "Program Files" + File.separator + "Java"
						+ File.separator + "jdk1.7.0");
			} else if (Environment.OS_NAME.startsWith("Mac OS")) {
				javaHomeDirectoryComboBox.addItem(File.separator + "System" + File.separator + "Library" + File.separator + "Frameworks"
						+ File.separator + "JavaVM.framework" + File.separator + "Versions" + File.separator + "1.5.0" + File.separator + "Home");
				
				javaHomeDirectoryComboBox.addItem(File.separator + "System" + File.separator + "Library" + File.separator + "Frameworks"
						+ File.separator + "JavaVM.framework" + File.separator + "Versions" + File.separator + "1.6.0" + File.separator + "Home");
				// Index 1, the 1.6.0 framework home, becomes the default.
				int index = javaHomeDirectoryComboBox.getItemCount() - 1;
				javaHomeDirectoryComboBox.setSelectedIndex(index);
				
				javaHomeDirectoryComboBox.addItem(File.separator + "System" + File.separator + "Library" + File.separator + "Frameworks"
						+ File.separator + "JavaVM.framework" + File.separator + "Versions" + File.separator + "1.7.0" + File.separator + "Home");
			} else {
				javaHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "jdk1.5.0");
				javaHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "jdk1.6.0");
				javaHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "jdk1.7.0");
				
				javaHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "jdk1.5.0");
				javaHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "jdk1.6.0");
				// Index 4, the jdk1.6.0 under the user home, becomes the default, not the one
				// under /opt.
				int index = javaHomeDirectoryComboBox.getItemCount() - 1;
				javaHomeDirectoryComboBox.setSelectedIndex(index);
				javaHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "jdk1.7.0");
			}
			
			javaHomeDirectoryComboBox.addActionListener(this);
		}
		
		// Whatever the selection holds, whether picked or typed, becomes the Java home. The bin
		// directory is derived from it, for example jdk1.6.0 gives jdk1.6.0/bin.
		javaHomeDirectoryPath = javaHomeDirectoryComboBox.getSelectedItem().toString();
		
		javaBinaryDirectoryPath = javaHomeDirectoryPath + File.separator + "bin";
		
		// Only the home path is handed over. The binary path stays local and is used by
		// isInputValid.
		installAndroidTools.javaHomeDirectoryPath = javaHomeDirectoryPath;
	}
	
	/** This method updates Android Home Directory combo box. */
	void updateAndroidHomeDirectory(boolean isInitialUpdate) {
		if (isInitialUpdate) {
			androidHomeDirectoryComboBox.removeActionListener(this);
			
			if (Environment.OS_NAME.startsWith("Windows")) {
				androidHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "android");
				androidHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "android");
			} else {
				androidHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "android");
				androidHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "android");
			}
			
			// The first entry, under the Windows drive or /opt, is the default.
			androidHomeDirectoryComboBox.setSelectedIndex(0);
			
			androidHomeDirectoryComboBox.addActionListener(this);
		}
		
		androidHomeDirectoryPath = androidHomeDirectoryComboBox.getSelectedItem().toString();
		
		// The android command is looked up in "tools" under the home, not "bin".
		androidBinaryDirectoryPath = androidHomeDirectoryPath + File.separator + "tools";
		
		installAndroidTools.androidHomeDirectoryPath = androidHomeDirectoryPath;
	}
	
	/** This method updates Ant Home Directory combo box. */
	void updateAntHomeDirectory(boolean isInitialUpdate) {
		if (isInitialUpdate) {
			antHomeDirectoryComboBox.removeActionListener(this);
			
			if (Environment.OS_NAME.startsWith("Windows")) {
				antHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "ant1.6.5");
				antHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "ant1.7.0");
				antHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "ant1.7.1");
				
				antHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "ant1.8.0");
				antHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "ant1.8.1");
				antHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "ant1.8.2");
				antHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "ant1.8.3");
				antHomeDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "ant1.8.4");
				// Index 7, ant1.8.4 on the drive or under /opt, is the default. The same eight
				// versions then follow under the user home.
				int index = antHomeDirectoryComboBox.getItemCount() - 1;
				antHomeDirectoryComboBox.setSelectedIndex(index);
				
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.6.5");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.7.0");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.7.1");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.8.0");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.8.1");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.8.2");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.8.3");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.8.4");
			} else {
				antHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "ant1.6.5");
				antHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "ant1.7.0");
				antHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "ant1.7.1");
				
				antHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "ant1.8.0");
				antHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "ant1.8.1");
				antHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "ant1.8.2");
				antHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "ant1.8.3");
				antHomeDirectoryComboBox.addItem(File.separator + "opt" + File.separator + "ant1.8.4");
				int index = antHomeDirectoryComboBox.getItemCount() - 1;
				antHomeDirectoryComboBox.setSelectedIndex(index);
				
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.6.5");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.7.0");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.7.1");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.8.0");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.8.1");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.8.2");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.8.3");
				antHomeDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "ant1.8.4");
			}
			
			antHomeDirectoryComboBox.addActionListener(this);
		}
		
		antHomeDirectoryPath = antHomeDirectoryComboBox.getSelectedItem().toString();
		
		antBinaryDirectoryPath = antHomeDirectoryPath + File.separator + "bin";
		
		installAndroidTools.antHomeDirectoryPath = antHomeDirectoryPath;		
	}
	
	/** This method updates Installation Directory combo box. */
	void updateInstallationDirectory(boolean isInitialUpdate) {
		if (isInitialUpdate) {
			installationDirectoryComboBox.removeActionListener(this);
			
			if (Environment.OS_NAME.startsWith("Windows")) {
				installationDirectoryComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "fieldbird");
				installationDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "fieldbird");
			} else {
				installationDirectoryComboBox.addItem(Environment.USER_HOME_DIRECTORY_PATH + File.separator + "fieldbird");
			}
			
			// On Windows the drive entry is the default. Elsewhere the user home entry is the only
			// one.
			installationDirectoryComboBox.setSelectedIndex(0);
			
			installationDirectoryComboBox.addActionListener(this);
		}
		
		installationDirectoryPath = installationDirectoryComboBox.getSelectedItem().toString();
		
		// All install paths hang off this directory. For example, ".../fieldbird" gives
		// ".../fieldbird/androidtools/android/projects" as the project directory.
		editDirectoryPath = installationDirectoryPath + File.separator + "edit";
		javaToolsDirectoryPath = installationDirectoryPath + File.separator + "javatools";
		j2eeToolsDirectoryPath = installationDirectoryPath + File.separator + "j2eetools";
		androidToolsDirectoryPath = installationDirectoryPath + File.separator + "androidtools";
		userDirectoryPath = androidToolsDirectoryPath + File.separator + "android";
		projectDirectoryPath = userDirectoryPath + File.separator + "projects";
		
		fieldBirdLicenseFilePath = installationDirectoryPath + File.separator + "LICENSE.txt";
		fieldBirdIconFilePath = installationDirectoryPath + File.separator + "FieldBird.ico";
		fieldBirdIconsFilePath = installationDirectoryPath + File.separator + "FieldBird.icns";
		
		editArchiveFilePath = editDirectoryPath + File.separator + "Edit.jar";
		javaToolsArchiveFilePath = javaToolsDirectoryPath + File.separator + "JavaTools.jar";
		j2eeToolsArchiveFilePath = j2eeToolsDirectoryPath + File.separator + "J2EETools.jar";
		androidToolsReadmeFilePath = androidToolsDirectoryPath + File.separator + "README.txt";
		androidToolsVBScriptFilePath = androidToolsDirectoryPath + File.separator + "AndroidTools.vbs";
		androidToolsShellFilePath = androidToolsDirectoryPath + File.separator + "AndroidTools.sh";
		androidToolsArchiveFilePath = androidToolsDirectoryPath + File.separator + "AndroidTools.jar";
		androidToolsPropertiesFilePath = androidToolsDirectoryPath + File.separator + "AndroidTools.properties";
		pagePropertiesFilePath = androidToolsDirectoryPath + File.separator + "Page.properties";
		createShortcutVBScriptFilePath = androidToolsDirectoryPath + File.separator + "CreateShortcut.vbs";
		deleteShortcutVBScriptFilePath = androidToolsDirectoryPath + File.separator + "DeleteShortcut.vbs";
		
		// The paths are pushed into the shared instance so that later code, such as the install
		// and uninstall threads, can read them from there.
		installAndroidTools.installationDirectoryPath = installationDirectoryPath;
		installAndroidTools.androidToolsDirectoryPath = androidToolsDirectoryPath;
		installAndroidTools.userDirectoryPath = userDirectoryPath;
		installAndroidTools.projectDirectoryPath = projectDirectoryPath;
		
		installAndroidTools.fieldBirdLicenseFilePath = fieldBirdLicenseFilePath;
		installAndroidTools.fieldBirdIconFilePath = fieldBirdIconFilePath;
		installAndroidTools.fieldBirdIconsFilePath = fieldBirdIconsFilePath;
		
		installAndroidTools.editArchiveFilePath = editArchiveFilePath;
		installAndroidTools.javaToolsArchiveFilePath = javaToolsArchiveFilePath;
		installAndroidTools.j2eeToolsArchiveFilePath = j2eeToolsArchiveFilePath;
		installAndroidTools.androidToolsReadmeFilePath = androidToolsReadmeFilePath;
		installAndroidTools.androidToolsVBScriptFilePath = androidToolsVBScriptFilePath;
		installAndroidTools.androidToolsShellFilePath = androidToolsShellFilePath;
		installAndroidTools.androidToolsArchiveFilePath = androidToolsArchiveFilePath;
		installAndroidTools.androidToolsPropertiesFilePath = androidToolsPropertiesFilePath;
		installAndroidTools.pagePropertiesFilePath = pagePropertiesFilePath;
		installAndroidTools.createShortcutVBScriptFilePath = createShortcutVBScriptFilePath;
		installAndroidTools.deleteShortcutVBScriptFilePath = deleteShortcutVBScriptFilePath;
	}
	
	/** This method updates Browser Command combo box. */
	void updateBrowserCommand(boolean isInitialUpdate) {
		if (isInitialUpdate) {
			browserCommandComboBox.removeActionListener(this);
			
			// Entries are commands that may carry arguments, such as "open -a safari", so they are
			// stored as plain strings and never checked as files.
			if (Environment.OS_NAME.startsWith("Windows")) {
				browserCommandComboBox.addItem("explorer");
				browserCommandComboBox.addItem(Environment.WINDOWS_DRIVE + File.separator + "Program Files" + File.separator + "Mozilla Firefox"
						+ File.separator + "firefox");
			} else if (Environment.OS_NAME.startsWith("Mac OS")) {
				browserCommandComboBox.addItem("open -a safari");
				browserCommandComboBox.addItem("open -a firefox");
			} else {
				browserCommandComboBox.addItem("firefox");
			}
			
			// The first entry is the default browser on each platform.
			browserCommandComboBox.setSelectedIndex(0);
			
			browserCommandComboBox.addActionListener(this);
		}
		
		browserCommandPath = browserCommandComboBox.getSelectedItem().toString();
		
		installAndroidTools.browserCommandPath = browserCommandPath;
	}
	
	
	/** This method updates command combo boxes when user updates values. */
	private void updateSelectedItems() {
		// Each box that changed gets its derived paths recomputed. The boxes don't depend on each
		// other, so the order here only fixes which update runs first.
		if (updateSelectedItem(androidHomeDirectoryComboBox)) {
			selectOrEnterAndroidHomeDirectory();
		}
		if (updateSelectedItem(javaHomeDirectoryComboBox)) {
			selectOrEnterJavaHomeDirectory();
		}
		if (updateSelectedItem(antHomeDirectoryComboBox)) {
			selectOrEnterAntHomeDirectory();
		}
		if (updateSelectedItem(installationDirectoryComboBox)) {
			selectOrEnterInstallationDirectory();
		}
		if (updateSelectedItem(browserCommandComboBox)) {
			selectOrEnterBrowserCommand();
		}
	}
	
	/** This method updates command combo box when user updates values. */
	private boolean updateSelectedItem(JComboBox comboBox) {
		// Compares the editor's raw text with the current selection. They differ when the user
		// typed a value and clicked a button without pressing Enter.
		String editItem = comboBox.getEditor().getItem().toString();
		if (!editItem.equals(comboBox.getSelectedItem())) {
			// The listener is removed so that setSelectedItem doesn't re-enter actionPerformed.
			// The caller recomputes the derived paths itself when this returns true.
			comboBox.removeActionListener(this);
			comboBox.setSelectedItem(editItem);
			comboBox.addActionListener(this);
			return true;
		}
		return false;
	}
	
	/** This method checks validation of input values. */
	private boolean isInputValid() {
		if (javaHomeDirectoryPath.equals("")) {
			messageDialog.showErrorDialog("Specify Java Home Directory");
			return false;
		}
		// A relative path is rejected because it would resolve against the process working
		// directory.
		if (!new File(javaHomeDirectoryPath).isAbsolute()) {
			messageDialog.showErrorDialog("Java Home Directory isn't complete\n" + javaHomeDirectoryPath);
			return false;
		}
		// An empty version means none could be read from the directory.
		String javaVersion = Utilities.getVersion(javaHomeDirectoryPath);
		if (javaVersion.equals("")) {
			messageDialog.showErrorDialog("Java Home Directory doesn't include Java Version\n" + javaHomeDirectoryPath + "\nReinstall Java first");
			return false;
		}
		// Only these exact version strings pass. They match the JDK entries offered in the Java
		// combo box.
		if (!(javaVersion.equals("1.5.0") || javaVersion.equals("1.6.0") || javaVersion.equals("1.7.0"))) {
			messageDialog.showErrorDialog("Java Version " + javaVersion + " isn't supported");
			return false;
		}
		// The Java launcher uses COMMAND_EXTENSION, while the android and ant scripts use
		// SHELL_EXTENSION.
		String javaCommand = javaBinaryDirectoryPath + File.separator + "java" + Environment.COMMAND_EXTENSION;
		if (!(new File(javaCommand).isFile())) {
			messageDialog.showErrorDialog("Java Execute Command doesn't exist\n" + javaCommand + "\nInstall Java first");
			return false;
		}
		
		if (androidHomeDirectoryPath.equals("")) {
			messageDialog.showErrorDialog("Specify Android Home Directory");
			return false;
		}
		if (!new File(androidHomeDirectoryPath).isAbsolute()) {
			messageDialog.showErrorDialog("Android Home Directory isn't complete\n" + androidHomeDirectoryPath);
			return false;
		}
		String androidCommand = androidBinaryDirectoryPath + File.separator + "android" + Environment.SHELL_EXTENSION;
		if (!(new File(androidCommand).isFile())) {
			messageDialog.showErrorDialog("Android Administration Command doesn't exist\n" + androidCommand + "\nInstall Android first");
			return false;
		}
		
		if (antHomeDirectoryPath.equals("")) {
			messageDialog.showErrorDialog("Specify Ant Home Directory");
			return false;
		}
		if (!new File(antHomeDirectoryPath).isAbsolute()) {
			messageDialog.showErrorDialog("Ant Home Directory isn't complete\n" + antHomeDirectoryPath);
			return false;
		}
		String antVersion = Utilities.getVersion(antHomeDirectoryPath);
		if (antVersion.equals("")) {
			messageDialog.showErrorDialog("Ant Home Directory doesn't include Ant Version\n" + antHomeDirectoryPath + "\nReinstall Ant first");
			return false;
		}
		// This list matches the ant entries offered in the Ant combo box. A version missing here
		// is rejected even if it was listed.
		if (!(antVersion.equals("1.6.5") || antVersion.equals("1.7.0") || antVersion.equals("1.7.1")
				|| antVersion.equals("1.8.0") || antVersion.equals("1.8.1") || antVersion.equals("1.8.2")
				|| antVersion.equals("1.8.3") || antVersion.equals("1.8.4"))) {
			messageDialog.showErrorDialog("Ant Version " + antVersion + " isn't supported");
			return false;
		}
		String antCommand = antBinaryDirectoryPath + File.separator + "ant" + Environment.SHELL_EXTENSION;
		if (!(new File(antCommand).isFile())) {
			messageDialog.showErrorDialog("Ant Build Command doesn't exist\n" + antCommand + "\nInstall Ant first");
			return false;
		}
		
		// The installation directory only has to be absolute, not existing. Its writability is
		// checked afterwards by the install and uninstall actions.
		if (installationDirectoryPath.equals("")) {
			messageDialog.showErrorDialog("Specify Installation Directory");
			return false;
		}
		if (!new File(installationDirectoryPath).isAbsolute()) {
			messageDialog.showErrorDialog("Installation Directory isn't complete\n" + installationDirectoryPath);
			return false;
		}
		
		// Only emptiness is checked, since the command may include arguments.
		if (browserCommandPath.equals("")) {
			messageDialog.showErrorDialog("Specify Browser Command");
			return false;
		}
		
		return true;
	}
	
}
