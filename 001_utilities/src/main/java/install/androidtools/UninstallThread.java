/*
 * Uninstalls the Android Tools on a background thread and reports each step through the
 * application's progress display. The constructor copies the message dialog and all file paths
 * from the InstallAndroidTools instance. run then removes the launcher files for the current
 * operating system, the tools' own files and the user directory, and last tries to remove the
 * installation directories. The license and icon files are removed only when none of the edit,
 * Java tools or J2EE tools archives is present. A user directory holding files is deleted only
 * after the user confirms.
 */
package install.androidtools;

import filter.DirectoryNameFilter;
import filter.FileNameFilter;

import java.io.File;

import runtime.SimpleRuntimeThread;

import utilities.ArchiveFileReader;
import utilities.ExtendedThread;
import utilities.MessageDialog;
import utilities.Utilities;

/**
 * Paths are copied once in the constructor, so if InstallAndroidTools later assigns new values to
 * those fields, a thread that already exists keeps using the old ones.
 */
class UninstallThread extends ExtendedThread
{
	// Filters
	private static final DirectoryNameFilter
	DIRECTORY_NAME_FILTER = new DirectoryNameFilter();
	/**
	 * The two filters split a directory listing for isDirectoryEmpty: this one selects the names
	 * counted as files, and the other selects the subdirectory names to recurse into.
	 */
	private static final FileNameFilter
	FILE_NAME_FILTER = new FileNameFilter();

	// Application
	InstallAndroidTools installAndroidTools = null;
	private MessageDialog
	messageDialog = null;

	// Paths taken over from the application
	private String
	installationDirectoryPath = null,
	androidToolsDirectoryPath = null,
	userDirectoryPath = null,
	fieldBirdLicenseFilePath = null,
	fieldBirdIconFilePath = null,
	fieldBirdIconsFilePath = null,
	editArchiveFilePath = null,
	javaToolsArchiveFilePath = null,
	j2eeToolsArchiveFilePath = null,
	androidToolsArchiveFilePath = null,
	androidToolsReadmeFilePath = null,
	androidToolsVBScriptFilePath = null,
	androidToolsShellFilePath = null,
	androidToolsPropertiesFilePath = null,
	pagePropertiesFilePath = null,
	deleteShortcutVBScriptFilePath = null;


	public UninstallThread(InstallAndroidTools installAndroidTools)
	{
		// The thread is named after its unqualified class name, so log and thread listings show
		// UninstallThread rather than a generated name.
		setName(Utilities.getUnqualifiedClassName(getClass().getName())); 
		this.installAndroidTools = installAndroidTools;
		// The application must have set all of these fields before this constructor runs, because
		// later methods use the copies as they are and never read the application again.
		messageDialog = installAndroidTools.messageDialog;
		installationDirectoryPath = installAndroidTools.installationDirectoryPath;
		androidToolsDirectoryPath = installAndroidTools.androidToolsDirectoryPath;
		userDirectoryPath = installAndroidTools.userDirectoryPath;
		fieldBirdLicenseFilePath = installAndroidTools.fieldBirdLicenseFilePath;
		fieldBirdIconFilePath = installAndroidTools.fieldBirdIconFilePath;
		fieldBirdIconsFilePath = installAndroidTools.fieldBirdIconsFilePath;
		editArchiveFilePath = installAndroidTools.editArchiveFilePath;
		javaToolsArchiveFilePath = installAndroidTools.javaToolsArchiveFilePath;
		j2eeToolsArchiveFilePath = installAndroidTools.j2eeToolsArchiveFilePath;
		androidToolsArchiveFilePath = installAndroidTools.androidToolsArchiveFilePath;
		androidToolsReadmeFilePath = installAndroidTools.androidToolsReadmeFilePath;
		androidToolsVBScriptFilePath = installAndroidTools.androidToolsVBScriptFilePath;
		androidToolsShellFilePath = installAndroidTools.androidToolsShellFilePath;
		androidToolsPropertiesFilePath = installAndroidTools.androidToolsPropertiesFilePath;
		pagePropertiesFilePath = installAndroidTools.pagePropertiesFilePath;
		deleteShortcutVBScriptFilePath = installAndroidTools.deleteShortcutVBScriptFilePath;
	}


