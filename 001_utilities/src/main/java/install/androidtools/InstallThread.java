/*
 * Installs the Android Tools application on a background thread by extracting files from the
 * installer archive, writing launchers for each platform and a properties file, and creating the
 * project directory. The constructor copies every path and the message dialog from the
 * InstallAndroidTools object it is given. Run then calls startProgress and the private steps in a
 * fixed order, and each step reports through that object's updateProgress. Windows gets a VBScript
 * launcher and a desktop shortcut, Linux a shell script and a desktop entry, Mac OS a shell script
 * and an application bundle, and FreeBSD or Solaris a shell script only. Each launcher sets
 * JAVA_HOME, ANDROID_HOME, ANT_HOME, BROWSER and PATH before starting AndroidTools.jar, and the
 * properties file records the same four values.
 */
package install.androidtools;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import runtime.SimpleRuntimeThread;

import utilities.ArchiveFileReader;
import utilities.ExtendedThread;
import utilities.MessageDialog;
import utilities.OrderedProperties;
import utilities.Utilities;

/**
 * Install Android Tools thread.
 *
 * <p>Platform: All</p>
 *
 */
class InstallThread
      extends ExtendedThread
   {
   //=============================================================================================================
   // Instance variables
   //=============================================================================================================
   InstallAndroidTools installAndroidTools = null;

   /**
    * Every field below is copied once in the constructor from the same-named field of the
    * InstallAndroidTools object, so a value assigned to that object after this thread is
    * constructed is not seen here.
    */
   private MessageDialog messageDialog = null;
   private String javaHomeDirectoryPath = null;
   private String androidHomeDirectoryPath = null;
   private String antHomeDirectoryPath = null;
   private String installationDirectoryPath = null;
   private String androidToolsDirectoryPath = null;
   private String userDirectoryPath = null;
   private String projectDirectoryPath = null;
   private String fieldBirdLicenseFilePath = null;
   private String fieldBirdIconFilePath = null;
   /**
    * The icons path is the .icns file used on Mac OS; the icon path is the .ico file used on every
    * other platform, matching the entry that installFieldBirdIconFile extracts.
    */
   private String fieldBirdIconsFilePath = null;
   private String androidToolsArchiveFilePath = null;
   private String androidToolsReadmeFilePath = null;
   private String androidToolsVBScriptFilePath = null;
   private String androidToolsShellFilePath = null;
   private String androidToolsPropertiesFilePath = null;
   private String createShortcutVBScriptFilePath = null;
   /**
    * Exported as BROWSER by both launcher scripts and saved under that key in the properties file.
    */
   private String browserCommandPath = null;

   //=============================================================================================================
   // Constructors
   //=============================================================================================================
   public InstallThread(InstallAndroidTools installAndroidTools)
      {
      setName(Utilities.getUnqualifiedClassName(getClass().getName()));

      // Kept so the steps can report progress, extract archive entries and start helper processes
      // through the installer object.
      this.installAndroidTools = installAndroidTools;

      // Get the instance variables from the install Android Tools
      messageDialog = installAndroidTools.messageDialog;
      javaHomeDirectoryPath = installAndroidTools.javaHomeDirectoryPath;
      androidHomeDirectoryPath = installAndroidTools.androidHomeDirectoryPath;
      antHomeDirectoryPath = installAndroidTools.antHomeDirectoryPath;
      installationDirectoryPath = installAndroidTools.installationDirectoryPath;
      androidToolsDirectoryPath = installAndroidTools.androidToolsDirectoryPath;
      userDirectoryPath = installAndroidTools.userDirectoryPath;
      projectDirectoryPath = installAndroidTools.projectDirectoryPath;
      fieldBirdLicenseFilePath = installAndroidTools.fieldBirdLicenseFilePath;
      fieldBirdIconFilePath = installAndroidTools.fieldBirdIconFilePath;
      fieldBirdIconsFilePath = installAndroidTools.fieldBirdIconsFilePath;
      androidToolsArchiveFilePath = installAndroidTools.androidToolsArchiveFilePath;
      androidToolsReadmeFilePath = installAndroidTools.androidToolsReadmeFilePath;
      androidToolsVBScriptFilePath = installAndroidTools.androidToolsVBScriptFilePath;
      androidToolsShellFilePath = installAndroidTools.androidToolsShellFilePath;
      androidToolsPropertiesFilePath = installAndroidTools.androidToolsPropertiesFilePath;
      createShortcutVBScriptFilePath = installAndroidTools.createShortcutVBScriptFilePath;
      browserCommandPath = installAndroidTools.browserCommandPath;
      }

   //=============================================================================================================
   // Run
   //=============================================================================================================
   public void run()
      {
      // Progress must be started before the steps below, because each of them calls updateProgress
      // with its own message.
      installAndroidTools.startProgress("Install Android Tools:");

      // Create installation directory
      installAndroidTools.createInstallationDirectory();

      // The license and icon go into the installation directory before any launcher is made; the
      // Windows shortcut and the Linux desktop entry later point at the icon path.
      installFieldBirdLicenseFile();

      installFieldBirdIconFile();

      installAndroidToolsReadmeFile();

      // Launchers are chosen by the prefix of the OS name. An OS that matches none of the prefixes
      // gets no launcher, but the properties file, the jar and the project directory are still
      // installed.
      if (Environment.OS_NAME.startsWith("Windows"))
         {
         // The VBScript launcher must exist before the shortcut, which uses it as its target.
         createAndroidToolsVBScriptFile();
         createAndroidToolsShortcutFile();
         }
      else if (Environment.OS_NAME.startsWith("Linux"))
         {
         // The shell file is written first because the desktop entry's Exec line refers to its
         // path, and so does the bundle's MacOS link.
         createAndroidToolsShellFile();
         createAndroidToolsDesktopFile();
         }
      else if (Environment.OS_NAME.startsWith("Mac OS"))
         {
         createAndroidToolsShellFile();
         createAndroidToolsApplicationBundle();
         }
      else if (Environment.OS_NAME.startsWith("FreeBSD")
            || Environment.OS_NAME.startsWith("Solaris"))
         {
         createAndroidToolsShellFile();
         }

      // Written on every platform, including those that get no launcher.
      createAndroidToolsPropertiesFile();

      // AndroidTools.jar is extracted after the launchers. They only name its path as text, so
      // nothing earlier needs the jar to be present.
      installAndroidToolsArchiveFile();

      // Create user directory
      createUserDirectory();

      // Reached after every step. An IOException inside a file-writing step is only printed, so
      // this message is shown in that case too.
      messageDialog.showInformationDialog("Android Tools installed successfully");
      }

   //=============================================================================================================
   // Install Field Bird license file
   //=============================================================================================================
   private void installFieldBirdLicenseFile()
      {
      // Extracts the LICENSE.txt entry of the installer archive into the installation directory;
      // the progress text names the resulting file path.
      installAndroidTools.updateProgress("Install Field Bird License File in Installation Directory ("
            + fieldBirdLicenseFilePath + ")");

      ArchiveFileReader.extractEntry(installAndroidTools, Environment.INSTALL_ANDROID_TOOLS_ARCHIVE_FILE_PATH,
            "LICENSE.txt", installationDirectoryPath);
      }

   //=============================================================================================================
   // Install Field Bird icon file
   //=============================================================================================================
   private void installFieldBirdIconFile()
      {
      // One OS test picks both the path shown here and the archive entry below: Mac OS gets
      // FieldBird.icns, every other platform FieldBird.ico.
      installAndroidTools.updateProgress("Install Field Bird Icon File in Installation Directory ("
            + (Environment.OS_NAME.startsWith("Mac OS") ? fieldBirdIconsFilePath : fieldBirdIconFilePath)
            + ")");

      ArchiveFileReader.extractEntry(installAndroidTools, Environment.INSTALL_ANDROID_TOOLS_ARCHIVE_FILE_PATH,
            (Environment.OS_NAME.startsWith("Mac OS") ? "FieldBird.icns" : "FieldBird.ico"),
            installationDirectoryPath);
      }

   //=============================================================================================================
   // Install Android Tools readme file
   //=============================================================================================================
   private void installAndroidToolsReadmeFile()
      {
      installAndroidTools.updateProgress("Install Android Tools Readme File in Installation Directory ("
            + androidToolsReadmeFilePath + ")");

      // README.txt goes to the Android Tools directory, which also receives AndroidTools.jar and
      // the temporary copy of CreateShortcut.vbs.
      ArchiveFileReader.extractEntry(installAndroidTools, Environment.INSTALL_ANDROID_TOOLS_ARCHIVE_FILE_PATH,
            "README.txt", androidToolsDirectoryPath);
      }

   //=============================================================================================================
   // Create Android Tools VBScript file
   //=============================================================================================================
   private void createAndroidToolsVBScriptFile()
      {
      // Declared outside the try so the close after the catch can reach a writer that was opened
      // before an IOException.
      PrintWriter textFileWriter = null;

      installAndroidTools.updateProgress("Create Android Tools VBScript File in Installation Directory ("
            + androidToolsVBScriptFilePath + ")");

      File androidToolsVBScriptFile = new File(androidToolsVBScriptFilePath);

      try
         {
         // createNewFile returns false and leaves the file in place if it already exists; that
         // result is ignored, and the writer is opened either way.
         androidToolsVBScriptFile.createNewFile();

         textFileWriter = Utilities.createTextFileWriter(androidToolsVBScriptFile);

         // WshShell is the Windows Script Host shell object. The script uses it to set the working
         // directory, change the process environment and run java.
         textFileWriter.println("set WshShell = WScript.CreateObject(\"WScript.Shell\")");
         textFileWriter.println();
         // The launched program starts in the user directory, as with the shell launcher's cd.
         textFileWriter.println("WshShell.CurrentDirectory = \"" + userDirectoryPath + "\"");
         textFileWriter.println();
         // Changes to the PROCESS environment apply to this script and the program it starts, not
         // to the user's saved environment.
         textFileWriter.println("set WshEnvironment = WshShell.Environment(\"PROCESS\")");
         textFileWriter.println();
         // The four names match the exports in the shell launcher and the keys written to the
         // properties file.
         textFileWriter.println("WshEnvironment(\"JAVA_HOME\") = \"" + javaHomeDirectoryPath + "\"");
         textFileWriter.println("WshEnvironment(\"ANDROID_HOME\") = \"" + androidHomeDirectoryPath + "\"");
         textFileWriter.println("WshEnvironment(\"ANT_HOME\") = \"" + antHomeDirectoryPath + "\"");
         textFileWriter.println("WshEnvironment(\"BROWSER\") = \"" + browserCommandPath + "\"");
         textFileWriter.println();
         // PATH is built from the three homes when the script runs. On Windows, where
         // File.separator is \ and File.pathSeparator is ;, the line reads JAVA_HOME & "\bin;" &
         // ANDROID_HOME & "\tools;" & ANDROID_HOME & "\platform-tools;" & ANT_HOME & "\bin;" &
         // PATH, so these folders are searched before the existing PATH.
         textFileWriter.println("WshEnvironment(\"PATH\") = WshEnvironment(\"JAVA_HOME\") & \""
               + File.separator + "bin" + File.pathSeparator + "\" & WshEnvironment(\"ANDROID_HOME\") & \""
               + File.separator + "tools" + File.pathSeparator + "\" & WshEnvironment(\"ANDROID_HOME\") & \""
               + File.separator + "platform-tools" + File.pathSeparator + "\" & WshEnvironment(\"ANT_HOME\") & \""
               + File.separator + "bin" + File.pathSeparator + "\" & WshEnvironment(\"PATH\")");
         textFileWriter.println();
         // Produces WshShell.Run, then the optional interpreter prefix, the java.exe expression, &
         // " -jar " & and the jar literal, then ", 0", where 0 is the Run window style that hides
         // the console. For JAVA_HOME C:\jdk and jar C:\AT\AndroidTools.jar, the command becomes
         // C:\jdk\bin\java.exe -jar C:\AT\AndroidTools.jar.
         textFileWriter.println("WshShell.Run " + getWshCommandInterpreter()
               + getWshCommandFilePath() + " & \" -jar \" & " + getWshAndroidToolsArchiveFilePath() + ", 0");

         // Closing here flushes the script when no exception occurred. The result is stored back
         // before the second close below, which covers the case where an IOException skipped this
         // line and the writer is still open.
         textFileWriter = Utilities.close(textFileWriter);
         }
      catch (IOException ioe)
         {
         // The failure is printed to standard output only, and run continues with the next step.
         System.out.println(ioe);
         }

      Utilities.close(textFileWriter);
      }

   //=============================================================================================================
   // Get WshShell command interpreter
   //=============================================================================================================
   private String getWshCommandInterpreter()
      {
      // Determine if the platform needs the command interpreter (%COMSPEC%)
      if (Environment.OS_NAME.startsWith("Windows 95")
            || Environment.OS_NAME.startsWith("Windows 98")
            || Environment.OS_NAME.startsWith("Windows Me")
            || Environment.OS_NAME.startsWith("Windows NT"))
         {
         // Use command interpreter
         return "\"%COMSPEC% /c \" & ";
         }
      else
         {
         // Do not use command interpreter
         return "";
         }
      }

   //=============================================================================================================
   // Get WshShell command file path
   //=============================================================================================================
   private String getWshCommandFilePath()
      {
      // Check for space in path
      if (javaHomeDirectoryPath.indexOf(" ") >  -1)
         {
         // With a space in JAVA_HOME, the VBScript literal """" is a single quote character, and
         // "\bin\java.exe""" ends with one. Run therefore gets C:\Program Files\jdk\bin\java.exe
         // wrapped in quotes, and the space cannot split the command.
         return "\"\"\"\" & WshEnvironment(\"JAVA_HOME\") & \"" + File.separator + "bin"
               + File.separator + "java.exe\"\"\"";
         }
      else
         {
         // Without a space, the java.exe path reaches the command unquoted, for example
         // C:\jdk\bin\java.exe.
         return "WshEnvironment(\"JAVA_HOME\") & \"" + File.separator + "bin"
               + File.separator + "java.exe\"";
         }
      }

   //=============================================================================================================
   // Get WshShell Android Tools archive file path
   //=============================================================================================================
   private String getWshAndroidToolsArchiveFilePath()
      {
      // Check for space in path
      if (androidToolsArchiveFilePath.indexOf(" ") >  -1)
         {
         // The tripled quotes make the VBScript literal hold the path inside one pair of quote
         // characters, so a jar path such as C:\My Apps\AndroidTools.jar stays a single argument
         // to java.
         return "\"\"\"" + androidToolsArchiveFilePath + "\"\"\"";
         }
      else
         {
         // A plain VBScript literal: the jar path reaches the command line without quotes, which
         // is enough when it contains no space.
         return "\"" + androidToolsArchiveFilePath + "\"";
         }
      }

   //=============================================================================================================
   // Create Android Tools shortcut file
   //=============================================================================================================
   private void createAndroidToolsShortcutFile()
      {
      // Before the shortcut is made, CreateShortcut.vbs is extracted into the Android Tools
      // directory, which is the working directory of the process started below.
      installAndroidTools.updateProgress("Create Android Tools Shortcut File in Desktop Directory (Android Tools.lnk)");

      // Extract copy of CreateShortcut.vbs from archive file
      ArchiveFileReader.extractEntry(installAndroidTools, Environment.INSTALL_ANDROID_TOOLS_ARCHIVE_FILE_PATH,
            "CreateShortcut.vbs", androidToolsDirectoryPath);

      // Set command for create shortcut script
      String argumentString = "wscript //e:vbscript CreateShortcut.vbs " + Utilities.getQuotedString("Android Tools.lnk") + " "
            + Utilities.getQuotedString("Create, build, emulate and sign Android applications") + " "
            + Utilities.getQuotedString(fieldBirdIconFilePath) + " " + Utilities.getQuotedString(androidToolsVBScriptFilePath)
            + " " + Utilities.getQuotedString(userDirectoryPath);

      // Start create shortcut thread
      SimpleRuntimeThread createShortcutThread =
            SimpleRuntimeThread.create(installAndroidTools, argumentString, new File(androidToolsDirectoryPath));
      // wscript //e:vbscript runs CreateShortcut.vbs with the VBScript engine. Its arguments are,
      // in order, the link name, the description, the .ico path, the VBScript launcher as target
      // and the user directory as working directory. Each argument is quoted, so paths with spaces
      // stay single arguments.
      createShortcutThread.start(true);

      // Delete copy of CreateShortcut.vbs
      new File(createShortcutVBScriptFilePath).delete();
      }

   //=============================================================================================================
   // Create Android Tools shell file
   //=============================================================================================================
   private void createAndroidToolsShellFile()
      {
      // Declared outside the try so the close after the catch can reach a writer opened before an
      // IOException.
      PrintWriter textFileWriter = null;

      installAndroidTools.updateProgress("Create Android Tools Shell File in Installation Directory ("
            + androidToolsShellFilePath + ")");

      File androidToolsShellFile = new File(androidToolsShellFilePath);

      try
         {
         // An existing shell file is kept by createNewFile, and its content is then written
         // through the new writer.
         androidToolsShellFile.createNewFile();

         textFileWriter = Utilities.createTextFileWriter(androidToolsShellFile);

         // On Unix-like systems File.separator is /, so this writes the interpreter line
         // #!/bin/sh.
         textFileWriter.println("#!" + File.separator + "bin" + File.separator + "sh");
         textFileWriter.println();
         // The program starts in the user directory, matching the WshShell.CurrentDirectory line
         // of the Windows launcher.
         textFileWriter.println("cd \"" + userDirectoryPath + "\"");
         textFileWriter.println();
         // The export names match the Windows launcher and the properties file keys; each value
         // goes through Utilities.getQuotedString, the same helper used for the chmod and ln
         // arguments.
         textFileWriter.println("export JAVA_HOME=" + Utilities.getQuotedString(javaHomeDirectoryPath));
         textFileWriter.println("export ANDROID_HOME=" + Utilities.getQuotedString(androidHomeDirectoryPath));
         textFileWriter.println("export ANT_HOME=" + Utilities.getQuotedString(antHomeDirectoryPath));
         textFileWriter.println("export BROWSER=" + Utilities.getQuotedString(browserCommandPath));
         textFileWriter.println();
         // With / and : as separators, this writes export
         // PATH="${JAVA_HOME}/bin:${ANDROID_HOME}/tools:${ANDROID_HOME}/platform-tools:${ANT_HOME}/bin:${PATH}".
         // The shell expands it at run time, so these tools come before the existing PATH.
         textFileWriter.println("export PATH=\"${JAVA_HOME}" + File.separator + "bin" + File.pathSeparator
               + "${ANDROID_HOME}" + File.separator + "tools" + File.pathSeparator + "${ANDROID_HOME}"
               + File.separator + "platform-tools" + File.pathSeparator + "${ANT_HOME}" + File.separator
               + "bin" + File.pathSeparator + "${PATH}\"");
         textFileWriter.println();
         // exec replaces the shell process with java, which is found through the PATH set above,
         // so the JDK's bin is searched first. On Mac OS the extra options put the menu bar at the
         // top of the screen and set the Dock name and the Dock icon, which is the .icns file.
         textFileWriter.println("exec java"
               + (Environment.OS_NAME.startsWith("Mac OS")
               ? " -Dapple.laf.useScreenMenuBar=\"true\" -Xdock:name=\"Android Tools\" -Xdock:icon=\""
               + fieldBirdIconsFilePath + "\"" : "")
               + " -jar " + Utilities.getQuotedString(androidToolsArchiveFilePath));

         // Closed before chmod runs, so the permission change applies to the finished file.
         textFileWriter = Utilities.close(textFileWriter);
         }
      catch (IOException ioe)
         {
         System.out.println(ioe);
         }

      Utilities.close(textFileWriter);

      // Start change program file mode thread
      SimpleRuntimeThread changeProgramFileModuleThread =
            SimpleRuntimeThread.create(installAndroidTools, "chmod u=rwx,g=rx,o=rx " + Utilities.getQuotedString(androidToolsShellFile.getPath()), new File(androidToolsDirectoryPath));
      // u=rwx,g=rx,o=rx gives the owner read, write and execute and everyone else read and
      // execute. This lets the script be run directly, as the desktop entry's Exec line and the
      // bundle's executable link do.
      changeProgramFileModuleThread.start(true);
      }

   //=============================================================================================================
   // Create Android Tools desktop file
   //=============================================================================================================
   private void createAndroidToolsDesktopFile()
      {
      PrintWriter textFileWriter = null;

      installAndroidTools.updateProgress("Create Android Tools Desktop File in Desktop Directory ("
            + Environment.ANDROID_TOOLS_DESKTOP_FILE_PATH + ")");

      // This path comes from Environment, not from the fields copied from the installer.
      File androidToolsDesktopFile = new File(Environment.ANDROID_TOOLS_DESKTOP_FILE_PATH);

      // Creates the desktop directory and any missing parents, because createNewFile below throws
      // an IOException when the parent directory does not exist.
      androidToolsDesktopFile.getParentFile().mkdirs();

      try
         {
         androidToolsDesktopFile.createNewFile();

         textFileWriter = Utilities.createTextFileWriter(androidToolsDesktopFile);

         // Desktop entry keys: Exec starts the shell launcher written earlier, and Icon uses the
         // .ico path, which is the icon extracted on non-Mac systems.
         textFileWriter.println("[Desktop Entry]");
         textFileWriter.println("Name=Android Tools");
         textFileWriter.println("Comment=Create, build, emulate and sign Android applications");
         textFileWriter.println("Exec=" + androidToolsShellFilePath);
         textFileWriter.println("Icon=" + fieldBirdIconFilePath);
         textFileWriter.println("Type=Application");

         textFileWriter = Utilities.close(textFileWriter);
         }
      catch (IOException ioe)
         {
         System.out.println(ioe);
         }

      Utilities.close(textFileWriter);

      // Start change program file mode thread
      SimpleRuntimeThread changeProgramFileModuleThread =
            SimpleRuntimeThread.create(installAndroidTools, "chmod u=rwx,g=rx,o=rx " + Utilities.getQuotedString(androidToolsDesktopFile.getPath()),
            androidToolsDesktopFile.getParentFile());
      // The desktop entry gets the same mode as the shell file; chmod runs with the desktop
      // directory as its working directory.
      changeProgramFileModuleThread.start(true);
      }

   //=============================================================================================================
   // Create Android Tools application bundle
   //=============================================================================================================
   private void createAndroidToolsApplicationBundle()
      {
      // Runs after createAndroidToolsShellFile, because the bundle links to the shell file.
      installAndroidTools.updateProgress("Create Android Tools Application Bundle in Desktop Directory ("
            + Environment.ANDROID_TOOLS_DESKTOP_DIRECTORY_PATH + ")");

      // Bundle layout: Contents holds Info.plist and PkgInfo, Contents/MacOS the executable link,
      // and Contents/Resources the icon link.
      String contentsDirectoryPath = Environment.ANDROID_TOOLS_DESKTOP_DIRECTORY_PATH
            + File.separator + "Contents";
      // mkdirs also creates the bundle directory itself and any missing parents above Contents.
      new File(contentsDirectoryPath).mkdirs();

      createAndroidToolsInformationPropertyListFile(contentsDirectoryPath);

      createAndroidToolsPackageInformationFile(contentsDirectoryPath);

      String macOsDirectoryPath = contentsDirectoryPath + File.separator + "MacOS";
      new File(macOsDirectoryPath).mkdirs();
      // When the second argument of ln -s is a directory, the link is created inside it under the
      // target's base name. Info.plist names AndroidTools.sh as the executable, so the link
      // resolves as the bundle executable only when the shell file has that name.
      createSymbolicLink(androidToolsShellFilePath, macOsDirectoryPath);

      String resourcesDirectoryPath = contentsDirectoryPath + File.separator + "Resources";
      new File(resourcesDirectoryPath).mkdirs();
      // In the same way, Info.plist names FieldBird.icns as the icon, which is the entry extracted
      // into the installation directory on Mac OS.
      createSymbolicLink(fieldBirdIconsFilePath, resourcesDirectoryPath);
      }

   //=============================================================================================================
   // Create Android Tools information property list file
   //=============================================================================================================
   private void createAndroidToolsInformationPropertyListFile(String contentsDirectoryPath)
      {
      PrintWriter textFileWriter = null;

      // Written into the Contents directory passed in, which the caller has already created.
      File androidToolsInfoFile = new File(contentsDirectoryPath + File.separator + "Info.plist");

      try
         {
         androidToolsInfoFile.createNewFile();

         textFileWriter = Utilities.createTextFileWriter(androidToolsInfoFile);

         textFileWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
         textFileWriter.println("<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">");
         textFileWriter.println("<plist version=\"1.0\">");
         textFileWriter.println("<dict>");
         // CFBundleExecutable and CFBundleIconFile are file names looked up in Contents/MacOS and
         // Contents/Resources, where the caller places the symbolic links.
         textFileWriter.println("\t<key>CFBundleDevelopmentRegion</key>");
         textFileWriter.println("\t<string>English</string>");
         textFileWriter.println("\t<key>CFBundleExecutable</key>");
         textFileWriter.println("\t<string>AndroidTools.sh</string>");
         textFileWriter.println("\t<key>CFBundleIconFile</key>");
         textFileWriter.println("\t<string>FieldBird.icns</string>");
         textFileWriter.println("\t<key>CFBundleIdentifier</key>");
         textFileWriter.println("\t<string>androidtools.AndroidTools</string>");
         textFileWriter.println("\t<key>CFBundleName</key>");
         textFileWriter.println("\t<string>Android Tools</string>");
         textFileWriter.println("\t<key>CFBundlePackageType</key>");
         textFileWriter.println("\t<string>APPL</string>");
         textFileWriter.println("\t<key>CFBundleShortVersionString</key>");
         textFileWriter.println("\t<string>0.05</string>");
         textFileWriter.println("\t<key>CFBundleSignature</key>");
         textFileWriter.println("\t<string>????</string>");
         textFileWriter.println("\t<key>CFBundleVersion</key>");
         textFileWriter.println("\t<string>0.05</string>");
         textFileWriter.println("</dict>");
         textFileWriter.println("</plist>");

         textFileWriter = Utilities.close(textFileWriter);
         }
      catch (IOException ioe)
         {
         System.out.println(ioe);
         }

      Utilities.close(textFileWriter);
      }

   //=============================================================================================================
   // Create Android Tools package information file
   //=============================================================================================================
   private void createAndroidToolsPackageInformationFile(String contentsDirectoryPath)
      {
      PrintWriter textFileWriter = null;

      File androidToolsPackageFile = new File(contentsDirectoryPath + File.separator + "PkgInfo");

      try
         {
         androidToolsPackageFile.createNewFile();

         textFileWriter = Utilities.createTextFileWriter(androidToolsPackageFile);

         // print is used rather than println, so the file holds exactly the package type followed
         // by the signature, the same values written for CFBundlePackageType and CFBundleSignature
         // in Info.plist, with no line ending.
         textFileWriter.print("APPL????");

         textFileWriter = Utilities.close(textFileWriter);
         }
      catch (IOException ioe)
         {
         System.out.println(ioe);
         }

      Utilities.close(textFileWriter);
      }

   //=============================================================================================================
   // Create symbolic link
   //=============================================================================================================
   private void createSymbolicLink(String targetPath, String linkPath)
      {
      // Start create symbolic link thread
      SimpleRuntimeThread createSymbolicLinkThread = SimpleRuntimeThread.create(installAndroidTools,
            "ln -s " + Utilities.getQuotedString(targetPath) + " " + Utilities.getQuotedString(linkPath),
            new File(androidToolsDirectoryPath));
      // Runs ln -s with the target first and the link location second, from the Android Tools
      // directory. Both are quoted so that paths with spaces stay single arguments.
      createSymbolicLinkThread.start(true);
      }

   //=============================================================================================================
   // Create Android Tools properties file
   //=============================================================================================================
   private void createAndroidToolsPropertiesFile()
      {
      installAndroidTools.updateProgress("Create Android Tools Properties File in Installation Directory ("
            + androidToolsPropertiesFilePath + ")");

      // Stores the same four settings that both launchers export, under the same names, at the
      // properties file path copied from the installer.
      OrderedProperties androidToolsProperties = new OrderedProperties();

      androidToolsProperties.setProperty("JAVA_HOME", javaHomeDirectoryPath);
      androidToolsProperties.setProperty("ANDROID_HOME", androidHomeDirectoryPath);
      androidToolsProperties.setProperty("ANT_HOME", antHomeDirectoryPath);
      androidToolsProperties.setProperty("BROWSER", browserCommandPath);

      OrderedProperties.createPropertiesFile(androidToolsPropertiesFilePath, androidToolsProperties);
      }

   //=============================================================================================================
   // Install Android Tools archive file
   //=============================================================================================================
   private void installAndroidToolsArchiveFile()
      {
      installAndroidTools.updateProgress("Install Android Tools Archive File in Installation Directory ("
            + androidToolsArchiveFilePath + ")");

      // AndroidTools.jar goes to the Android Tools directory, at the path that the launchers, the
      // shortcut and the bundle all refer to.
      ArchiveFileReader.extractEntry(installAndroidTools, Environment.INSTALL_ANDROID_TOOLS_ARCHIVE_FILE_PATH,
            "AndroidTools.jar", androidToolsDirectoryPath);
      }

   //=============================================================================================================
   // Create user directory in installation directory
   //=============================================================================================================
   private void createUserDirectory()
      {
      // The progress text names the user directory, where the launchers start the program.
      installAndroidTools.updateProgress("Create User Directory in Installation Directory ("
            + userDirectoryPath + ")");

      // Create project directory
      new File(projectDirectoryPath).mkdirs();
      }
   }
