/*
 * Computes, once at class initialisation, the paths and settings the program relies on. These are
 * system properties, the program's archive and its properties file, the Java, Android and Ant home
 * directories, and the command and documentation paths derived from them. Static fields initialise
 * in textual order, and each helper reads non-constant fields declared above the field it fills,
 * so moving a declaration can leave a helper reading null. Each helper returns an empty string
 * when the value it depends on is empty, instead of building a path. All members are static, and
 * callers read them as Environment.NAME.
 */
package androidtools;

import java.io.File;

import utilities.OrderedProperties;
import utilities.Utilities;

/*
 * Environment
 *
 * This class implements an object containing editable environment variables and fixed environment variables
 * that are used by the Android Tools program.
 *
 */

class Environment {

   // Operating system variables.

   static final String JRE_HOME_DIRECTORY_PATH = System.getProperty("java.home");
   static final String OS_NAME                 = System.getProperty("os.name");
   static final String USER_DIRECTORY_PATH     = System.getProperty("user.dir");
   static final String USER_HOME_DIRECTORY_PATH =
                             System.getProperty("user.home");

   // Android Tools program variables.

   static final String ANDROID_TOOLS_GETTING_STARTED_URL =
                             "http://project-site.example/AndroidTools/GettingStarted.html";
   static final String ANDROID_TOOLS_ARCHIVE_FILE_NAME     = "AndroidTools.jar";

   static final String ANDROID_TOOLS_ARCHIVE_FILE_PATH =
                             Utilities.getArchiveFilePath(ANDROID_TOOLS_ARCHIVE_FILE_NAME);
   /**
    * Each of these four fields is computed from the one before it: archive file, archive
    * directory, properties file path, then the loaded properties. Their order must be kept.
    */
   static final String ANDROID_TOOLS_ARCHIVE_DIRECTORY_PATH =
                             Utilities.getArchiveDirectoryPath(ANDROID_TOOLS_ARCHIVE_FILE_PATH);

   static final String ANDROID_TOOLS_PROPERTIES_FILE_NAME = "AndroidTools.properties";
   static final String ANDROID_TOOLS_PROPERTIES_FILE_PATH =
                             Utilities.getArchivePropertiesFilePath(ANDROID_TOOLS_ARCHIVE_DIRECTORY_PATH,
                             ANDROID_TOOLS_PROPERTIES_FILE_NAME);

   /**
    * Loaded once. The four home and browser lookups below pass it to
    * Utilities.getEnvironmentVariable, so it must be declared before them.
    */
   static final OrderedProperties ANDROID_TOOLS_PROPERTIES =
                             OrderedProperties.getProperties(ANDROID_TOOLS_PROPERTIES_FILE_PATH);

   static final String ANDROID_TOOLS_DIRECTORY_NAME = "androidtools";
   static final String USER_DIRECTORY_NAME          = "android";
   static final String PROJECT_DIRECTORY_NAME       = "projects";
   /**
    * Based on the working directory (user.dir), not the home directory, so it depends on where the
    * program is started.
    */
   static final String PROJECT_DIRECTORY_PATH       = USER_DIRECTORY_PATH+File.separator+
                                                      PROJECT_DIRECTORY_NAME;

   static final String JAVA_HOME_DIRECTORY_PATH     = Utilities.getEnvironmentVariable("JAVA_HOME",
                                                      ANDROID_TOOLS_PROPERTIES);
   /**
    * The helpers below call length() on the Android and Ant home values, so a null result here
    * would make class initialisation fail.
    */
   static final String ANDROID_HOME_DIRECTORY_PATH  = Utilities.getEnvironmentVariable("ANDROID_HOME",
                                                      ANDROID_TOOLS_PROPERTIES);
   static final String ANT_HOME_DIRECTORY_PATH      = Utilities.getEnvironmentVariable("ANT_HOME",
                                                      ANDROID_TOOLS_PROPERTIES);
   static final String BROWSER_COMMAND_PATH         = Utilities.getEnvironmentVariable("BROWSER",
                                                      ANDROID_TOOLS_PROPERTIES);

   // Java Tools program variables.

   static final String JAVA_VERSION                 = Utilities.getVersion(JAVA_HOME_DIRECTORY_PATH);