	public void run()
	{
		installAndroidTools.startProgress("Uninstall Android Tools:");
		installAndroidTools.createInstallationDirectory();
		// Windows removes the desktop shortcut and the VBScript launcher. Linux removes the
		// desktop file and the shell script, and Mac OS removes the application bundle and the
		// shell script. FreeBSD and Solaris remove only the shell script. Any other OS name
		// removes no launcher files, but the common steps below still run.
		if (Environment.OS_NAME.startsWith("Windows"))
		{
			deleteAndroidToolsShortcutFile();
			deleteAndroidToolsVBScriptFile();
		}
		else if (Environment.OS_NAME.startsWith("Linux"))
		{
			deleteAndroidToolsDesktopFile();
			deleteAndroidToolsShellFile();
		}
		else if (Environment.OS_NAME.startsWith("Mac OS"))
		{
			deleteAndroidToolsApplicationBundle();
			deleteAndroidToolsShellFile();
		}
		else if (Environment.OS_NAME.startsWith("FreeBSD") ||
			Environment.OS_NAME.startsWith("Solaris"))
		{
			deleteAndroidToolsShellFile();
		}
		deleteAndroidToolsArchiveFile();
		deleteAndroidToolsPropertiesFile();
		deleteAndroidToolsReadmeFile();
		deletePagePropertiesFile();
		deleteUserDirectory();
		// The license and icon files are kept while any of these three archives still exists as a
		// file. For example, if only the edit archive is present, both files stay and only the
		// Android Tools files go.
		if (!(new File(editArchiveFilePath)).isFile() && !(new File(javaToolsArchiveFilePath)).isFile() &&
			!(new File(j2eeToolsArchiveFilePath)).isFile())
		{
			deleteFieldBirdLicenseFile();
			deleteFieldBirdIconFile();
		}
		// This runs after every other deletion so that the directories have a chance to be empty
		// when removal is attempted.
		deleteInstallationDirectory();
		messageDialog.showInformationDialog("Android Tools uninstalled successfully");
	}


	private void deleteAndroidToolsShortcutFile()
	{
		installAndroidTools.updateProgress("Delete Android Tools Shortcut File in Desktop Directory (Android Tools.lnk)");
		// The helper script is extracted from the install archive into the tools directory and run
		// there with wscript. The extracted copy at deleteShortcutVBScriptFilePath is deleted
		// afterwards. The link name is quoted so that "Android Tools.lnk" reaches the script as
		// one argument despite its space.
		ArchiveFileReader.extractEntry(installAndroidTools, Environment.INSTALL_ANDROID_TOOLS_ARCHIVE_FILE_PATH,
			"DeleteShortcut.vbs", androidToolsDirectoryPath);
		SimpleRuntimeThread.create(installAndroidTools, "wscript //nologo DeleteShortcut.vbs " +
			Utilities.getQuotedString("Android Tools.lnk"), new File(androidToolsDirectoryPath)).start(true);
		(new File(deleteShortcutVBScriptFilePath)).delete();
	}


	private void deleteAndroidToolsVBScriptFile()
	{
		installAndroidTools.updateProgress("Delete Android Tools VBScript File in Installation Directory ("
			+ androidToolsVBScriptFilePath + ")");
		(new File(androidToolsVBScriptFilePath)).delete();
	}


	private void deleteAndroidToolsDesktopFile()
	{
		installAndroidTools.updateProgress("Delete Android Tools Desktop File in Desktop Directory ("
			+ Environment.ANDROID_TOOLS_DESKTOP_FILE_PATH + ")");
		(new File(Environment.ANDROID_TOOLS_DESKTOP_FILE_PATH)).delete();
	}


	private void deleteAndroidToolsApplicationBundle()
	{
		installAndroidTools.updateProgress("Delete Android Tools Application Bundle in Desktop Directory ("
			+ Environment.ANDROID_TOOLS_DESKTOP_DIRECTORY_PATH + ")");
		deleteDirectory(Environment.ANDROID_TOOLS_DESKTOP_DIRECTORY_PATH);
	}


	private void deleteAndroidToolsShellFile()
	{
		installAndroidTools.updateProgress("Delete Android Tools Shell File in Installation Directory ("
			+ androidToolsShellFilePath + ")");
		(new File(androidToolsShellFilePath)).delete();
	}


