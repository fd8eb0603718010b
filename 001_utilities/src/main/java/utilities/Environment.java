package utilities;

import java.awt.Image;
import java.io.File;

/**
 * The Environment class provides a storage area for variables that are
 * common to one or more classes within the package 'utilities'.
 */

class Environment
{

  /**
   * The name of the operating system.
   */

  static final String OS_NAME = System.getProperty("os.name");

  /**
   * The name directory in which the virtual machine was started.
   */

  static final String USER_DIRECTORY_PATH = System.getProperty("user.dir");

  /**
   * The home directory of the user.
   */

  static final String USER_HOME_DIRECTORY_PATH = System.getProperty("user.home");

  /**
   * The name of the file that is an archive for this utilities package.
   */

  static final String EDIT_ARCHIVE_FILE_NAME = "Edit.jar";

  /**
   * The name of the file that is an archive for the javaTools package.
   */

  static final String JAVA_TOOLS_ARCHIVE_FILE_NAME = "JavaTools.jar";

  /**
   * The name of the file that is an archive for the J2EE tools package.
   */

  static final String J2EE_TOOLS_ARCHIVE_FILE_NAME = "J2EETools.jar";

  /**
   * The name of the file that is an archive for the Android tools package.
   */

  static final String ANDROID_TOOLS_ARCHIVE_FILE_NAME = "AndroidTools.jar";

  /**
   * The name of the file that has the properties for this package utilities.
   */

  static final String EDIT_PROPERTIES_FILE_NAME = "Edit.properties";

  /**
   * The name of the file that has the properties for the javaTools package.
   */

  static final String JAVA_TOOLS_PROPERTIES_FILE_NAME = "JavaTools.properties";

  /**
   * The name of the file that has the properties for the j2eetools package.
   */

  static final String J2EE_TOOLS_PROPERTIES_FILE_NAME = "J2EETools.properties";

  /**
   * The name of the file that has the properties for the android package.
   */

  static final String ANDROID_TOOLS_PROPERTIES_FILE_NAME = "AndroidTools.properties";

  /**
   * The name of the file that has the page properties.
   */

  static final String PAGE_PROPERTIES_FILE_NAME = "Page.properties";

  /**
   * The path of the directory of the archive for this package.
   * A client can use this information to load the properties file.
   */

  static final String ARCHIVE_DIRECTORY_PATH = Utilities.getArchiveDirectoryPath();

  /**
   * Static fields are initialised in textual order. This one needs ARCHIVE_DIRECTORY_PATH above
   * it, and would see null if moved higher.
   */
  static final String PROPERTIES_FILE_PATH = Utilities.getArchivePropertiesFilePath(ARCHIVE_DIRECTORY_PATH);

  /**
   * PROPERTIES must be initialised before JAVA_HOME_DIRECTORY_PATH and BROWSER_COMMAND_PATH, which
   * read from it.
   */
  static final OrderedProperties PROPERTIES = OrderedProperties.getProperties(PROPERTIES_FILE_PATH);

  static final String CLASS_DIRECTORY_NAME = "classes";

  static final String IMAGE_DIRECTORY_NAME = "images";

  static final String SOURCE_DIRECTORY_NAME = "src";

  static final String UTILITY_DIRECTORY_NAME = "utilities";

  /**
   * These paths are based on the working directory at startup, not on the archive directory.
   */
  static final String CLASS_DIRECTORY_PATH = USER_DIRECTORY_PATH+File.separator+CLASS_DIRECTORY_NAME;

  static final String IMAGE_DIRECTORY_PATH = USER_DIRECTORY_PATH+File.separator+IMAGE_DIRECTORY_NAME;

  static final String SOURCE_DIRECTORY_PATH = USER_DIRECTORY_PATH+File.separator+SOURCE_DIRECTORY_NAME;

  static final String FIELD_BIRD_IMAGE_FILE_NAME = "FieldBird.gif";

  /**
   * This path is relative, with no USER_DIRECTORY_PATH prefix; on Unix it is
   * "images/utilities/FieldBird.gif".
   */
  static final String FIELD_BIRD_IMAGE_FILE_PATH = IMAGE_DIRECTORY_NAME+File.separator+UTILITY_DIRECTORY_NAME+File.separator+FIELD_BIRD_IMAGE_FILE_NAME;

  /**
   * The image is loaded during class initialisation, which starts on first use of any non-constant
   * field such as OS_NAME.
   */
  static final Image FIELD_BIRD_IMAGE = Utilities.getImageIcon(FIELD_BIRD_IMAGE_FILE_PATH).getImage();

  /**
   * An environment variable identifying the pathname to the Java Development Kit.
   */

  static final String JAVA_HOME_DIRECTORY_PATH = Utilities.getEnvironmentVariable("JAVA_HOME",PROPERTIES);

  /**
   * An environment variable identifying the pathname to the default browser.
   */

  static final String BROWSER_COMMAND_PATH = Utilities.getEnvironmentVariable("BROWSER",PROPERTIES);

  /**
   * JAVA_VERSION depends on JAVA_HOME_DIRECTORY_PATH being initialised above.
   */
  static final String JAVA_VERSION = Utilities.getVersion(JAVA_HOME_DIRECTORY_PATH);

  /**
   * These are string literals and therefore compile-time constants. Reading them is inlined and
   * does not initialise the class.
   */
  static final String MAC_OS = "Mac OS";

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
   * All members are static, so an instance holds no state.
   */
  public Environment()
  {
  }

}