   static final String JAVA_BINARY_DIRECTORY_NAME   = "bin";
   static final String JAVA_DOCUMENT_DIRECTORY_NAME = "docs";
   static final String JAVA_JRE_DIRECTORY_NAME      = "jre";
   static final String JAVA_TUTORIAL_DIRECTORY_NAME = "tutorial";

   /**
    * Example: with JAVA_HOME /opt/jdk, the binary path is /opt/jdk/bin, using the platform
    * separator. On Mac OS the jre path is /opt/jdk itself.
    */
   static final String JAVA_BINARY_DIRECTORY_PATH   = getJavaDirectoryPath(JAVA_BINARY_DIRECTORY_NAME);
   static final String JAVA_DOCUMENT_DIRECTORY_PATH = getJavaDirectoryPath(JAVA_DOCUMENT_DIRECTORY_NAME);
   static final String JAVA_JRE_DIRECTORY_PATH      = getJavaDirectoryPath(JAVA_JRE_DIRECTORY_NAME);
   static final String JAVA_TUTORIAL_DIRECTORY_PATH = getJavaDirectoryPath(JAVA_TUTORIAL_DIRECTORY_NAME);

   static final String JAVA_COMPILE_COMMAND_NAME    = "javac";
   static final String JAVA_KEY_COMMAND_NAME        = "keytool";
   /**
    * These must follow JAVA_BINARY_DIRECTORY_PATH. getJavaCommandPath reads that field, and if it
    * were declared later it would still be null, giving a path that begins with "null".
    */
   static final String JAVA_COMPILE_COMMAND_PATH    = getJavaCommandPath(JAVA_COMPILE_COMMAND_NAME);
   static final String JAVA_KEY_COMMAND_PATH        = getJavaCommandPath(JAVA_KEY_COMMAND_NAME);

   /**
    * These read JAVA_DOCUMENT_DIRECTORY_PATH and JAVA_TUTORIAL_DIRECTORY_PATH, which are already
    * set above.
    */
   static final String JAVA_API_INDEX_FILE_PATH     = getJavaAPIIndexFilePath();
   static final String JAVA_TOOLS_INDEX_FILE_PATH   = getJavaToolsIndexFilePath();
   static final String JAVA_TUTORIAL_INDEX_FILE_PATH =
                             getJavaTutorialIndexFilePath();

   // Android application development kit program variables.

   static final String ANDROID_BINARY_DIRECTORY_NAME      = "tools";
   static final String ANDROID_PLATFORM_DIRECTORY_NAME    = "platforms";
   static final String ANDROID_ADDON_DIRECTORY_NAME       = "add-ons";
   static final String ANDROID_DOCUMENT_DIRECTORY_NAME    = "docs";
   static final String ANDROID_SAMPLE_DIRECTORY_NAME      = "samples";

   /**
    * Each is ANDROID_HOME joined with the name, for example ANDROID_HOME/tools. Each is empty when
    * ANDROID_HOME is empty.
    */
   static final String ANDROID_BINARY_DIRECTORY_PATH      =
                             getAndroidDirectoryPath(ANDROID_BINARY_DIRECTORY_NAME);
   static final String ANDROID_PLATFORM_DIRECTORY_PATH    =
                             getAndroidDirectoryPath(ANDROID_PLATFORM_DIRECTORY_NAME);
   static final String ANDROID_ADDON_DIRECTORY_PATH       =
                             getAndroidDirectoryPath(ANDROID_ADDON_DIRECTORY_NAME);
   static final String ANDROID_DOCUMENT_DIRECTORY_PATH    =
                             getAndroidDirectoryPath(ANDROID_DOCUMENT_DIRECTORY_NAME);
   static final String ANDROID_SAMPLE_DIRECTORY_PATH      =
                             getAndroidDirectoryPath(ANDROID_SAMPLE_DIRECTORY_NAME);

   /**
    * Independent of ANDROID_HOME: the .android folder and its avd subfolder sit under the user's
    * home directory.
    */
   static final String ANDROID_DIRECTORY_PATH             = USER_HOME_DIRECTORY_PATH+File.separator+
                                                            ".android";
   static final String ANDROID_VIRTUAL_DEVICE_DIRECTORY_PATH = ANDROID_DIRECTORY_PATH+File.separator+
                                                            "avd";

   static final String ANDROID_MANIFEST_FILE_NAME         = "AndroidManifest.xml";

