/*
 * Gathers, in static fields resolved once when the class loads, the system properties and fixed
 * file and directory names the installer uses to build its paths. Home, desktop and archive
 * locations come from the running JVM, while the rest are bare names of bundled archives, scripts,
 * icons and tool directories, joined to directories elsewhere. A set of operating system names is
 * also listed, and the final three fields ask Utilities for drive and extension values.
 */
package install.androidtools;

import java.io.File;

import utilities.Utilities;

class Environment {
    
    /**
     * Read once at class load, so later changes to system properties are not seen.
     */
    static final String OS_NAME = System.getProperty("os.name");
    
    static final String USER_HOME_DIRECTORY_PATH = System.getProperty("user.home");
    
    
    /**
     * Under java -jar the class path is just the launched archive, so this names the installer
     * archive; with several class path entries it holds the whole separated list.
     */
    static final String INSTALL_ANDROID_TOOLS_ARCHIVE_FILE_PATH = System.getProperty("java.class.path");

    
    /**
     * Derived without checking existence: a home of /home/u gives /home/u/Desktop even if that
     * folder is absent.
     */
    static final String USER_DESKTOP_DIRECTORY_PATH = USER_HOME_DIRECTORY_PATH + File.separator + "Desktop";
    /**
     * A desktop entry file and an application directory, both placed directly on the desktop.
     */
    static final String ANDROID_TOOLS_DESKTOP_FILE_PATH = USER_DESKTOP_DIRECTORY_PATH + File.separator + "Android Tools.desktop";
    static final String ANDROID_TOOLS_DESKTOP_DIRECTORY_PATH = USER_DESKTOP_DIRECTORY_PATH + File.separator + "Android Tools.app";
    /**
     * Only a file name; no directory is joined here.
     */
    static final String ANDROID_TOOLS_SHORTCUT_FILE_NAME = "Android Tools.lnk";
    
    
    static final String EDIT_DIRECTORY_NAME = "edit";
    static final String EDIT_ARCHIVE_FILE_NAME = "Edit.jar";
    static final String PAGE_PROPERTIES_FILE_NAME = "Page.properties";
    static final String JAVA_TOOLS_DIRECTORY_NAME = "javatools";
    static final String JAVA_TOOLS_ARCHIVE_FILE_NAME = "JavaTools.jar";
    static final String J2EE_TOOLS_DIRECTORY_NAME = "j2eetools";
    static final String J2EE_TOOLS_ARCHIVE_FILE_NAME = "J2EETools.jar";
    static final String ANDROID_TOOLS_DIRECTORY_NAME = "androidtools";
    static final String USER_DIRECTORY_NAME = "android";
    static final String PROJECT_DIRECTORY_NAME = "projects";
    static final String ANDROID_TOOLS_ARCHIVE_FILE_NAME = "AndroidTools.jar";
    static final String ANDROID_TOOLS_README_FILE_NAME = "README.txt";
    static final String ANDROID_TOOLS_VBSCRIPT_FILE_NAME = "AndroidTools.vbs";
    static final String ANDROID_TOOLS_SHELL_FILE_NAME = "AndroidTools.sh";
    static final String ANDROID_TOOLS_PROPERTIES_FILE_NAME = "AndroidTools.properties";
    static final String FIELD_BIRD_ICON_FILE_NAME = "FieldBird.ico";
    static final String FIELD_BIRD_ICONS_FILE_NAME = "FieldBird.icns";
    static final String LICENSE_FILE_NAME = "LICENSE.txt";
    static final String CREATE_SHORTCUT_VBSCRIPT_FILE_NAME = "CreateShortcut.vbs";
    static final String DELETE_SHORTCUT_VBSCRIPT_FILE_NAME = "DeleteShortcut.vbs";
    
    
    /**
     * Subdirectory and command names under each home directory; Java and Ant both use bin, the
     * Android command sits under tools.
     */
    static final String JAVA_BINARY_DIRECTORY_NAME = "bin";
    static final String JAVA_EXECUTE_COMMAND_NAME = "java";
    static final String ANDROID_BINARY_DIRECTORY_NAME = "tools";
    static final String ANDROID_ADMINISTRATION_COMMAND_NAME = "android";
    static final String ANT_BINARY_DIRECTORY_NAME = "bin";
    static final String ANT_BUILD_COMMAND_NAME = "ant";
    
    
    static final String FREE_BSD = "FreeBSD";
    static final String LINUX = "Linux";
    static final String MAC_OS = "Mac OS";
    static final String MAC_OS_X = "Mac OS X";
    static final String SOLARIS = "Solaris";
    static final String WINDOWS = "Windows";
    static final String WINDOWS_95 = "Windows 95";
    static final String WINDOWS_98 = "Windows 98";
    static final String WINDOWS_ME = "Windows Me";
    static final String WINDOWS_NT = "Windows NT";
    static final String WINDOWS_XP = "Windows XP";
    static final String WINDOWS_VISTA = "Windows Vista";
    static final String WINDOWS_7 = "Windows 7";
    static final String WINDOWS_2000 = "Windows 2000";
    static final String WINDOWS_2003 = "Windows 2003";
    static final String WINDOWS_SERVER_2008 = "Windows Server 2008";
    
    
    /**
     * Computed by Utilities during class initialization, so a failure there surfaces as an
     * initialization error the first time Environment is used.
     */
    static final String WINDOWS_DRIVE = Utilities.getWindowsDrive();
    static final String COMMAND_EXTENSION = Utilities.getCommandExtension();
    static final String SHELL_EXTENSION = Utilities.getShellExtension();
}