	private void deleteAndroidToolsArchiveFile()
	{
		installAndroidTools.updateProgress("Delete Android Tools Archive File in Installation Directory ("
			+ androidToolsArchiveFilePath + ")");
		(new File(androidToolsArchiveFilePath)).delete();
	}


	private void deleteAndroidToolsPropertiesFile()
	{
		installAndroidTools.updateProgress("Delete Android Tools Properties File in Installation Directory ("
			+ androidToolsPropertiesFilePath + ")");
		(new File(androidToolsPropertiesFilePath)).delete();
	}


	private void deleteAndroidToolsReadmeFile()
	{
		installAndroidTools.updateProgress("Delete Android Tools Readme File in Installation Directory ("
			+ androidToolsReadmeFilePath + ")");
		(new File(androidToolsReadmeFilePath)).delete();
	}


	private void deletePagePropertiesFile()
	{
		installAndroidTools.updateProgress("Delete Page Properties File in Installation Directory ("
			+ pagePropertiesFilePath + ")");
		(new File(pagePropertiesFilePath)).delete();
	}


	private void deleteUserDirectory()
	{
		installAndroidTools.updateProgress("Delete User Directory in Installation Directory (" +
			userDirectoryPath + ")");
		// A missing user directory is skipped. A tree holding no files is deleted without asking.
		// Any file anywhere in the tree triggers the confirm dialog first.
		if ((new File(userDirectoryPath)).isDirectory())
		{
			if (isDirectoryEmpty(userDirectoryPath))
				deleteDirectory(userDirectoryPath);
			else
			{
				String
				message = "Are you sure you want to delete all files in User Directory\n" + userDirectoryPath;
				// Only a result of 0 from the confirm dialog leads to deletion; any other result
				// leaves the directory and its files in place.
				if (messageDialog.showConfirmDialog(message) == 0)
					deleteDirectory(userDirectoryPath);
			}
		}
	}


	private void deleteFieldBirdLicenseFile()
	{
		installAndroidTools.updateProgress("Delete Field Bird License File in Installation Directory ("
			+ fieldBirdLicenseFilePath + ")");
		(new File(fieldBirdLicenseFilePath)).delete();
	}


	private void deleteFieldBirdIconFile()
	{
		// On Mac OS the progress label marks the first icon file as deprecated, and a second file
		// at fieldBirdIconsFilePath is also deleted. Other systems delete only the first file.
		installAndroidTools.updateProgress("Delete" + (Environment.OS_NAME.startsWith("Mac OS") ?
			" Deprecated" : "") + " Field Bird Icon File in Installation Directory (" +
			fieldBirdIconFilePath + ")");
		(new File(fieldBirdIconFilePath)).delete();
		if (Environment.OS_NAME.startsWith("Mac OS"))
		{
			installAndroidTools.updateProgress("Delete Field Bird Icon File in Installation Directory (" +
				fieldBirdIconsFilePath + ")");
			(new File(fieldBirdIconsFilePath)).delete();
		}
	}


	private void deleteInstallationDirectory()
	{
		// File.delete removes a directory only when it is empty, so either call leaves its
		// directory in place if anything remains. The tools directory is tried before the
		// installation directory.
		installAndroidTools.updateProgress("Delete Installation Directory (" + androidToolsDirectoryPath + ")");
		(new File(androidToolsDirectoryPath)).delete();
		(new File(installationDirectoryPath)).delete();
	}


	private void deleteDirectory(String directoryPath)
	{
		// The wait cursor covers the recursive delete, which can take noticeable time on a large
		// tree; the default cursor is restored once Utilities.deleteDirectory returns.
		Utilities.showWaitCursor(installAndroidTools);
		Utilities.deleteDirectory(directoryPath);
		Utilities.showDefaultCursor(installAndroidTools);
	}


	private boolean isDirectoryEmpty(String directoryPath)
	{
		// A directory counts as empty when no names pass the file filter and every subdirectory is
		// empty by the same test. For example, a/b/c containing only folders returns true, while a
		// single file in a/b/c returns false at that level and stops the loop.
		if ((new File(directoryPath)).list(FILE_NAME_FILTER).length > 0)
			return false;
		String[]
		directoryNames = (new File(directoryPath)).list(DIRECTORY_NAME_FILTER);
		for (int index = 0; index < directoryNames.length; index++)
		{
			if (!isDirectoryEmpty(directoryPath + File.separator + directoryNames[index]))
				return false;
		}
		return true;
	}

}