   static final String ANDROID_ADMINISTRATION_COMMAND_NAME = "android";
   static final String ANDROID_DEBUG_BRIDGE_COMMAND_NAME   = "adb";
   static final String ANDROID_EMULATOR_COMMAND_NAME       = "emulator";
   static final String DALVIK_DEBUG_MONITOR_SERVER_COMMAND_NAME = "ddms";
   static final String ANALYZE_COMMAND_NAME                = "lint";

   /**
    * Both the android and lint commands resolve through the same helper into the tools directory.
    * This works only because ANDROID_BINARY_DIRECTORY_PATH is declared above.
    */
   static final String ANDROID_ADMINISTRATION_COMMAND_PATH = getAndroidAdministrationCommandPath(ANDROID_ADMINISTRATION_COMMAND_NAME);
   static final String ANALYZE_COMMAND_PATH                = getAndroidAdministrationCommandPath(ANALYZE_COMMAND_NAME);

   static final String ANDROID_API_INDEX_FILE_PATH         = getAndroidAPIIndexFilePath();
   static final String ANDROID_TOOLS_INDEX_FILE_PATH       = getAndroidToolsIndexFilePath();
   static final String ANDROID_DEVELOPERS_GUIDE_INDEX_FILE_PATH =
                             getAndroidDevelopersGuideIndexFilePath();

   // Ant program variables.

   static final String ANT_BINARY_DIRECTORY_NAME             = "bin";
   static final String ANT_DOCUMENT_DIRECTORY_NAME           = "docs";

   static final String ANT_BINARY_DIRECTORY_PATH            = getAntDirectoryPath(ANT_BINARY_DIRECTORY_NAME);
   static final String ANT_DOCUMENT_DIRECTORY_PATH          = getAntDirectoryPath(ANT_DOCUMENT_DIRECTORY_NAME);

   static final String ANT_BUILD_COMMAND_NAME                = "ant";
   /**
    * Example: ANT_HOME /opt/ant gives /opt/ant/bin/ant. This helper adds no command extension.
    */
   static final String ANT_BUILD_COMMAND_PATH                = getAntCommandPath(ANT_BUILD_COMMAND_NAME);

   static final String ANT_MANUAL_INDEX_FILE_PATH            = getAntManualIndexFilePath();

   // Operating system names.

   static final String LINUX   = "Linux";
   /**
    * These are constant variables, so their values are already in place when getJavaDirectoryPath
    * uses MAC_OS during the earlier field initialisers. Non-constant fields declared this late
    * would still be null at that point.
    */
   static final String MAC_OS  = "Mac OS";
   static final String WINDOWS = "Windows";

   // Operating system specific commands.

   static final String COMMAND_INTERPRETER = Utilities.getCommandInterpreter();
   static final String COMMAND_EXTENSION   = Utilities.getCommandExtension();
   static final String SHELL_EXTENSION     = Utilities.getShellExtension();


   /**
    * Carries no instance state, because every member is static.
    */
   public Environment() {
   }


   // Java Tools program methods.

   private static String getJavaDirectoryPath(String javaDirectoryName) {
      // Requires a non-null JAVA_VERSION. Only the jre lookup on a system whose os.name starts
      // with "Mac OS" returns the Java home directory itself. Every other case appends the name.
      if (JAVA_VERSION.length() > 0) {
         if (OS_NAME.startsWith(MAC_OS) && javaDirectoryName.equals(JAVA_JRE_DIRECTORY_NAME)) {
            return JAVA_HOME_DIRECTORY_PATH;
         }
         else {
            return JAVA_HOME_DIRECTORY_PATH+File.separator+javaDirectoryName;
         }
      }

      return "";
   }


   private static String getJavaCommandPath(String javaCommandName) {
      if (JAVA_VERSION.length() > 0) {
         // Returns the command name joined to the Java bin path, for example /opt/jdk/bin/javac.
         return JAVA_BINARY_DIRECTORY_PATH+File.separator+javaCommandName;
      }

      return "";
   }


   private static String getJavaAPIIndexFilePath() {
      if (JAVA_VERSION.length() > 0) {
         // Returns the docs/api/index.html page under the Java docs directory.
         return JAVA_DOCUMENT_DIRECTORY_PATH+File.separator+"api"+File.separator+"index.html";
      }

      return "";
   }


   private static String getJavaToolsIndexFilePath() {
      // The layout is chosen by version prefix. 1.3 and 1.4 use tooldocs/tools.html, 1.5 uses
      // tooldocs/index.html, and 1.6 and 1.7 use technotes/tools/index.html. Any other version,
      // including an empty one, gives an empty string. Prefix matching lets a version with a
      // trailing update suffix still match.
      if (JAVA_VERSION.startsWith("1.3") || JAVA_VERSION.startsWith("1.4")) {
         return JAVA_DOCUMENT_DIRECTORY_PATH+File.separator+"tooldocs"+File.separator+"tools.html";
      }
      else if (JAVA_VERSION.startsWith("1.5")) {
         return JAVA_DOCUMENT_DIRECTORY_PATH+File.separator+"tooldocs"+File.separator+"index.html";
      }
      else if (JAVA_VERSION.startsWith("1.6") || JAVA_VERSION.startsWith("1.7")) {
         return JAVA_DOCUMENT_DIRECTORY_PATH+File.separator+"technotes"+File.separator+"tools"+
                File.separator+"index.html";
      }

      return "";
   }


   private static String getJavaTutorialIndexFilePath() {
      if (JAVA_VERSION.length() > 0) {
         // Returns the reallybigindex.html page in the tutorial directory.
         return JAVA_TUTORIAL_DIRECTORY_PATH+File.separator+"reallybigindex.html";
      }

      return "";
   }


   // Android application development kit program methods.

   private static String getAndroidDirectoryPath(String androidDirectoryName) {
      if (ANDROID_HOME_DIRECTORY_PATH.length() > 0) {
         // Example: ANDROID_HOME /sdk with the name platforms gives /sdk/platforms.
         return ANDROID_HOME_DIRECTORY_PATH+File.separator+androidDirectoryName;
      }

      return "";
   }


   private static String getAndroidAdministrationCommandPath(String androidAdministrationCommandName) {
      if (ANDROID_HOME_DIRECTORY_PATH.length() > 0) {
         return ANDROID_BINARY_DIRECTORY_PATH+File.separator+androidAdministrationCommandName;
      }

      return "";
   }


   private static String getAndroidAPIIndexFilePath() {
      if (ANDROID_HOME_DIRECTORY_PATH.length() > 0) {
         // Returns the docs/reference/index.html page under the Android home.
         return ANDROID_DOCUMENT_DIRECTORY_PATH+File.separator+"reference"+File.separator+"index.html";
      }

      return "";
   }


   private static String getAndroidToolsIndexFilePath() {
      if (ANDROID_HOME_DIRECTORY_PATH.length() > 0) {
         String path = ANDROID_DOCUMENT_DIRECTORY_PATH+File.separator+"tools"+File.separator+
                       "help"+File.separator+"index.html";

         // Only the tools/help page is checked on disk. When it is missing, the
         // guide/developing/tools path is returned without any check, so callers can receive a
         // path that does not exist.
         if (new File(path).isFile()) return path;
         else return ANDROID_DOCUMENT_DIRECTORY_PATH+File.separator+"guide"+File.separator+"developing"+
                     File.separator+"tools"+File.separator+"index.html";
      }

      return "";
   }


   private static String getAndroidDevelopersGuideIndexFilePath() {
      if (ANDROID_HOME_DIRECTORY_PATH.length() > 0) {
         // Returns the docs/guide/index.html page under the Android home.
         return ANDROID_DOCUMENT_DIRECTORY_PATH+File.separator+"guide"+File.separator+"index.html";
     }

     return "";
   }


   // Ant program methods.

   private static String getAntDirectoryPath(String antDirectoryName) {
      if (ANT_HOME_DIRECTORY_PATH.length() > 0) {
         return ANT_HOME_DIRECTORY_PATH+File.separator+antDirectoryName;
      }

      return "";
   }


   private static String getAntCommandPath(String antCommandName) {
      if (ANT_HOME_DIRECTORY_PATH.length() > 0) {
         // Reads ANT_BINARY_DIRECTORY_PATH, which is declared before ANT_BUILD_COMMAND_PATH.
         return ANT_BINARY_DIRECTORY_PATH+File.separator+antCommandName;
      }

      return "";
   }


   private static String getAntManualIndexFilePath() {
      if (ANT_HOME_DIRECTORY_PATH.length() > 0) {
         // Returns ANT_HOME/docs/manual/index.html.
         return ANT_DOCUMENT_DIRECTORY_PATH+File.separator+"manual"+File.separator+"index.html";
      }

      return "";
   }
}
