/*
 * Builds the main Swing window of a tool for browsing and editing projects under one project root.
 * It has menus and a toolbar that send command strings to listener objects, an Environment tab, a
 * Basic tab of combo boxes and an Advanced tab holding a file tree. Tree selections flow into
 * updateComboBoxes(TreePath), and combo changes map back through getTreePath(JComboBox) and
 * setSelectionPath, which detaches this frame as selection listener so the two views don't feed
 * each other. One shared GridBagConstraints is reset by every add helper. The constructor runs in
 * order: listeners first, then components, then the maps keyed by those components.
 */
package androidtools;

import edit.Edit;
import edit.EmbeddedEdit;

import filter.BinaryFileNameFilter;
import filter.DirectoryNameFilter;
import filter.FileNameFilter;
import filter.ImageFileNameFilter;
import filter.TextFileNameFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import utilities.ComboBoxRenderer;
import utilities.ExtendedDefaultFocusManager;
import utilities.ExtendedJTree;
import utilities.Log;
import utilities.MessageDialog;
import utilities.StringWrapper;
import utilities.Utilities;

/**
* The AndroidTools class creates an Android Tools IDE.
*/

public class AndroidTools extends JFrame implements EmbeddedEdit, TreeSelectionListener
{
  /**
   * Passed to File.list to split a directory's entries into subdirectories and plain files. Both
   * the tree builder and the combo box fillers use this split, so the two views agree on what
   * counts as a directory.
   */
  private static final DirectoryNameFilter DIRECTORY_NAME_FILTER = new DirectoryNameFilter();
  private static final FileNameFilter FILE_NAME_FILTER = new FileNameFilter();

  /**
   * LITERAL makes the platform separator match as plain text. On Windows the separator is a
   * backslash, which as a regular expression would be an incomplete escape and fail to compile.
   */
  private static final Pattern FILE_SEPARATOR_PATTERN = Pattern.compile(File.separator, Pattern.LITERAL);

  /**
   * Serves as the initial frame size and as the floor that ExtendedComponentAdapter restores when
   * the user shrinks the window below either dimension.
   */
  private static final Dimension FRAME_MINIMUM_SIZE = new Dimension(380, 580);

  /**
   * Fields without private are visible throughout the package, including to the listener classes
   * that are constructed with this frame.
   */
  MessageDialog messageDialog = null;

  FileActionListener fileActionListener = null;
  ToolsActionListener toolsActionListener = null;
  private HelpActionListener helpActionListener = null;
  ProjectActionListener projectActionListener = null;
  SourceActionListener sourceActionListener = null;
  ResourceActionListener resourceActionListener = null;
  private ComboBoxMouseListener comboBoxMouseListener = null;
  private TreeMouseListener treeMouseListener = null;
  TabChangeListener tabChangeListener = null;
  /**
   * One constraints object shared by every add helper. Each helper overwrites fill, gridwidth,
   * weightx and weighty before adding, so no helper depends on what the previous one left. The
   * insets set in createGridBagLayout are never changed and apply to every component.
   */
  GridBagConstraints gridBagConstraints = null;

  private Container contentPane = null;
  /**
   * Kept so that setRunButton can later switch the toolbar button between the stress test and
   * Android test commands.
   */
  private JButton runButton = null;

  JTabbedPane tabbedPane = null;

  /**
   * Set to the position of each tab right after it is added. They stay -1 until createTabbedPane
   * has run. With the Environment tab first, Basic becomes 1 and Advanced becomes 2.
   */
  int basicTabIndex = -1;
  int advancedTabIndex = -1;
  JPanel basicTab = null;
  JPanel advancedTab = null;

  JLabel androidTargetLabel = null;
  JLabel androidVirtualDeviceLabel = null;
  JLabel androidDeviceLabel = null;
  JLabel keystoreFileLabel = null;
  JLabel antTargetLabel = null;

  JComboBox androidTargetComboBox = null;
  JComboBox androidVirtualDeviceComboBox = null;
  JComboBox androidDeviceComboBox = null;
  JComboBox keystoreFileComboBox = null;

  JComboBox projectDirectoryComboBox = null;
  JComboBox manifestFileComboBox = null;
  JComboBox propertiesFileComboBox = null;
  JComboBox buildFileComboBox = null;
  JComboBox antTargetComboBox = null;

  JComboBox sourceDirectoryComboBox = null;
  JComboBox sourceFileComboBox = null;

  /**
   * Separators placed above each resource row. Most are created without a parent and are only
   * attached when addResourceComboBoxes decides that row is shown.
   */
  private JSeparator colorSeparator = null;
  private JSeparator drawableSeparator = null;
  private JSeparator layoutSeparator = null;
  private JSeparator menuSeparator = null;
  private JSeparator rawSeparator = null;
  private JSeparator valueSeparator = null;
  private JSeparator xmlSeparator = null;

  /**
   * Directory and file combo boxes for each resource kind, paired both ways through comboBoxMap. A
   * directory box is chosen for a res subdirectory by the prefix of its name in
   * getComboBox(String).
   */
  JComboBox animationDirectoryComboBox = null;
  JComboBox animationFileComboBox = null;
  JComboBox colorDirectoryComboBox = null;
  JComboBox colorFileComboBox = null;
  JComboBox drawableDirectoryComboBox = null;
  JComboBox drawableFileComboBox = null;
  JComboBox layoutDirectoryComboBox = null;
  JComboBox layoutFileComboBox = null;
  JComboBox menuDirectoryComboBox = null;
  JComboBox menuFileComboBox = null;
  JComboBox rawDirectoryComboBox = null;
  JComboBox rawFileComboBox = null;
  JComboBox valueDirectoryComboBox = null;
  JComboBox valueFileComboBox = null;
  JComboBox xmlDirectoryComboBox = null;
  JComboBox xmlFileComboBox = null;

  /**
   * Labels for the resource rows. Like the separators, most are created without a parent and are
   * added and removed together with their combo boxes.
   */
  private JLabel animationDirectoryLabel = null;
  private JLabel animationFileLabel = null;
  private JLabel colorDirectoryLabel = null;
  private JLabel colorFileLabel = null;
  private JLabel drawableDirectoryLabel = null;
  private JLabel drawableFileLabel = null;
  private JLabel layoutDirectoryLabel = null;
  private JLabel layoutFileLabel = null;
  private JLabel menuDirectoryLabel = null;
  private JLabel menuFileLabel = null;
  private JLabel rawDirectoryLabel = null;
  private JLabel rawFileLabel = null;
  private JLabel valueDirectoryLabel = null;
  private JLabel valueFileLabel = null;
  private JLabel xmlDirectoryLabel = null;
  private JLabel xmlFileLabel = null;

  /**
   * Glue that takes the spare vertical space at the bottom of the Basic tab. addResourceComboBoxes
   * removes it and adds it back after rebuilding the rows, so the rows stay packed at the top.
   */
  private Component basicGlue = null;

  /**
   * The root node's user object is the full project directory path, and every other node holds
   * only its own file or directory name. This is why path builders skip component 0.
   */
  ExtendedJTree tree = null;
  private DefaultTreeModel treeModel = null;
  DefaultMutableTreeNode rootNode = null;

  /**
   * Context menus chosen by getPopupMenu. The blank variants are used when the matching combo box
   * shows the empty entry. The project, test and build file menus are only built by their
   * package-level create methods, which take Ant target names, so those fields stay null until
   * then.
   */
  private JPopupMenu androidTargetPopupMenu = null;
  private JPopupMenu blankAndroidVirtualDevicePopupMenu = null;
  private JPopupMenu androidVirtualDevicePopupMenu = null;
  private JPopupMenu blankAndroidDevicePopupMenu = null;
  private JPopupMenu androidDevicePopupMenu = null;
  private JPopupMenu blankKeystoreFilePopupMenu = null;
  private JPopupMenu keystoreFilePopupMenu = null;
  private JPopupMenu blankAntTargetPopupMenu = null;
  private JPopupMenu antTargetPopupMenu = null;
  private JPopupMenu blankProjectDirectoryPopupMenu = null;
  private JPopupMenu projectDirectoryPopupMenu = null;
  private JPopupMenu testDirectoryPopupMenu = null;
  private JPopupMenu blankResourceDirectoryPopupMenu = null;
  private JPopupMenu resourceDirectoryPopupMenu = null;
  private JPopupMenu blankSourceDirectoryPopupMenu = null;
  private JPopupMenu sourceDirectoryPopupMenu = null;
  private JPopupMenu directoryPopupMenu = null;
  private JPopupMenu binaryFilePopupMenu = null;
  private JPopupMenu generatedFilePopupMenu = null;
  private JPopupMenu buildFilePopupMenu = null;
  private JPopupMenu textFilePopupMenu = null;
  private JPopupMenu imageFilePopupMenu = null;
  private JPopupMenu rawFilePopupMenu = null;
  private JPopupMenu blankFilePopupMenu = null;

  /**
   * comboBoxMap links each directory box to its file box and back, and links the manifest,
   * properties and build file boxes one way to the project box. actionListenerMap gives the
   * listener to detach while a box is refilled. directoryNameMap gives each directory box its res
   * subdirectory base name.
   */
  private HashMap<JComboBox, JComboBox> comboBoxMap = null;
  private HashMap<JComboBox, ActionListener> actionListenerMap = null;
  private HashMap<JComboBox, String> directoryNameMap = null;

  /**
  * Creates a new AndroidTools instance.
  */

  public AndroidTools()
  {
    // Frame title; the rest of construction depends on the order of the calls below.
    super("Android Tools");

    // Dialog owned by this frame, unlike the ownerless one used by isEnvironmentValid before any
    // frame exists.
    messageDialog = new MessageDialog(this);

    // The menu, toolbar, tab and popup builders read the listener fields, so the listeners must
    // exist before any of those builders run.
    createEventListeners();
    createMenuBar();
    // Sets the content pane layout and the shared constraints, which createToolBar and
    // createTabbedPane need.
    createGridBagLayout();
    createToolBar();
    createTabbedPane();

    // The maps use the combo boxes as keys, so they can only be built once createTabbedPane has
    // created every box. Built earlier, every key would be null.
    createComboBoxMaps();

    createPopupMenus();

    // Runs only after all components, maps and popup menus exist, so each listener's
    // updateVariables call finds them set.
    updateEventListeners();
    // Fills the tool combo boxes and loads the project combo boxes with no project selected.
    updateComboBoxes();

    // Listeners for the resize floor and the close button are attached before the frame is shown.
    addComponentListener(new ExtendedComponentAdapter());
    addWindowListener(new ExtendedWindowAdapter());

    // The close button does nothing by itself. ExtendedWindowAdapter turns it into the same Exit
    // command as the File menu.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setIconImage(Utilities.getFieldBirdImage());
    setSize(FRAME_MINIMUM_SIZE);
    setVisible(true);

    // The focus manager is replaced once the frame is visible, and affects the whole application.
    FocusManager.setCurrentManager(new ExtendedDefaultFocusManager());
  }

  /**
  * Invokes Android Tools.
  * @param args java AndroidTools
  */

  public static void main(String[] args)
  {
    // Any command line argument prints the usage text instead of starting the window; only a bare
    // launch opens it.
    if (args.length == 0)
    {
      // The platform look and feel is applied only on Windows; elsewhere the default is kept.
      if (Environment.OS_NAME.startsWith("Windows"))
      {
        Utilities.setLookAndFeel();
      }

      // Text area selection colours go into UIManager before any component is built, so every text
      // area created later picks them up. ColorUIResource marks them as look-and-feel values.
      UIManager.put("TextArea.selectionBackground", new ColorUIResource(184, 207, 229));
      UIManager.put("TextArea.selectionForeground", new ColorUIResource(51, 51, 51));

      // A failed check has already shown its dialog, so the process just exits with status 1.
      if (isEnvironmentValid())
      {
        Log.create("Android Tools Log");
        // The log is created first, and the frame is then built on the event dispatch thread
        // through invokeLater.
        SwingUtilities.invokeLater(new CreateAndroidToolsRunnable());
      }
      else
      {
        System.exit(1);
      }
    }
    else
    {
      printHelp();
    }

    return;
  }

  private static void printHelp()
  {
    // Usage text showing the JVM system properties that override the detected home directories and
    // browser.
    System.out.println("\nUsage:\n"
    + "    java [options] -jar AndroidTools.jar [-help]\n\n"
    + "Options:\n"
    + "    -DJAVA_HOME=%JAVA_HOME%       (overrides Java Home)\n"
    + "    -DANDROID_HOME=%ANDROID_HOME% (overrides Android Home)\n"
    + "    -DANT_HOME=%ANT_HOME%         (overrides Ant Home)\n"
    + "    -DBROWSER=%BROWSER%           (overrides Browser)\n"
    + "\nDescription:\n"
    + "    Lightweight IDE for creating, building, emulating and signing "
    + "    Android applications.");
    return;
  }

  private static boolean isEnvironmentValid()
  {
    // No frame exists yet, so this dialog has no owner.
    MessageDialog dialog = new MessageDialog();

    // The checks run in a fixed order and the first failure shows one error and returns false, so
    // a user with several problems sees them one at a time.
    if (Environment.ANDROID_TOOLS_ARCHIVE_FILE_PATH.equals(""))
    {
      dialog.showErrorDialog("Android Tools Archive File isn't executing\n" + "AndroidTools.jar\n" + "Install Android Tools first");

      return false;
    }

    // Built with the platform separator; on a system using / the suffix is /androidtools/android,
    // so /opt/androidtools/android passes and /opt/androidtools fails.
    String userDirectorySuffix = File.separator + "androidtools" + File.separator + "android";

    if ( ! Environment.USER_DIRECTORY_PATH.endsWith(userDirectorySuffix))
    {
      dialog.showErrorDialog("User Directory isn't in Android Tools Directory\n" + Environment.USER_DIRECTORY_PATH + "\n" + "Install Android Tools first");

      return false;
    }

    // The project root must already exist as a directory, since the tree and every combo box read
    // from it.
    if ( ! new File(Environment.PROJECT_DIRECTORY_PATH).isDirectory())
    {
      dialog.showErrorDialog("Android Tools Project Directory doesn't exist\n" + Environment.PROJECT_DIRECTORY_PATH + "\n" + "Install Android Tools first");

      return false;
    }

    if (Environment.JAVA_HOME_DIRECTORY_PATH.equals(""))
    {
      dialog.showErrorDialog("Java Home Directory isn't set\n" + "Install Android Tools first");

      return false;
    }

    // Relative home paths such as jdk are rejected, because later paths are built by appending to
    // them.
    if ( ! new File(Environment.JAVA_HOME_DIRECTORY_PATH).isAbsolute())
    {
      dialog.showErrorDialog("Java Home Directory isn't complete\n" + Environment.JAVA_HOME_DIRECTORY_PATH + "\n" + "Install Android Tools first");

      return false;
    }

    // The JRE home must equal, as a string, the canonical form of the JRE path expected under Java
    // home, so a JRE outside that Java home fails.
    if ( ! Environment.JRE_HOME_DIRECTORY_PATH.equals(Utilities.getCanonicalPath(Environment.JAVA_JRE_DIRECTORY_PATH)))
    {
      dialog.showErrorDialog("JRE Directory isn't in Java Directory\n" + Environment.JRE_HOME_DIRECTORY_PATH + "\n" + "Install Android Tools first");

      return false;
    }

    // The Java compiler and key tool paths take COMMAND_EXTENSION, while the Android and Ant
    // commands below take SHELL_EXTENSION. Each must name an existing file.
    String javaCompileCommand = Environment.JAVA_COMPILE_COMMAND_PATH + Environment.COMMAND_EXTENSION;

    if ( ! new File(javaCompileCommand).isFile())
    {
      dialog.showErrorDialog("Java Compile Command doesn't exist\n" + javaCompileCommand + "\n" + "Install Java first");

      return false;
    }

    String javaKeyCommand = Environment.JAVA_KEY_COMMAND_PATH + Environment.COMMAND_EXTENSION;

    if ( ! new File(javaKeyCommand).isFile())
    {
      dialog.showErrorDialog("Java Key Command doesn't exist\n" + javaKeyCommand + "\n" + "Install Java first");

      return false;
    }

    if (Environment.ANDROID_HOME_DIRECTORY_PATH.equals(""))
    {
      dialog.showErrorDialog("Android Home Directory isn't set\n" + "Install Android Tools first");

      return false;
    }

    if ( ! new File(Environment.ANDROID_HOME_DIRECTORY_PATH).isAbsolute())
    {
      dialog.showErrorDialog("Android Home Directory isn't complete\n" + Environment.ANDROID_HOME_DIRECTORY_PATH + "\n" + "Install Android Tools first");

      return false;
    }

    String androidAdministrationCommand = Environment.ANDROID_ADMINISTRATION_COMMAND_PATH + Environment.SHELL_EXTENSION;

    if ( ! new File(androidAdministrationCommand).isFile())
    {
      dialog.showErrorDialog("Android Administration Command doesn't exist\n" + androidAdministrationCommand + "\n" + "Install Android first");

      return false;
    }

    if (Environment.ANT_HOME_DIRECTORY_PATH.equals(""))
    {
      dialog.showErrorDialog("Ant Home Directory isn't set\n" + "Install Android Tools first");

      return false;
    }

    if ( ! new File(Environment.ANT_HOME_DIRECTORY_PATH).isAbsolute())
    {
      dialog.showErrorDialog("Ant Home Directory isn't complete\n" + Environment.ANT_HOME_DIRECTORY_PATH + "\n" + "Install Android Tools first");

      return false;
    }

    String antBuildCommand = Environment.ANT_BUILD_COMMAND_PATH + Environment.SHELL_EXTENSION;

    if ( ! new File(antBuildCommand).isFile())
    {
      dialog.showErrorDialog("Ant Build Command doesn't exist\n" + antBuildCommand + "\n" + "Install Apache Ant Build Tool Add-on first");

      return false;
    }

    // Only a non-empty browser command is required; it is not checked against the file system.
    if (Environment.BROWSER_COMMAND_PATH.equals(""))
    {
      dialog.showErrorDialog("Browser Command isn't set\n" + "Install Android Tools first");

      return false;
    }

    return true;
  }

  private void createEventListeners()
  {
    // Each listener receives this frame, and their field reads are completed later by
    // updateEventListeners.
    fileActionListener = new FileActionListener(this);
    toolsActionListener = new ToolsActionListener(this);
    helpActionListener = new HelpActionListener(this);
    projectActionListener = new ProjectActionListener(this);
    sourceActionListener = new SourceActionListener(this);
    resourceActionListener = new ResourceActionListener(this);
    comboBoxMouseListener = new ComboBoxMouseListener(this);
    treeMouseListener = new TreeMouseListener(this);
    tabChangeListener = new TabChangeListener(this);

    return;
  }

  private void createMenuBar()
  {
    // The bar is installed first; the three menus are then filled in order, which is the order
    // they appear.
    JMenuBar bar = new JMenuBar();
    setJMenuBar(bar);

    createFileMenu(bar);
    createToolsMenu(bar);
    createHelpMenu(bar);

    return;
  }

  private void createFileMenu(JMenuBar bar)
  {
    // Several menu items share the same text, such as Directory under Create, Rename and Delete.
    // The action command, taken from the second createMenuItem argument, is what tells them apart.
    JMenu menu = new JMenu("File");
    menu.setToolTipText("Create, Rename, Delete, Edit, View, Properties and Exit");
    bar.add(menu);

    createFileCreateMenu(menu);
    createFileRenameMenu(menu);
    createFileDeleteMenu(menu);
    // Separators split the menu into the create, rename and delete group, the edit group and Exit.
    menu.addSeparator();
    createMenuItem(menu, "Edit", "Edit File", fileActionListener);
    createMenuItem(menu, "View", "View File", fileActionListener);
    createMenuItem(menu, "Properties", "Show File Properties", fileActionListener);
    menu.addSeparator();
    // The window close button sends the same command through ExtendedWindowAdapter.
    createMenuItem(menu, "Exit", "Exit Android Tools", fileActionListener);

    return;
  }

  private void createFileCreateMenu(JMenu menu)
  {
    JMenu subMenu = new JMenu("Create");
    menu.add(subMenu);

    createMenuItem(subMenu, "Directory", "Create Directory", fileActionListener);
    createMenuItem(subMenu, "File", "Create File", fileActionListener);

    return;
  }

  private void createFileRenameMenu(JMenu menu)
  {
    JMenu subMenu = new JMenu("Rename");
    menu.add(subMenu);

    createMenuItem(subMenu, "Directory", "Rename Directory", fileActionListener);
    createMenuItem(subMenu, "File", "Rename File", fileActionListener);

    return;
  }

  private void createFileDeleteMenu(JMenu menu)
  {
    JMenu subMenu = new JMenu("Delete");
    menu.add(subMenu);

    createMenuItem(subMenu, "Directory", "Delete Directory", fileActionListener);
    createMenuItem(subMenu, "File", "Delete File", fileActionListener);

    return;
  }

  private void createToolsMenu(JMenuBar bar)
  {
    JMenu menu = new JMenu("Tools");
    // Tooltip lists the groups built below; the separators match those groups.
    menu.setToolTipText("Android Target, Android Virtual Device, Android Debug Bridge, Dalvik Debug Monitor, Android Project, Android Test, Keystore File, Ant Target and Log");
    bar.add(menu);

    createToolsAndroidTargetMenu(menu);
    menu.addSeparator();
    createToolsAndroidVirtualDeviceMenu(menu);
    createToolsAndroidDebugBridgeMenu(menu);
    createMenuItem(menu, "Dalvik Debug Monitor", "Start Dalvik Debug Monitor", toolsActionListener);
    menu.addSeparator();
    createToolsAndroidProjectMenu(menu);
    createToolsAndroidTestMenu(menu);
    createToolsKeystoreFileMenu(menu);
    menu.addSeparator();
    createToolsAntTargetMenu(menu);
    menu.addSeparator();
    createMenuItem(menu, "Log", "Show Android Tools Log", toolsActionListener);

    return;
  }

  private void createToolsAndroidTargetMenu(JMenu menu)
  {
    JMenu subMenu = new JMenu("Android Target");
    menu.add(subMenu);

    createMenuItem(subMenu, "List", "List Android Targets", toolsActionListener);
    subMenu.addSeparator();
    createMenuItem(subMenu, "Update", "Update Android Targets", toolsActionListener);

    return;
  }

  private void createToolsAndroidVirtualDeviceMenu(JMenu menu)
  {
    JMenu subMenu = new JMenu("Android Virtual Device");
    menu.add(subMenu);

    createMenuItem(subMenu, "List", "List Android Virtual Devices", toolsActionListener);
    subMenu.addSeparator();
    createMenuItem(subMenu, "Create", "Create Android Virtual Device", toolsActionListener);
    createMenuItem(subMenu, "Delete", "Delete Android Virtual Device", toolsActionListener);
    subMenu.addSeparator();
    createMenuItem(subMenu, "Emulator", "Start Android Device Emulator", toolsActionListener);

    return;
  }

  private void createToolsAndroidDebugBridgeMenu(JMenu menu)
  {
    JMenu subMenu = new JMenu("Android Debug Bridge");
    menu.add(subMenu);

    createMenuItem(subMenu, "List", "List Android Devices", toolsActionListener);
    subMenu.addSeparator();
    createMenuItem(subMenu, "Start", "Start Android Debug Bridge", toolsActionListener);
    createMenuItem(subMenu, "Stop", "Stop Android Debug Bridge", toolsActionListener);
    subMenu.addSeparator();
    // The Install submenu built here gives both debug and release the same command, so only the
    // item text tells them apart.
    createInstallMenu(subMenu);
    createMenuItem(subMenu, "Uninstall", "Uninstall Application Package", toolsActionListener);
    subMenu.addSeparator();
    createMenuItem(subMenu, "Log", "Show Android Device Log", toolsActionListener);
    createMenuItem(subMenu, "Shell", "Start Android Device Shell", toolsActionListener);
    subMenu.addSeparator();
    // Run has two entries, while the toolbar Run button holds just one of these commands at a
    // time, as set by setRunButton.
    createRunMenu(subMenu);

    return;
  }

  private void createToolsAndroidProjectMenu(JMenu menu)
  {
    JMenu subMenu = new JMenu("Android Project");
    menu.add(subMenu);

    createMenuItem(subMenu, "Create", "Create Android Project", toolsActionListener);
    createMenuItem(subMenu, "Import", "Import Android Project", toolsActionListener);
    createMenuItem(subMenu, "Update", "Update Android Project", toolsActionListener);
    createMenuItem(subMenu, "Delete", "Delete Android Project", toolsActionListener);
    subMenu.addSeparator();
    createMenuItem(subMenu, "Analyze", "Analyze Android Project", toolsActionListener);

    return;
  }

  private void createToolsAndroidTestMenu(JMenu menu)
  {
    JMenu subMenu = new JMenu("Android Test");
    menu.add(subMenu);

    createMenuItem(subMenu, "Create", "Create Android Test", toolsActionListener);
    createMenuItem(subMenu, "Update", "Update Android Test", toolsActionListener);

    return;
  }

  private void createToolsKeystoreFileMenu(JMenu menu)
  {
    JMenu subMenu = new JMenu("Keystore File");
    menu.add(subMenu);

    createMenuItem(subMenu, "List", "List Keystore File", toolsActionListener);
    subMenu.addSeparator();
    createMenuItem(subMenu, "Create", "Create Keystore File", toolsActionListener);
    createMenuItem(subMenu, "Delete", "Delete Keystore File", toolsActionListener);

    return;
  }

  private void createToolsAntTargetMenu(JMenu menu)
  {
    JMenu subMenu = new JMenu("Ant Target");
    menu.add(subMenu);

    createMenuItem(subMenu, "List", "List Ant Targets", toolsActionListener);
    subMenu.addSeparator();
    createMenuItem(subMenu, "Build", "Build Ant Target", toolsActionListener);

    return;
  }

  private void createHelpMenu(JMenuBar bar)
  {
    JMenu menu = new JMenu("Help");
    menu.setToolTipText("Getting Started and About");
    // Horizontal glue before Help pushes that menu to the right end of the bar.
    bar.add(Box.createHorizontalGlue());
    bar.add(menu);

    createMenuItem(menu, "Getting Started", "Browse Getting Started", helpActionListener);
    menu.addSeparator();
    createMenuItem(menu, "Java API Specification", "Browse Java API Specification", helpActionListener);
    createMenuItem(menu, "Java Tools", "Browse Java Tools", helpActionListener);
    createMenuItem(menu, "Java Tutorial", "Browse Java Tutorial", helpActionListener);
    menu.addSeparator();
    createMenuItem(menu, "Android API Specification", "Browse Android API Specification", helpActionListener);
    createMenuItem(menu, "Android Tools", "Browse Android Tools", helpActionListener);
    createMenuItem(menu, "Android Developers Guide", "Browse Android Developers Guide", helpActionListener);
    menu.addSeparator();
    createMenuItem(menu, "Ant Manual", "Browse Ant Manual", helpActionListener);
    menu.addSeparator();
    createMenuItem(menu, "About", "About Android Tools", helpActionListener);

    return;
  }

  /**
   * Accepts any JComponent so the same helper fills JMenu and JPopupMenu alike. The command string
   * is set as both the action command the listener receives and the tooltip.
   */
  private void createMenuItem(JComponent component, String text, String command, ActionListener listener)
  {
    JMenuItem item = new JMenuItem(text);
    item.addActionListener(listener);
    item.setActionCommand(command);
    item.setToolTipText(command);
    component.add(item);

    return;
  }

  private void createGridBagLayout()
  {
    contentPane = getContentPane();
    contentPane.setLayout(new GridBagLayout());

    gridBagConstraints = new GridBagConstraints();
    // Two pixels of space on top, left and right and none below, kept for every component this
    // class adds.
    gridBagConstraints.insets.top = 2;
    gridBagConstraints.insets.left = 2;
    gridBagConstraints.insets.bottom = 0;
    gridBagConstraints.insets.right = 2;

    return;
  }

  private void createToolBar()
  {
    JToolBar bar = new JToolBar();
    bar.setFloatable(false);

    // REMAINDER puts the toolbar on a row of its own; weighty 0 keeps it at its natural height,
    // while the tabbed pane added after it with weighty 1 takes the rest.
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0;
    contentPane.add(bar, gridBagConstraints);

    createButton(bar, "Emulator", "Start Android Device Emulator", toolsActionListener);
    bar.addSeparator();
    createButton(bar, "Build", "Build Ant Target", toolsActionListener);
    bar.addSeparator();
    createButton(bar, "Install", "Install Application Package", toolsActionListener);
    createButton(bar, "Uninstall", "Uninstall Application Package", toolsActionListener);
    bar.addSeparator();
    createButton(bar, "Log", "Show Android Device Log", toolsActionListener);
    createButton(bar, "Shell", "Start Android Device Shell", toolsActionListener);
    bar.addSeparator();
    // The reference is kept so setRunButton can swap the command later; the button text stays Run.
    runButton = createButton(bar, "Run", "Run Stress Test", toolsActionListener);

    return;
  }

  private JButton createButton(JToolBar bar, String text, String command, ActionListener listener)
  {
    // Toolbar buttons reuse the menu command strings, so the same listener code handles a toolbar
    // press and a menu choice.
    JButton button = new JButton(text);
    button.addActionListener(listener);
    button.setActionCommand(command);
    // No focus ring is painted on the buttons.
    button.setFocusPainted(false);
    button.setToolTipText(command);
    bar.add(button);

    return button;
  }

  private void createTabbedPane()
  {
    tabbedPane = new JTabbedPane();

    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    contentPane.add(tabbedPane, gridBagConstraints);

    // The call order fixes the tab positions: Environment 0, Basic 1, Advanced 2.
    createEnvironmentTab(tabbedPane);
    createBasicTab(tabbedPane);
    createAdvancedTab(tabbedPane);

    // Opens on the Basic tab. The change listener is added only after this, so the initial
    // selection doesn't reach it.
    tabbedPane.setSelectedIndex(1);
    tabbedPane.addChangeListener(tabChangeListener);

    return;
  }

  private void createEnvironmentTab(JTabbedPane pane)
  {
    // Read-only display of the environment paths that isEnvironmentValid accepted.
    JPanel panel = new JPanel(new GridBagLayout());
    pane.addTab("Environment", panel);

    createLabel(panel, "Java Home Directory");
    createEtchedLabel(panel, Environment.JAVA_HOME_DIRECTORY_PATH);
    createLabel(panel, "Android Home Directory");
    createEtchedLabel(panel, Environment.ANDROID_HOME_DIRECTORY_PATH);
    createLabel(panel, "Ant Home Directory");
    createEtchedLabel(panel, Environment.ANT_HOME_DIRECTORY_PATH);
    createSeparator(panel);
    createLabel(panel, "User Directory");
    createEtchedLabel(panel, Environment.USER_DIRECTORY_PATH);
    createSeparator(panel);
    createLabel(panel, "Browser Command");
    createEtchedLabel(panel, Environment.BROWSER_COMMAND_PATH);

    // Glue takes the spare height so the labels stay at the top of the tab.
    createGlue(panel);

    return;
  }

  private void createBasicTab(JTabbedPane pane)
  {
    basicTab = new JPanel(new GridBagLayout());
    // The tab shows a scroll pane around basicTab, so basicTab itself is not a direct child of the
    // tabbed pane; basicTabIndex records the tab slot.
    pane.addTab("Basic", new JScrollPane(basicTab));
    basicTabIndex = pane.getTabCount() - 1;

    // Section headers. getResourceStart finds the resource section by the exact text of its
    // header, so that string and the one searched for must stay identical.
    createLinedLabel(basicTab, "Android Targets, Devices and Files");

    androidTargetLabel = createLabel(basicTab, "Android Target");
    // The tool combo boxes go to toolsActionListener, while project, source and resource boxes go
    // to their own listeners, matching actionListenerMap.
    androidTargetComboBox = createComboBox(basicTab, "Select Android Target", toolsActionListener);

    androidVirtualDeviceLabel = createLabel(basicTab, "Android Virtual Device");
    androidVirtualDeviceComboBox = createComboBox(basicTab, "Select Android Virtual Device", toolsActionListener);

    androidDeviceLabel = createLabel(basicTab, "Android Device");
    androidDeviceComboBox = createComboBox(basicTab, "Select Android Device", toolsActionListener);

    keystoreFileLabel = createLabel(basicTab, "Keystore File");
    keystoreFileComboBox = createComboBox(basicTab, "Select Keystore File", toolsActionListener);

    createLinedLabel(basicTab, "Project Directories, Files and Targets");

    createLabel(basicTab, "Project Directory");
    projectDirectoryComboBox = createComboBox(basicTab, "Select Project Directory", projectActionListener);
    createLabel(basicTab, "Manifest File");
    manifestFileComboBox = createComboBox(basicTab, "Select Manifest File", projectActionListener);
    createLabel(basicTab, "Properties File");
    propertiesFileComboBox = createComboBox(basicTab, "Select Propperties File", projectActionListener);
    createLabel(basicTab, "Build File");
    buildFileComboBox = createComboBox(basicTab, "Select Build File", projectActionListener);
    antTargetLabel = createLabel(basicTab, "Ant Target");
    antTargetComboBox = createComboBox(basicTab, "Select Ant Target", toolsActionListener);

    createLinedLabel(basicTab, "Source Directories and Files");

    createLabel(basicTab, "Source Directory");
    sourceDirectoryComboBox = createComboBox(basicTab, "Select Source Directory", sourceActionListener);
    // The source directory box holds StringWrapper items, including the SEPARATOR marker item, and
    // gets its own renderer.
    sourceDirectoryComboBox.setRenderer(new ComboBoxRenderer());
    createLabel(basicTab, "Source File");
    sourceFileComboBox = createComboBox(basicTab, "Select Source File", sourceActionListener);

    createLinedLabel(basicTab, "Resource Directories and Files");

    // The one-argument createLabel and two-argument createComboBox build components without adding
    // them. Here only the drawable, layout and value rows are placed, with separators before
    // layout and value. This is the same layout addResourceComboBoxes builds when no project is
    // selected.
    animationDirectoryLabel = createLabel("Animation Directory");
    animationDirectoryComboBox = createComboBox("Select Animation Directory", resourceActionListener);
    animationFileLabel = createLabel("Animation File");
    animationFileComboBox = createComboBox("Select Animation File", resourceActionListener);

    colorSeparator = createSeparator();

    colorDirectoryLabel = createLabel("Color Directory");
    colorDirectoryComboBox = createComboBox("Select Color Directory", resourceActionListener);
    colorFileLabel = createLabel("Color File");
    colorFileComboBox = createComboBox("Select Color File", resourceActionListener);

    drawableSeparator = createSeparator();

    drawableDirectoryLabel = createLabel(basicTab, "Drawable Directory");
    drawableDirectoryComboBox = createComboBox(basicTab, "Select Drawable Directory", resourceActionListener);
    drawableFileLabel = createLabel(basicTab, "Drawable File");
    drawableFileComboBox = createComboBox(basicTab, "Select Drawable File", resourceActionListener);

    layoutSeparator = createSeparator(basicTab);

    layoutDirectoryLabel = createLabel(basicTab, "Layout Directory");
    layoutDirectoryComboBox = createComboBox(basicTab, "Select Layout Directory", resourceActionListener);
    layoutFileLabel = createLabel(basicTab, "Layout File");
    layoutFileComboBox = createComboBox(basicTab, "Select Layout File", resourceActionListener);

    menuSeparator = createSeparator();

    menuDirectoryLabel = createLabel("Menu Directory");
    menuDirectoryComboBox = createComboBox("Select Menu Directory", resourceActionListener);
    menuFileLabel = createLabel("Menu File");
    menuFileComboBox = createComboBox("Select Menu File", resourceActionListener);

    rawSeparator = createSeparator();

    rawDirectoryLabel = createLabel("Raw Directory");
    rawDirectoryComboBox = createComboBox("Select Raw Directory", resourceActionListener);
    rawFileLabel = createLabel("Raw File");
    rawFileComboBox = createComboBox("Select Raw File", resourceActionListener);

    valueSeparator = createSeparator(basicTab);

    valueDirectoryLabel = createLabel(basicTab, "Value Directory");
    valueDirectoryComboBox = createComboBox(basicTab, "Select Value Directory", resourceActionListener);
    valueFileLabel = createLabel(basicTab, "Value File");
    valueFileComboBox = createComboBox(basicTab, "Select Value File", resourceActionListener);

    xmlSeparator = createSeparator();

    xmlDirectoryLabel = createLabel("XML Directory");
    xmlDirectoryComboBox = createComboBox("Select XML Directory", resourceActionListener);
    xmlFileLabel = createLabel("XML File");
    xmlFileComboBox = createComboBox("Select XML File", resourceActionListener);

    // Added last and remembered, so addResourceComboBoxes can put the same glue back at the
    // bottom.
    basicGlue = createGlue(basicTab);

    return;
  }

  void addResourceComboBoxes()
  {
    // Index just after the resource header. Everything from there to the end, including the glue,
    // is removed so the rows can be rebuilt from scratch.
    int resourceStart = getResourceStart();

    while (basicTab.getComponentCount() > resourceStart)
    {
      basicTab.remove(basicTab.getComponent(resourceStart));
    }

    // The empty string means no project is selected and leads to the default rows in the else
    // branch.
    String projectName = projectDirectoryComboBox.getSelectedItem().toString();

    if (projectName.length() > 0)
    {
      // For a project named Demo this is the project root, then Demo, then res.
      File resourceDirectory = new File(Environment.PROJECT_DIRECTORY_PATH
      + File.separator + projectName + File.separator + "res");
      // Sorting gives the rows a stable alphabetical order. A project without a res directory gets
      // an empty list and no resource rows.
      String[] directoryNames = resourceDirectory.list(DIRECTORY_NAME_FILTER);
      // A project without a res directory has no resource rows.
      if (directoryNames == null)
      {
        directoryNames = new String[0];
      }
      Arrays.sort(directoryNames);

      for (int index = 0; index < directoryNames.length; index++)
      {
        // Variants map to one box by prefix. For drawable-hdpi, drawable-mdpi and layout, the
        // first two both give the drawable box and layout gives the layout box. Names matching no
        // prefix give null and add no row.
        JComboBox comboBox = getComboBox(directoryNames[index]);

        if (comboBox != null)
        {
          // A box still without a parent has not been added in this pass, so a row appears only
          // for the first directory of each kind. In the example, drawable-mdpi is skipped because
          // drawable-hdpi already placed the row.
          if (comboBox.getParent() == null)
          {
            // The animation row never gets a separator. Color and drawable drop theirs when their
            // directory is first in the sorted list; the other kinds always get one.
            if (comboBox == animationDirectoryComboBox)
            {
              addResourceComboBox(basicTab, null, animationDirectoryLabel, animationDirectoryComboBox, animationFileLabel, animationFileComboBox);
            }
            else if (comboBox == colorDirectoryComboBox)
            {
              addResourceComboBox(basicTab, ((index == 0) ? null : colorSeparator), colorDirectoryLabel, colorDirectoryComboBox, colorFileLabel, colorFileComboBox);
            }
            else if (comboBox == drawableDirectoryComboBox)
            {
              addResourceComboBox(basicTab, ((index == 0) ? null : drawableSeparator), drawableDirectoryLabel, drawableDirectoryComboBox, drawableFileLabel, drawableFileComboBox);
            }
            else if (comboBox == layoutDirectoryComboBox)
            {
              addResourceComboBox(basicTab, layoutSeparator, layoutDirectoryLabel, layoutDirectoryComboBox, layoutFileLabel, layoutFileComboBox);
            }
            else if (comboBox == menuDirectoryComboBox)
            {
              addResourceComboBox(basicTab, menuSeparator, menuDirectoryLabel, menuDirectoryComboBox, menuFileLabel, menuFileComboBox);
            }
            else if (comboBox == rawDirectoryComboBox)
            {
              addResourceComboBox(basicTab, rawSeparator, rawDirectoryLabel, rawDirectoryComboBox, rawFileLabel, rawFileComboBox);
            }
            else if (comboBox == valueDirectoryComboBox)
            {
              addResourceComboBox(basicTab, valueSeparator, valueDirectoryLabel, valueDirectoryComboBox, valueFileLabel, valueFileComboBox);
            }
            else if (comboBox == xmlDirectoryComboBox)
            {
              addResourceComboBox(basicTab, xmlSeparator, xmlDirectoryLabel, xmlDirectoryComboBox, xmlFileLabel, xmlFileComboBox);
            }
          }
        }
      }
    }
    else
    {
      // With no project, the three default rows are shown, with no separator before drawable
      // because it is first.
      addResourceComboBox(basicTab, null, drawableDirectoryLabel, drawableDirectoryComboBox, drawableFileLabel, drawableFileComboBox);
      addResourceComboBox(basicTab, layoutSeparator, layoutDirectoryLabel, layoutDirectoryComboBox, layoutFileLabel, layoutFileComboBox);
      addResourceComboBox(basicTab, valueSeparator, valueDirectoryLabel, valueDirectoryComboBox, valueFileLabel, valueFileComboBox);
    }

    // Puts the remembered glue back below the rows so they stay at the top.
    addGlue(basicTab, basicGlue);

    // Repaints only while the Basic tab is the one showing.
    if (tabbedPane.getSelectedIndex() == basicTabIndex)
    {
      repaint();
    }

    return;
  }

  private void addResourceComboBox(JPanel panel, JSeparator separator, JLabel label, JComboBox box, JLabel fileLabel, JComboBox fileComboBox)
  {
    // A null separator means the row follows the header directly.
    if (separator != null)
    {
      addSeparator(basicTab, separator);
    }

    // Labels take one grid cell and combo boxes the rest of the row, so each label and its box
    // share a row. The order is directory label, directory box, file label, file box.
    addLabel(basicTab, label);
    addComboBox(basicTab, box);
    addLabel(basicTab, fileLabel);
    addComboBox(basicTab, fileComboBox);

    return;
  }

  private int getResourceStart()
  {
    // Linear scan of basicTab's children for the resource header label.
    int componentCount = basicTab.getComponentCount();

    for (int index = 0; index < componentCount; index++)
    {
      Component component = basicTab.getComponent(index);

      if (component instanceof JLabel)
      {
        String text = ((JLabel)component).getText();

        if (text.equals("Resource Directories and Files"))
        {
          // The header's own index plus one. If the header is child 20, the resource rows start at
          // 21.
          return (index + 1);
        }
      }
    }

    return -1;
  }

  private JSeparator createSeparator(JPanel panel)
  {
    // Creates and places a separator in one step, for rows built at construction time.
    JSeparator separator = createSeparator();
    addSeparator(panel, separator);

    return separator;
  }

  private JSeparator createSeparator()
  {
    return (new JSeparator());
  }

  private void addSeparator(JPanel panel, JSeparator separator)
  {
    // Full-width row of natural height.
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0;
    panel.add(separator, gridBagConstraints);

    return;
  }

  private JLabel createLabel(JPanel panel, String text)
  {
    // Creates and places a label in one step; the one-argument form only creates it.
    JLabel label = createLabel(text);
    addLabel(panel, label);

    return label;
  }

  private JLabel createLabel(String text)
  {
    return (new JLabel(text));
  }

  private void addLabel(JPanel panel, JLabel label)
  {
    // gridwidth 1 and weightx 0 keep the label at its natural width; the following box uses
    // REMAINDER and weightx 1 to fill the rest of the row.
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.weightx = 0;
    gridBagConstraints.weighty = 0;
    panel.add(label, gridBagConstraints);

    return;
  }

  private void createEtchedLabel(JPanel panel, String text)
  {
    JLabel label = new JLabel(text);
    // Etched border with two pixels of padding on the left, bottom and right, and blue text, to
    // set the value apart from its label.
    label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(0, 2, 2, 2)));
    label.setForeground(Color.blue);

    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    // The value takes the whole row below its label.
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0;
    panel.add(label, gridBagConstraints);

    return;
  }

  private void createLinedLabel(JPanel panel, String text)
  {
    // Centred red text in a red line border, used as a section header across the full row.
    JLabel label = new JLabel(text, SwingConstants.CENTER);
    label.setBorder(BorderFactory.createLineBorder(Color.red));
    label.setForeground(Color.red);

    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0;
    panel.add(label, gridBagConstraints);

    return;
  }

  private JComboBox createComboBox(JPanel panel, String command, ActionListener listener)
  {
    // Creates and places a combo box in one step.
    JComboBox box = createComboBox(command, listener);
    addComboBox(panel, box);

    return box;
  }

  private JComboBox createComboBox(String command, ActionListener listener)
  {
    JComboBox box = new JComboBox();
    // The command string identifies the box in the listener's events, just as the menu commands
    // do.
    box.addActionListener(listener);
    box.addMouseListener(comboBoxMouseListener);
    // The mouse listener goes on the box's first child as well, since presses on a child component
    // are delivered to that child rather than to the box.
    box.getComponent(0).addMouseListener(comboBoxMouseListener);
    box.setActionCommand(command);
    box.setForeground(Color.blue);

    return box;
  }

  private void addComboBox(JPanel panel, JComboBox box)
  {
    // Combo boxes stretch across the rest of the row.
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0;
    panel.add(box, gridBagConstraints);

    return;
  }

  private Component createGlue(JPanel panel)
  {
    // Creates and places glue in one step.
    Component component = createGlue();
    addGlue(panel, component);

    return component;
  }

  private Component createGlue()
  {
    return (Box.createGlue());
  }

  private void addGlue(JPanel panel, Component component)
  {
    // BOTH with weighty 1 lets the glue take all spare space, so the rows above keep their natural
    // heights.
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    panel.add(component, gridBagConstraints);

    return;
  }

  private void createAdvancedTab(JTabbedPane pane)
  {
    // The tree panel fills the tab, and the scroll pane inside it provides scrolling.
    advancedTab = new JPanel(new GridBagLayout());
    pane.addTab("Advanced", advancedTab);
    advancedTabIndex = pane.getTabCount() - 1;

    // The root holds the full project directory path, and its children are built recursively from
    // the file system at startup.
    rootNode = new DefaultMutableTreeNode(Environment.PROJECT_DIRECTORY_PATH, true);
    createTreeNodes(rootNode, Environment.PROJECT_DIRECTORY_PATH);

    tree = new ExtendedJTree(rootNode);
    tree.addMouseListener(treeMouseListener);
    // Single selection, so each event carries exactly one path for updateComboBoxes.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // A toggle click count of 0 stops clicks from expanding or collapsing nodes; valueChanged
    // expands the selected path instead.
    tree.setToggleClickCount(0);
    // The frame is the only selection listener here, and methods that change the selection in code
    // detach it first.
    tree.addTreeSelectionListener(this);

    JScrollPane scrollPane = new JScrollPane(tree);
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    advancedTab.add(scrollPane, gridBagConstraints);

    // JTree built from a root node creates a DefaultTreeModel, so this cast holds. reload uses the
    // model.
    treeModel = (DefaultTreeModel)tree.getModel();

    return;
  }

  void createTreeNodes(DefaultMutableTreeNode node, String directoryPath)
  {
    // Subdirectories are added first, sorted, each with its subtree built before it is attached.
    String[] directoryNames = new File(directoryPath).list(DIRECTORY_NAME_FILTER);
    // Natural String order compares character codes, so upper case sorts before lower case. For
    // example AndroidManifest.xml comes before build.xml.
    Arrays.sort(directoryNames);

    for (int index = 0; index < directoryNames.length; index++)
    {
      String directoryName = directoryNames[index];
      // Directories allow children and files don't. getTreeIndex and getPopupMenu use this flag to
      // tell them apart, even for an empty directory.
      DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(directoryName, true);
      createTreeNodes(childNode, directoryPath + File.separator + directoryName);
      node.add(childNode);
    }

    // Files come after all subdirectories, also sorted, giving the directories-first order
    // getTreeIndex relies on when inserting.
    String[] fileNames = new File(directoryPath).list(FILE_NAME_FILTER);
    Arrays.sort(fileNames);

    for (int index = 0; index < fileNames.length; index++)
    {
      String fileName = fileNames[index];
      DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(fileName, false);
      node.add(childNode);
    }

    return;
  }

  private void createPopupMenus()
  {
    // The project, test and build file menus are left out here because they need Ant target names,
    // which their package-level create methods take.
    createAndroidTargetPopupMenu();
    createBlankAndroidVirtualDevicePopupMenu();
    createAndroidVirtualDevicePopupMenu();
    createBlankAndroidDevicePopupMenu();
    createAndroidDevicePopupMenu();
    createBlankKeystoreFilePopupMenu();
    createKeystoreFilePopupMenu();
    createBlankAntTargetPopupMenu();
    createAntTargetPopupMenu();
    createBlankProjectDirectoryPopupMenu();
    createBlankResourceDirectoryPopupMenu();
    createResourceDirectoryPopupMenu();
    createBlankSourceDirectoryPopupMenu();
    createSourceDirectoryPopupMenu();
    createDirectoryPopupMenu();
    createBinaryFilePopupMenu();
    createGeneratedFilePopupMenu();
    createTextFilePopupMenu();
    createImageFilePopupMenu();
    createRawFilePopupMenu();
    createBlankFilePopupMenu();

    return;
  }

  private void createAndroidTargetPopupMenu()
  {
    androidTargetPopupMenu = new JPopupMenu();

    createMenuItem(androidTargetPopupMenu, "List", "List Android Targets", toolsActionListener);
    androidTargetPopupMenu.addSeparator();
    createMenuItem(androidTargetPopupMenu, "Update", "Update Android Targets", toolsActionListener);

    return;
  }

  private void createBlankAndroidVirtualDevicePopupMenu()
  {
    blankAndroidVirtualDevicePopupMenu = new JPopupMenu();

    createMenuItem(blankAndroidVirtualDevicePopupMenu, "List", "List Android Virtual Devices", toolsActionListener);
    blankAndroidVirtualDevicePopupMenu.addSeparator();
    createMenuItem(blankAndroidVirtualDevicePopupMenu, "Create", "Create Android Virtual Device", toolsActionListener);

    return;
  }

  private void createAndroidVirtualDevicePopupMenu()
  {
    androidVirtualDevicePopupMenu = new JPopupMenu();

    createMenuItem(androidVirtualDevicePopupMenu, "List", "List Android Virtual Devices", toolsActionListener);
    androidVirtualDevicePopupMenu.addSeparator();
    createMenuItem(androidVirtualDevicePopupMenu, "Delete", "Delete Android Virtual Device", toolsActionListener);
    androidVirtualDevicePopupMenu.addSeparator();
    createMenuItem(androidVirtualDevicePopupMenu, "Emulator", "Start Android Device Emulator", toolsActionListener);

    return;
  }

  private void createBlankAndroidDevicePopupMenu()
  {
    blankAndroidDevicePopupMenu = new JPopupMenu();

    createMenuItem(blankAndroidDevicePopupMenu, "List", "List Android Devices", toolsActionListener);

    return;
  }

  private void createAndroidDevicePopupMenu()
  {
    androidDevicePopupMenu = new JPopupMenu();

    createMenuItem(androidDevicePopupMenu, "List", "List Android Devices", toolsActionListener);
    androidDevicePopupMenu.addSeparator();
    createMenuItem(androidDevicePopupMenu, "Log", "Show Android Device Log", toolsActionListener);
    createMenuItem(androidDevicePopupMenu, "Shell", "Start Android Device Shell", toolsActionListener);

    return;
  }

  private void createBlankKeystoreFilePopupMenu()
  {
    blankKeystoreFilePopupMenu = new JPopupMenu();

    createMenuItem(blankKeystoreFilePopupMenu, "List", "List Keystore File", toolsActionListener);
    blankKeystoreFilePopupMenu.addSeparator();
    createMenuItem(blankKeystoreFilePopupMenu, "Create", "Create Keystore File", toolsActionListener);

    return;
  }

  private void createKeystoreFilePopupMenu()
  {
    keystoreFilePopupMenu = new JPopupMenu();

    createMenuItem(keystoreFilePopupMenu, "List", "List Keystore File", toolsActionListener);
    keystoreFilePopupMenu.addSeparator();
    createMenuItem(keystoreFilePopupMenu, "Delete", "Delete Keystore File", toolsActionListener);

    return;
  }

  private void createBlankAntTargetPopupMenu()
  {
    blankAntTargetPopupMenu = new JPopupMenu();

    createMenuItem(blankAntTargetPopupMenu, "List", "List Ant Targets", toolsActionListener);

    return;
  }

  private void createAntTargetPopupMenu()
  {
    antTargetPopupMenu = new JPopupMenu();

    createMenuItem(antTargetPopupMenu, "List", "List Ant Targets", toolsActionListener);
    antTargetPopupMenu.addSeparator();
    createMenuItem(antTargetPopupMenu, "Build", "Build Ant Target", toolsActionListener);

    return;
  }

  private void createBlankProjectDirectoryPopupMenu()
  {
    blankProjectDirectoryPopupMenu = new JPopupMenu();

    // Shown for the tree root or an empty project box, offering only project creation and import.
    createMenuItem(blankProjectDirectoryPopupMenu, "Create", "Create Android Project", toolsActionListener);
    createMenuItem(blankProjectDirectoryPopupMenu, "Import", "Import Android Project", toolsActionListener);

    return;
  }

  private void createBlankResourceDirectoryPopupMenu()
  {
    blankResourceDirectoryPopupMenu = new JPopupMenu();

    // Offers only directory creation, used for the res node and for resource directory boxes
    // showing the empty entry.
    createMenuItem(blankResourceDirectoryPopupMenu, "Create", "Create Directory", fileActionListener);

    return;
  }

  private void createResourceDirectoryPopupMenu()
  {
    resourceDirectoryPopupMenu = new JPopupMenu();

    // Used for a selected resource directory. Its Create entry makes a file, not a directory.
    createMenuItem(resourceDirectoryPopupMenu, "Rename", "Rename Directory", fileActionListener);
    createMenuItem(resourceDirectoryPopupMenu, "Delete", "Delete Directory", fileActionListener);
    resourceDirectoryPopupMenu.addSeparator();
    createMenuItem(resourceDirectoryPopupMenu, "Create", "Create File", fileActionListener);

    return;
  }

  private void createBlankSourceDirectoryPopupMenu()
  {
    blankSourceDirectoryPopupMenu = new JPopupMenu();

    createMenuItem(blankSourceDirectoryPopupMenu, "Create", "Create Directory", fileActionListener);

    return;
  }

  private void createSourceDirectoryPopupMenu()
  {
    sourceDirectoryPopupMenu = new JPopupMenu();

    createMenuItem(sourceDirectoryPopupMenu, "Rename", "Rename Directory", fileActionListener);
    createMenuItem(sourceDirectoryPopupMenu, "Delete", "Delete Directory", fileActionListener);
    sourceDirectoryPopupMenu.addSeparator();
    // The shared Create submenu; createCreateMenu adds the Test entry only for the project menu,
    // so it never appears here.
    createCreateMenu(sourceDirectoryPopupMenu);

    return;
  }

  private void createDirectoryPopupMenu()
  {
    directoryPopupMenu = new JPopupMenu();

    createMenuItem(directoryPopupMenu, "Rename", "Rename Directory", fileActionListener);
    createMenuItem(directoryPopupMenu, "Delete", "Delete Directory", fileActionListener);
    directoryPopupMenu.addSeparator();
    createCreateMenu(directoryPopupMenu);

    return;
  }

  private void createBinaryFilePopupMenu()
  {
    binaryFilePopupMenu = new JPopupMenu();

    // Files under bin with a binary name get properties only.
    createMenuItem(binaryFilePopupMenu, "Properties", "Show File Properties", fileActionListener);

    return;
  }

  private void createGeneratedFilePopupMenu()
  {
    generatedFilePopupMenu = new JPopupMenu();

    // Generated and tool-maintained files can be edited but not renamed or deleted from this menu.
    createMenuItem(generatedFilePopupMenu, "Edit", "Edit File", fileActionListener);
    createMenuItem(generatedFilePopupMenu, "Properties", "Show File Properties", fileActionListener);

    return;
  }

  private void createTextFilePopupMenu()
  {
    textFilePopupMenu = new JPopupMenu();

    // Plain text files get the full set of rename, delete, edit and properties.
    createMenuItem(textFilePopupMenu, "Rename", "Rename File", fileActionListener);
    createMenuItem(textFilePopupMenu, "Delete", "Delete File", fileActionListener);
    textFilePopupMenu.addSeparator();
    createMenuItem(textFilePopupMenu, "Edit", "Edit File", fileActionListener);
    createMenuItem(textFilePopupMenu, "Properties", "Show File Properties", fileActionListener);

    return;
  }

  private void createImageFilePopupMenu()
  {
    imageFilePopupMenu = new JPopupMenu();

    createMenuItem(imageFilePopupMenu, "Rename", "Rename File", fileActionListener);
    createMenuItem(imageFilePopupMenu, "Delete", "Delete File", fileActionListener);
    imageFilePopupMenu.addSeparator();
    // Image files offer View instead of Edit.
    createMenuItem(imageFilePopupMenu, "View", "View File", fileActionListener);
    createMenuItem(imageFilePopupMenu, "Properties", "Show File Properties", fileActionListener);

    return;
  }

  private void createRawFilePopupMenu()
  {
    rawFilePopupMenu = new JPopupMenu();

    // Files that are neither text nor image get only rename, delete and properties.
    createMenuItem(rawFilePopupMenu, "Rename", "Rename File", fileActionListener);
    createMenuItem(rawFilePopupMenu, "Delete", "Delete File", fileActionListener);
    rawFilePopupMenu.addSeparator();
    createMenuItem(rawFilePopupMenu, "Properties", "Show File Properties", fileActionListener);

    return;
  }

  private void createBlankFilePopupMenu()
  {
    blankFilePopupMenu = new JPopupMenu();

    // Used when a file box shows the empty entry.
    createMenuItem(blankFilePopupMenu, "Create", "Create File", fileActionListener);

    return;
  }

  void createProjectDirectoryPopupMenu(ArrayList<String> targetNames)
  {
    // The field is assigned before createCreateMenu runs below, so that method's identity check
    // matches and the Test entry appears. A new menu replaces any earlier one on each call.
    projectDirectoryPopupMenu = new JPopupMenu();

    createMenuItem(projectDirectoryPopupMenu, "Update", "Update Android Project", toolsActionListener);
    createMenuItem(projectDirectoryPopupMenu, "Delete", "Delete Android Project", toolsActionListener);
    projectDirectoryPopupMenu.addSeparator();
    createMenuItem(projectDirectoryPopupMenu, "Analyze", "Analyze Android Project", toolsActionListener);
    projectDirectoryPopupMenu.addSeparator();
    createCreateMenu(projectDirectoryPopupMenu);
    projectDirectoryPopupMenu.addSeparator();
    // Build submenu with one item per Ant target name.
    createBuildMenu(projectDirectoryPopupMenu, targetNames);
    projectDirectoryPopupMenu.addSeparator();
    createInstallMenu(projectDirectoryPopupMenu);
    createMenuItem(projectDirectoryPopupMenu, "Uninstall", "Uninstall Application Package", toolsActionListener);
    projectDirectoryPopupMenu.addSeparator();
    createMenuItem(projectDirectoryPopupMenu, "Run", "Run Stress Test", toolsActionListener);

    return;
  }

  void createTestDirectoryPopupMenu(ArrayList<String> targetNames)
  {
    // Like the project menu, but Update sends the test update command and Run the Android test
    // command. Delete and Analyze reuse the project commands.
    testDirectoryPopupMenu = new JPopupMenu();

    createMenuItem(testDirectoryPopupMenu, "Update", "Update Android Test", toolsActionListener);
    createMenuItem(testDirectoryPopupMenu, "Delete", "Delete Android Project", toolsActionListener);
    testDirectoryPopupMenu.addSeparator();
    createMenuItem(testDirectoryPopupMenu, "Analyze", "Analyze Android Project", toolsActionListener);
    testDirectoryPopupMenu.addSeparator();
    // The field compared inside createCreateMenu is projectDirectoryPopupMenu, so this menu gets
    // no Test entry.
    createCreateMenu(testDirectoryPopupMenu);
    testDirectoryPopupMenu.addSeparator();
    createBuildMenu(testDirectoryPopupMenu, targetNames);
    testDirectoryPopupMenu.addSeparator();
    createInstallMenu(testDirectoryPopupMenu);
    createMenuItem(testDirectoryPopupMenu, "Uninstall", "Uninstall Application Package", toolsActionListener);
    testDirectoryPopupMenu.addSeparator();
    createMenuItem(testDirectoryPopupMenu, "Run", "Run Android Test", toolsActionListener);

    return;
  }

  private void createCreateMenu(JPopupMenu menu)
  {
    JMenu subMenu = new JMenu("Create");
    menu.add(subMenu);

    createMenuItem(subMenu, "Directory", "Create Directory", fileActionListener);
    createMenuItem(subMenu, "File", "Create File", fileActionListener);

    // Compared by identity, so only the current project directory menu gets the Create Test entry.
    if (menu == projectDirectoryPopupMenu)
    {
      subMenu.addSeparator();
      createMenuItem(subMenu, "Test", "Create Android Test", toolsActionListener);
    }

    return;
  }

  void createBuildFilePopupMenu(ArrayList<String> targetNames)
  {
    buildFilePopupMenu = new JPopupMenu();

    createMenuItem(buildFilePopupMenu, "List", "List Ant Targets", toolsActionListener);
    // The Build submenu follows List directly, and a separator splits the file actions below.
    createBuildMenu(buildFilePopupMenu, targetNames);
    buildFilePopupMenu.addSeparator();
    createMenuItem(buildFilePopupMenu, "Edit", "Edit File", fileActionListener);
    createMenuItem(buildFilePopupMenu, "Properties", "Show File Properties", fileActionListener);

    return;
  }

  private void createBuildMenu(JPopupMenu menu, ArrayList<String> targetNames)
  {
    JMenu subMenu = new JMenu("Build");
    menu.add(subMenu);

    // Every item carries the same Build Ant Target command and differs only in its text, the
    // target name. An empty list gives an empty submenu.
    for (String targetName: targetNames)
    {
      createMenuItem(subMenu, targetName, "Build Ant Target", toolsActionListener);
    }

    return;
  }

  private void createInstallMenu(JComponent component)
  {
    JMenu subMenu = new JMenu("Install");
    component.add(subMenu);

    // Both items share one command; the text, debug or release, is what differs.
    createMenuItem(subMenu, "debug", "Install Application Package", toolsActionListener);
    createMenuItem(subMenu, "release", "Install Application Package", toolsActionListener);

    return;
  }

  private void createRunMenu(JComponent component)
  {
    JMenu subMenu = new JMenu("Run");
    component.add(subMenu);

    createMenuItem(subMenu, "Stress Test", "Run Stress Test", toolsActionListener);
    createMenuItem(subMenu, "Android Test", "Run Android Test", toolsActionListener);

    return;
  }

  private void createComboBoxMaps()
  {
    createComboBoxMap();
    createActionListenerMap();
    createDirectoryNameMap();

    return;
  }

  private void createComboBoxMap()
  {
    // The source and resource boxes map both ways, directory to file and file to directory. The
    // manifest, properties and build boxes map one way to the project box, and the project box has
    // no entry, so getComboBox on it returns null.
    comboBoxMap = new HashMap<JComboBox, JComboBox>();

    comboBoxMap.put(manifestFileComboBox, projectDirectoryComboBox);
    comboBoxMap.put(propertiesFileComboBox, projectDirectoryComboBox);
    comboBoxMap.put(buildFileComboBox, projectDirectoryComboBox);

    comboBoxMap.put(sourceDirectoryComboBox, sourceFileComboBox);
    comboBoxMap.put(sourceFileComboBox, sourceDirectoryComboBox);

    comboBoxMap.put(animationDirectoryComboBox, animationFileComboBox);
    comboBoxMap.put(animationFileComboBox, animationDirectoryComboBox);
    comboBoxMap.put(colorDirectoryComboBox, colorFileComboBox);
    comboBoxMap.put(colorFileComboBox, colorDirectoryComboBox);
    comboBoxMap.put(drawableDirectoryComboBox, drawableFileComboBox);
    comboBoxMap.put(drawableFileComboBox, drawableDirectoryComboBox);
    comboBoxMap.put(layoutDirectoryComboBox, layoutFileComboBox);
    comboBoxMap.put(layoutFileComboBox, layoutDirectoryComboBox);
    comboBoxMap.put(menuDirectoryComboBox, menuFileComboBox);
    comboBoxMap.put(menuFileComboBox, menuDirectoryComboBox);
    comboBoxMap.put(rawDirectoryComboBox, rawFileComboBox);
    comboBoxMap.put(rawFileComboBox, rawDirectoryComboBox);
    comboBoxMap.put(valueDirectoryComboBox, valueFileComboBox);
    comboBoxMap.put(valueFileComboBox, valueDirectoryComboBox);
    comboBoxMap.put(xmlDirectoryComboBox, xmlFileComboBox);
    comboBoxMap.put(xmlFileComboBox, xmlDirectoryComboBox);

    return;
  }

  private void createActionListenerMap()
  {
    // Lets updateComboBoxes(TreePath, JComboBox) detach and reattach the right listener while
    // refilling a box. A directory box and its file box share one listener, so the one fetched for
    // either serves both. The tool boxes have no entry.
    actionListenerMap = new HashMap<JComboBox, ActionListener>();

    actionListenerMap.put(projectDirectoryComboBox, projectActionListener);
    actionListenerMap.put(manifestFileComboBox, projectActionListener);
    actionListenerMap.put(propertiesFileComboBox, projectActionListener);
    actionListenerMap.put(buildFileComboBox, projectActionListener);

    actionListenerMap.put(sourceDirectoryComboBox, sourceActionListener);
    actionListenerMap.put(sourceFileComboBox, sourceActionListener);

    actionListenerMap.put(animationDirectoryComboBox, resourceActionListener);
    actionListenerMap.put(animationFileComboBox, resourceActionListener);
    actionListenerMap.put(colorDirectoryComboBox, resourceActionListener);
    actionListenerMap.put(colorFileComboBox, resourceActionListener);
    actionListenerMap.put(drawableDirectoryComboBox, resourceActionListener);
    actionListenerMap.put(drawableFileComboBox, resourceActionListener);
    actionListenerMap.put(layoutDirectoryComboBox, resourceActionListener);
    actionListenerMap.put(layoutFileComboBox, resourceActionListener);
    actionListenerMap.put(menuDirectoryComboBox, resourceActionListener);
    actionListenerMap.put(menuFileComboBox, resourceActionListener);
    actionListenerMap.put(rawDirectoryComboBox, resourceActionListener);
    actionListenerMap.put(rawFileComboBox, resourceActionListener);
    actionListenerMap.put(valueDirectoryComboBox, resourceActionListener);
    actionListenerMap.put(valueFileComboBox, resourceActionListener);
    actionListenerMap.put(xmlDirectoryComboBox, resourceActionListener);
    actionListenerMap.put(xmlFileComboBox, resourceActionListener);

    return;
  }

  private void createDirectoryNameMap()
  {
    // The source directory box maps to the empty string, mirroring getComboBox(String), where the
    // empty name gives that box back. Resource boxes map to their res subdirectory base names.
    directoryNameMap = new HashMap<JComboBox, String>();

    directoryNameMap.put(sourceDirectoryComboBox, "");
    directoryNameMap.put(animationDirectoryComboBox, "anim");
    directoryNameMap.put(colorDirectoryComboBox, "color");
    directoryNameMap.put(drawableDirectoryComboBox, "drawable");
    directoryNameMap.put(layoutDirectoryComboBox, "layout");
    directoryNameMap.put(menuDirectoryComboBox, "menu");
    directoryNameMap.put(rawDirectoryComboBox, "raw");
    directoryNameMap.put(valueDirectoryComboBox, "values");
    directoryNameMap.put(xmlDirectoryComboBox, "xml");

    return;
  }

  private void updateEventListeners()
  {
    // Each listener is refreshed once, after every component it may read exists.
    fileActionListener.updateVariables();
    toolsActionListener.updateVariables();
    helpActionListener.updateVariables();
    projectActionListener.updateVariables();
    sourceActionListener.updateVariables();
    resourceActionListener.updateVariables();
    comboBoxMouseListener.updateVariables();
    treeMouseListener.updateVariables();
    tabChangeListener.updateVariables();

    return;
  }

  private void updateComboBoxes()
  {
    // Tool combo boxes are filled first, then the project boxes with no project selected.
    toolsActionListener.updateComboBoxes();
    projectActionListener.updateComboBoxes("");

    return;
  }

  /**
  * Returns null.
  * @return JMenu
  */

  public JMenu getToolsMenu()
  {
    // Meets EmbeddedEdit without supplying a menu.
    return null;
  }

  /**
  * Update the combo boxes from the specified file path.
  * @param filePath File path
  */

  public void setComboBoxes(String filePath)
  {
    // The path is relative to the project root, as Edit passes it, for example Demo then src then
    // Main.java. It is resolved to nodes from rootNode.
    TreePath treePath = getTreePath(filePath);

    // Nothing changes if the tree already selects this node.
    if ( ! treePath.equals(tree.getSelectionPath()))
    {
      // The selection is set with this listener detached, so valueChanged and its selectEdit call
      // don't run. The combo boxes are then updated directly.
      setSelectionPath(treePath);
      updateComboBoxes(treePath);
    }

    return;
  }

  // TreeSelectionListener interface

  /**
  * This method is called whenever the value of the tree selection changes.
  * @param event The TreeSelectionEvent that characterizes the change
  */

  public void valueChanged(TreeSelectionEvent event)
  {
    // Reached only for user selections, since code that selects nodes detaches this listener
    // first.
    ExtendedJTree source = (ExtendedJTree)event.getSource();
    TreePath path = event.getPath();

    // Expansion is done here instead of by clicking, because setToggleClickCount(0) turned click
    // toggling off.
    source.expandPath(path);
    source.scrollPathToVisible(path);
    updateComboBoxes(path);
    // The editor is told about the new selection only after the combo boxes have been brought in
    // line.
    selectEdit();

    return;
  }

  void updateComboBoxes(TreePath path)
  {
    // Dispatches on depth. 1 is the root, 2 a project, 3 an entry directly in a project, 4 an
    // entry in one of its subdirectories, and anything deeper is handled under src only.
    int count = (path == null) ? 0 : path.getPathCount();

    if (count != 0)
    {
      if (count == 1)
      {
        // Selecting the root clears the project selection.
        projectActionListener.updateComboBoxes("");
      }
      else if (count == 2)
      {
        String projectName = path.getPathComponent(1).toString();

        // The project boxes are reloaded only when the project differs, so selecting within the
        // current project keeps the other boxes' state.
        if ( ! projectName.equals(projectDirectoryComboBox.getSelectedItem().toString()))
        {
          projectActionListener.updateComboBoxes(projectName);
        }
      }
      else if (count == 3)
      {
        String projectName = path.getPathComponent(1).toString();

        if ( ! projectName.equals(projectDirectoryComboBox.getSelectedItem().toString()))
        {
          projectActionListener.updateComboBoxes(projectName);
        }

        String childName = path.getPathComponent(2).toString();

        // These top-level project directories leave the boxes unchanged.
        if (childName.equals("assets") || childName.equals("bin") || childName.equals("gen") || childName.equals("libs") || childName.equals("tests"))
        {
          // TODO Handle
        }
        else if (childName.equals("res"))
        {
          resourceActionListener.updateComboBoxes();
        }
        else if (childName.equals("src"))
        {
          sourceActionListener.updateComboBoxes();
        }
        else if (childName.endsWith("Manifest.xml"))
        {
          // The file name is handed on so the matching box can select it.
          projectActionListener.updateManifestFileComboBox(childName);
        }
        else if (childName.endsWith(".properties"))
        {
          projectActionListener.updatePropertiesFileComboBox(childName);
        }
        else if (childName.endsWith("build.xml"))
        {
          projectActionListener.updateBuildFileComboBox(childName);
        }
      }
      else if (count == 4)
      {
        String projectName = path.getPathComponent(1).toString();

        if ( ! projectName.equals(projectDirectoryComboBox.getSelectedItem().toString()))
        {
          projectActionListener.updateComboBoxes(projectName);
        }

        String childName = path.getPathComponent(2).toString();

        if (childName.equals("assets") || childName.equals("bin") || childName.equals("gen") || childName.equals("libs") || childName.equals("tests"))
        {
          // TODO Handle
        }
        else if (childName.equals("res"))
        {
          // A res subdirectory such as values-fr gives the value box by prefix. Names matching no
          // prefix give null and are ignored.
          String resourceName = path.getPathComponent(3).toString();
          JComboBox comboBox = getComboBox(resourceName);

          if (comboBox != null)
          {
            // The box is updated only if it isn't already showing that directory.
            if ( ! resourceName.equals(comboBox.getSelectedItem().toString()))
            {
              resourceActionListener.updateComboBox(comboBox, resourceName);
            }
          }
        }
        else if (childName.equals("src"))
        {
          // A package directory one level under src, such as Demo src com, refills the source
          // directory box.
          updateComboBoxes(path, sourceDirectoryComboBox);
        }
      }
      else if (count == 5)
      {
        String projectName = path.getPathComponent(1).toString();

        if ( ! projectName.equals(projectDirectoryComboBox.getSelectedItem().toString()))
        {
          projectActionListener.updateComboBoxes(projectName);
        }

        String childName = path.getPathComponent(2).toString();

        if (childName.equals("assets") || childName.equals("bin") || childName.equals("gen") || childName.equals("libs") || childName.equals("tests"))
        {
          // TODO Handle
        }
        else if (childName.equals("res"))
        {
          // Depth 5 under res is a resource file, such as Demo res layout main.xml. The directory
          // name picks the box, and the helper fills both it and its file box.
          JComboBox comboBox = getComboBox(path.getPathComponent(3).toString());

          if (comboBox != null)
          {
            updateComboBoxes(path, comboBox);
          }
        }
        else if (childName.equals("src"))
        {
          updateComboBoxes(path, sourceDirectoryComboBox);
        }
      }
      else
      {
        String projectName = path.getPathComponent(1).toString();

        if ( ! projectName.equals(projectDirectoryComboBox.getSelectedItem().toString()))
        {
          projectActionListener.updateComboBoxes(projectName);
        }

        String childName = path.getPathComponent(2).toString();

        // Below depth 5 only src nesting is followed; res has no deeper level mapped to boxes.
        if (childName.equals("assets") || childName.equals("bin") || childName.equals("gen") || childName.equals("libs") || childName.equals("res") || childName.equals("tests"))
        {
          // Do nothing
        }
        else if (childName.equals("src"))
        {
          updateComboBoxes(path, sourceDirectoryComboBox);
        }
      }
    }

    return;
  }

  private void updateComboBoxes(TreePath path, JComboBox box)
  {
    int count = (path == null) ? 0 : path.getPathCount();
    // Intermediate folders are components 3 to count minus 2, so there are count minus 4 of them.
    // For root, Demo, src, com, example, Main.java (count 6) they are com and example, and the
    // leaf is Main.java.
    String[] folderNames = new String[count - 3 - 1];

    for (int index = 0, pathIndex = 3; index < folderNames.length; index++, pathIndex++)
    {
      folderNames[index] = path.getPathComponent(pathIndex).toString();
    }

    String leafName = path.getPathComponent(count - 1).toString();

    ActionListener actionListener = getActionListener(box);
    // The listener is detached while the box is refilled, so adding and selecting items in code
    // doesn't fire it. The same listener is reattached after each refill.
    box.removeActionListener(actionListener);
    box.removeAllItems();
    // Item 0 is always the empty entry, and getDirectoryPath starts from item 1. In the example
    // the box becomes empty, com, example, with example selected.
    box.addItem(new StringWrapper(""));

    for (int index = 0; index < folderNames.length; index++)
    {
      box.addItem(new StringWrapper(folderNames[index]));
    }

    box.setSelectedIndex(box.getItemCount() - 1);
    box.addActionListener(actionListener);

    String projectName = path.getPathComponent(1).toString();
    String childName = path.getPathComponent(2).toString();
    // Rebuilds the real directory from the project root, project name, top-level child and folder
    // names, for example the root, then Demo, src, com, example.
    File folder = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectName + File.separator + childName);

    for (int index = 0; index < folderNames.length; index++)
    {
      folder = new File(folder, folderNames[index]);
    }

    File leafFile = new File(folder, leafName);

    // A directory leaf becomes the selected directory entry. Its own subdirectories follow a
    // SEPARATOR marker item, and leafName becomes null so no file name is matched below.
    if (leafFile.isDirectory())
    {
      String selectedName = leafName;
      folder = leafFile;
      leafName = null;
      Object placeholder = null;

      box.removeActionListener(actionListener);
      // For root, Demo, src, com (count 4) there are no folder names. The box becomes empty and
      // com, and if com holds example it grows to SEPARATOR and example, with com still selected.
      box.addItem(new StringWrapper(selectedName));
      box.setSelectedIndex(box.getItemCount() - 1);

      String[] childNames = folder.list(DIRECTORY_NAME_FILTER);
      Arrays.sort(childNames);

      // The marker is added only when there are subdirectories. getDirectoryPath stops at it and
      // appends only the selected name.
      if (childNames.length > 0)
      {
        box.addItem(new StringWrapper("SEPARATOR"));

        for (int index = 0; index < childNames.length; index++)
        {
          box.addItem(new StringWrapper(childNames[index]));
        }
      }

      box.addActionListener(actionListener);
    }

    // The partner file box from comboBoxMap. It holds plain Strings, not StringWrapper items, and
    // lists files in the order File.list returns them.
    JComboBox comboBox = getComboBox(box);
    comboBox.removeActionListener(actionListener);
    comboBox.removeAllItems();
    // Adding to an empty box selects that first item, so the empty entry stays selected unless a
    // file is chosen below.
    comboBox.addItem("");
    String[] fileNames = folder.list(FILE_NAME_FILTER);

    for (int index = 0; index < fileNames.length; index++)
    {
      comboBox.addItem(fileNames[index]);

      if (fileNames[index].equals(leafName))
      {
        // Item 0 is the empty entry, so file number index sits at index plus 1.
        comboBox.setSelectedIndex(index + 1);
      }
    }

    // When a directory was selected, the first file, if any, is preselected; an empty directory
    // leaves the empty entry selected.
    if ((leafName == null) && (comboBox.getItemCount() > 1))
    {
      comboBox.setSelectedIndex(1);
    }

    comboBox.addActionListener(actionListener);

    return;
  }

  void updateComboBox(JComboBox box)
  {
    if (box != null)
    {
      // Routes a box to the listener of its group; boxes in no group, such as the tool boxes, are
      // ignored.
      if ((box == projectDirectoryComboBox) || (box == manifestFileComboBox) || (box == propertiesFileComboBox)
      || (box == buildFileComboBox))
      {
        projectActionListener.updateComboBox(box);
      }
      else if ((box == sourceDirectoryComboBox) || (box == sourceFileComboBox))
      {
        sourceActionListener.updateComboBox(box);
      }
      else if ((box == animationDirectoryComboBox) || (box == animationFileComboBox)
      || (box == colorDirectoryComboBox) || (box == colorFileComboBox)
      || (box == drawableDirectoryComboBox) || (box == drawableFileComboBox)
      || (box == layoutDirectoryComboBox) || (box == layoutFileComboBox)
      || (box == menuDirectoryComboBox) || (box == menuFileComboBox)
      || (box == rawDirectoryComboBox) || (box == rawFileComboBox)
      || (box == valueDirectoryComboBox) || (box == valueFileComboBox)
      || (box == xmlDirectoryComboBox) || (box == xmlFileComboBox))
      {
        resourceActionListener.updateComboBox(box);
      }
    }

    return;
  }

  String getFilePath(TreePath path)
  {
    StringBuffer buffer = new StringBuffer();

    if (path != null)
    {
      // Root only, or null, gives the empty string. Otherwise the root's full path is skipped and
      // the rest is joined, so root, Demo, res, layout becomes Demo, res and layout joined by the
      // separator.
      if (path.getPathCount() > 1)
      {
        Object[] pathObjects = path.getPath();

        for (int index = 1; index < pathObjects.length; index++)
        {
          buffer.append(File.separator);
          buffer.append(pathObjects[index].toString());
        }

        // Drops the separator added before the first name, leaving a path relative to the project
        // root.
        buffer.deleteCharAt(0);
      }
    }

    return (buffer.toString());
  }

  String getFilePath(JComboBox box)
  {
    StringBuffer buffer = new StringBuffer();
    // Every result starts with the project name. With no project selected the result is empty,
    // whatever box is passed.
    String projectName = projectDirectoryComboBox.getSelectedItem().toString();

    if (projectName.length() > 0)
    {
      buffer.append(projectName);

      // The project box, null and the tool boxes, which match no branch below, all give just the
      // project name.
      if ((box != null) && (box != projectDirectoryComboBox))
      {
        if ((box == manifestFileComboBox) || (box == propertiesFileComboBox)
        || (box == buildFileComboBox))
        {
          String fileName = box.getSelectedItem().toString();

          if (fileName.length() > 0)
          {
            buffer.append(File.separator);
            buffer.append(fileName);
          }
        }
        else if (box == sourceDirectoryComboBox)
        {
          buffer.append(File.separator);
          buffer.append("src");

          // Joins the chain of selected directory entries. With items empty, com, example and
          // example selected, the result is Demo, src, com, example joined by the separator.
          String directoryPath = getDirectoryPath(sourceDirectoryComboBox);

          if (directoryPath.length() > 0)
          {
            buffer.append(File.separator);
            buffer.append(directoryPath);
          }
        }
        else if (box == sourceFileComboBox)
        {
          buffer.append(File.separator);
          buffer.append("src");

          String directoryPath = getDirectoryPath(sourceDirectoryComboBox);

          if (directoryPath.length() > 0)
          {
            buffer.append(File.separator);
            buffer.append(directoryPath);
          }

          // Adds the file name only when one is selected, so an empty file box gives the directory
          // path.
          String fileName = sourceFileComboBox.getSelectedItem().toString();

          if (fileName.length() > 0)
          {
            buffer.append(File.separator);
            buffer.append(fileName);
          }
        }
        else if ((box == animationDirectoryComboBox) || (box == colorDirectoryComboBox) || (box == drawableDirectoryComboBox) || (box == layoutDirectoryComboBox) || (box == menuDirectoryComboBox) || (box == rawDirectoryComboBox) || (box == valueDirectoryComboBox) || (box == xmlDirectoryComboBox))
        {
          // A resource directory box contributes res and, when set, its selected name, such as
          // Demo, res, layout.
          buffer.append(File.separator);
          buffer.append("res");

          String fileName = box.getSelectedItem().toString();

          if (fileName.length() > 0)
          {
            buffer.append(File.separator);
            buffer.append(fileName);
          }
        }
        else if ((box == animationFileComboBox) || (box == colorFileComboBox) || (box == drawableFileComboBox) || (box == layoutFileComboBox) || (box == menuFileComboBox) || (box == rawFileComboBox) || (box == valueFileComboBox) || (box == xmlFileComboBox))
        {
          buffer.append(File.separator);
          buffer.append("res");

          String fileName = box.getSelectedItem().toString();
          // The directory comes from the partner box. With layout and main.xml this gives Demo,
          // res, layout, main.xml, and either part is left out when empty.
          String directoryName = getComboBox(box).getSelectedItem().toString();

          if (directoryName.length() > 0)
          {
            buffer.append(File.separator);
            buffer.append(directoryName);
          }

          if (fileName.length() > 0)
          {
            buffer.append(File.separator);
            buffer.append(fileName);
          }
        }
      }
    }

    return (buffer.toString());
  }

  TreePath getTreePath(String filePath)
  {
    // Looks up one child per name from the root. An empty path gives a path holding only the root.
    String[] pathNames = splitFilePath(filePath);
    DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[1 + pathNames.length];
    nodes[0] = rootNode;

    for (int index = 0; index < pathNames.length; index++)
    {
      nodes[index + 1] = getTreeNode(nodes[index], pathNames[index]);
    }

    return (new TreePath(nodes));
  }

  TreePath getTreePath(JComboBox box)
  {
    // Starts at the root; the project node is added only when a project is selected.
    TreePath path = new TreePath(rootNode);
    String projectName = projectDirectoryComboBox.getSelectedItem().toString();

    if (projectName.length() > 0)
    {
      DefaultMutableTreeNode projectNode = getTreeNode(rootNode, projectName);
      path = path.pathByAddingChild(projectNode);

      // Tool boxes and the project box stop at the project node.
      if ((box != null) && (box != androidTargetComboBox) && (box != androidVirtualDeviceComboBox) && (box != androidDeviceComboBox) && (box != keystoreFileComboBox) && (box != antTargetComboBox) && (box != projectDirectoryComboBox))
      {
        if ((box == manifestFileComboBox) || (box == propertiesFileComboBox)
        || (box == buildFileComboBox))
        {
          String fileName = box.getSelectedItem().toString();

          if (fileName.length() > 0)
          {
            DefaultMutableTreeNode fileNode = getTreeNode(projectNode, fileName);
            path = path.pathByAddingChild(fileNode);
          }
        }
        else if (box == sourceDirectoryComboBox)
        {
          DefaultMutableTreeNode childNode = getTreeNode(projectNode, "src");
          path = path.pathByAddingChild(childNode);

          // Follows each part of the selected directory chain down from the src node.
          String[] pathNames = splitFilePath(getDirectoryPath(sourceDirectoryComboBox));

          for (int index = 0; index < pathNames.length; index++)
          {
            childNode = getTreeNode(childNode, pathNames[index]);
            path = path.pathByAddingChild(childNode);
          }
        }
        else if (box == sourceFileComboBox)
        {
          DefaultMutableTreeNode childNode = getTreeNode(projectNode, "src");
          path = path.pathByAddingChild(childNode);

          String[] pathNames = splitFilePath(getDirectoryPath(sourceDirectoryComboBox));

          for (int index = 0; index < pathNames.length; index++)
          {
            childNode = getTreeNode(childNode, pathNames[index]);
            path = path.pathByAddingChild(childNode);
          }

          // The file node is added only when a file is selected, under the deepest directory node.
          String fileName = box.getSelectedItem().toString();

          if (fileName.length() > 0)
          {
            DefaultMutableTreeNode fileNode = getTreeNode(childNode, fileName);
            path = path.pathByAddingChild(fileNode);
          }
        }
        else if ((box == animationDirectoryComboBox) || (box == colorDirectoryComboBox) || (box == drawableDirectoryComboBox) || (box == layoutDirectoryComboBox) || (box == menuDirectoryComboBox) || (box == rawDirectoryComboBox) || (box == valueDirectoryComboBox) || (box == xmlDirectoryComboBox))
        {
          DefaultMutableTreeNode childNode = getTreeNode(projectNode, "res");
          path = path.pathByAddingChild(childNode);

          String directoryName = box.getSelectedItem().toString();

          // An empty directory selection stops at the res node.
          if (directoryName.length() > 0)
          {
            DefaultMutableTreeNode directoryNode = getTreeNode(childNode, directoryName);
            path = path.pathByAddingChild(directoryNode);
          }
        }
        else if ((box == animationFileComboBox) || (box == colorFileComboBox) || (box == drawableFileComboBox) || (box == layoutFileComboBox) || (box == menuFileComboBox) || (box == rawFileComboBox) || (box == valueFileComboBox) || (box == xmlFileComboBox))
        {
          DefaultMutableTreeNode childNode = getTreeNode(projectNode, "res");
          path = path.pathByAddingChild(childNode);

          String directoryName = getComboBox(box).getSelectedItem().toString();

          // Here the file node is added only under a non-empty directory selection, since it is
          // looked up inside that directory node.
          if (directoryName.length() > 0)
          {
            DefaultMutableTreeNode directoryNode = getTreeNode(childNode, directoryName);
            path = path.pathByAddingChild(directoryNode);

            String fileName = box.getSelectedItem().toString();

            if (fileName.length() > 0)
            {
              DefaultMutableTreeNode fileNode = getTreeNode(directoryNode, fileName);
              path = path.pathByAddingChild(fileNode);
            }
          }
        }
      }
    }

    return (path);
  }

  /**
   * This maps a selected node to the box that shows it, the inverse of updateComboBoxes(TreePath).
   * At depth 5 under res it gives the file box through its partner. From depth 5 under src, text
   * files give the source file box and anything else the directory box. Nodes that no box shows
   * give null.
   */
  JComboBox getComboBox(TreePath path)
  {
    JComboBox box = null;
    int count = (path == null) ? 0 : path.getPathCount();

    if (count == 0)
    {
      // Do nothing
    }
    else if (count == 1)
    {
      // Do nothing
    }
    else if (count == 2)
    {
      // A project node maps to the project directory box.
      box = projectDirectoryComboBox;
    }
    else if (count == 3)
    {
      String name = path.getPathComponent(2).toString();

      // These top-level directories have no box at this depth.
      if (name.equals("assets") || name.equals("bin") || name.equals("gen") || name.equals("libs") || name.equals("res") || name.equals("src") || name.equals("tests"))
      {
        // TODO Handle
      }
      else if (name.endsWith("Manifest.xml"))
      {
        box = manifestFileComboBox;
      }
      else if (name.endsWith(".properties"))
      {
        box = propertiesFileComboBox;
      }
      else if (name.endsWith("build.xml"))
      {
        box = buildFileComboBox;
      }
    }
    else if (count == 4)
    {
      String name = path.getPathComponent(2).toString();

      if (name.equals("assets") || name.equals("bin") || name.equals("gen") || name.equals("libs") || name.equals("tests"))
      {
        // TODO Handle
      }
      else if (name.equals("res"))
      {
        // Prefix lookup, so a directory named drawable-hdpi gives the drawable directory box.
        box = getComboBox(path.getPathComponent(3).toString());
      }
      else if (name.equals("src"))
      {
        box = sourceDirectoryComboBox;
      }
    }
    else if (count == 5)
    {
      String name = path.getPathComponent(2).toString();

      if (name.equals("assets") || name.equals("bin") || name.equals("gen") || name.equals("libs") || name.equals("tests"))
      {
        // TODO Handle
      }
      else if (name.equals("res"))
      {
        // The directory box is found first and then its partner file box. A directory matching no
        // prefix gives null, and the map lookup on null also returns null.
        box = getComboBox(getComboBox(path.getPathComponent(3).toString()));
      }
      else if (name.equals("src"))
      {
        // As deeper down, a text file, here one in a one-level package, gives the file box.
        box = TextFileNameFilter.isTextFileName(path.getPathComponent(4).toString())
          ? sourceFileComboBox : sourceDirectoryComboBox;
      }
    }
    else
    {
      String name = path.getPathComponent(2).toString();

      if (name.equals("assets") || name.equals("bin") || name.equals("gen") || name.equals("libs") || name.equals("res") || name.equals("tests"))
      {
        // TODO Handle
      }
      else if (name.equals("src"))
      {
        // Decided by the leaf name alone: a text file gives the file box, and anything else is
        // treated as a directory in the package chain.
        if (TextFileNameFilter.isTextFileName(path.getPathComponent(count - 1).toString()))
        {
          box = sourceFileComboBox;
        }
        else
        {
          box = sourceDirectoryComboBox;
        }
      }
    }

    return (box);
  }

  JPopupMenu getPopupMenu(TreePath path)
  {
    JPopupMenu menu = null;

    int count = (path == null) ? 0 : path.getPathCount();

    if (count == 0)
    {
      // Do nothing
    }
    else if (count == 1)
    {
      // Right-clicking the root offers project creation and import.
      menu = blankProjectDirectoryPopupMenu;
    }
    else if (count == 2)
    {
      // A project whose name ends in Test, such as DemoTest, gets the test menu. Both menus stay
      // null until their create methods have run.
      if (path.getLastPathComponent().toString().endsWith("Test"))
      {
        menu = testDirectoryPopupMenu;
      }
      else
      {
        menu = projectDirectoryPopupMenu;
      }
    }
    else if ((count == 3) || ((count == 4) && path.getPathComponent(2).toString().equals("tests")))
    {
      DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode)path.getLastPathComponent();
      String name = lastPathComponent.toString();

      if (lastPathComponent.getAllowsChildren())
      {
        // bin, gen and libs get no menu at this level.
        if (name.equals("bin") || name.equals("gen") || name.equals("libs"))
        {
          // Do nothing
        }
        else if (name.equals("res"))
        {
          menu = blankResourceDirectoryPopupMenu;
        }
        else if (name.equals("src"))
        {
          menu = blankSourceDirectoryPopupMenu;
        }
        else
        {
          menu = directoryPopupMenu;
        }
      }
      else
      {
        // At this level only text files get a menu; other files return null.
        if (TextFileNameFilter.isTextFileName(name))
        {
          // These names are generated or maintained by tools, so they get the edit-only menu.
          // build.xml gets the Ant target menu.
          if (name.equals("AndroidManifest.xml") || name.equals("ant.properties") || name.equals("build.properties") || name.equals("default.properties") || name.equals("local.properties") || name.equals("project.properties") || name.equals("proguard.cfg"))
          {
            menu = generatedFilePopupMenu;
          }
          else if (name.equals("build.xml"))
          {
            menu = buildFilePopupMenu;
          }
          else
          {
            menu = textFilePopupMenu;
          }
        }
      }
    }
    else
    {
      // The kind of subtree is named by the project's child, or by the level below tests for a
      // test project. For example root, Demo, tests, src, com is judged as src.
      String name = path.getPathComponent(2).toString();

      if (name.equals("tests"))
      {
        name = path.getPathComponent(3).toString();
      }

      if (name.equals("bin"))
      {
        DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode)path.getLastPathComponent();
        name = lastPathComponent.toString();

        if ( ! lastPathComponent.getAllowsChildren())
        {
          // Only files with binary names under bin get a menu; directories and other files get
          // none.
          if (BinaryFileNameFilter.isBinaryFileName(name))
          {
            menu = binaryFilePopupMenu;
          }
          else
          {
            // TODO Handle
          }
        }
        else
        {
          // TODO Handle
        }
      }
      else if (name.equals("gen"))
      {
        DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode)path.getLastPathComponent();
        name = lastPathComponent.toString();

        if ( ! lastPathComponent.getAllowsChildren())
        {
          // Text files under gen get the generated file menu, with edit but no rename or delete.
          if (TextFileNameFilter.isTextFileName(name))
          {
            menu = generatedFilePopupMenu;
          }
          else
          {
            // TODO Handle
          }
        }
        else
        {
          // TODO Handle
        }
      }
      else if (name.equals("libs"))
      {
        // TODO Handle
      }
      else if (name.equals("res"))
      {
        DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode)path.getLastPathComponent();
        name = lastPathComponent.toString();

        // Resource directories get the resource directory menu, and files are classed as text,
        // image or raw in that order.
        if (lastPathComponent.getAllowsChildren())
        {
          menu = resourceDirectoryPopupMenu;
        }
        else
        {
          if (TextFileNameFilter.isTextFileName(name))
          {
            menu = textFilePopupMenu;
          }
          else if (ImageFileNameFilter.isImageFileName(name))
          {
            menu = imageFilePopupMenu;
          }
          else
          {
            menu = rawFilePopupMenu;
          }
        }
      }
      else if (name.equals("src"))
      {
        DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode)path.getLastPathComponent();
        name = lastPathComponent.toString();

        // Package directories get the source directory menu, and only text files get a file menu.
        if (lastPathComponent.getAllowsChildren())
        {
          menu = sourceDirectoryPopupMenu;
        }
        else
        {
          if (TextFileNameFilter.isTextFileName(name))
          {
            menu = textFilePopupMenu;
          }
          else
          {
            // TODO Handle
          }
        }
      }
      else
      {
        DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode)path.getLastPathComponent();
        name = lastPathComponent.toString();

        // Any other subtree, such as assets, uses the general directory and file menus.
        if (lastPathComponent.getAllowsChildren())
        {
          menu = directoryPopupMenu;
        }
        else
        {
          if (TextFileNameFilter.isTextFileName(name))
          {
            menu = textFilePopupMenu;
          }
          else if (ImageFileNameFilter.isImageFileName(name))
          {
            menu = imageFilePopupMenu;
          }
          else
          {
            menu = rawFilePopupMenu;
          }
        }
      }
    }

    return (menu);
  }

  JPopupMenu getPopupMenu(JComboBox box)
  {
    JPopupMenu menu = null;

    if (box != null)
    {
      // The target box has no blank variant; its one menu is always returned.
      if (box == androidTargetComboBox)
      {
        menu = androidTargetPopupMenu;
      }
      else if (box == androidVirtualDeviceComboBox)
      {
        // An empty selection means nothing is chosen, so a menu offering creation or listing is
        // returned.
        if (box.getSelectedItem().toString().equals(""))
        {
          menu = blankAndroidVirtualDevicePopupMenu;
        }
        else
        {
          menu = androidVirtualDevicePopupMenu;
        }
      }
      else if (box == androidDeviceComboBox)
      {
        if (box.getSelectedItem().toString().equals(""))
        {
          menu = blankAndroidDevicePopupMenu;
        }
        else
        {
          menu = androidDevicePopupMenu;
        }
      }
      else if (box == keystoreFileComboBox)
      {
        if (box.getSelectedItem().toString().equals(""))
        {
          menu = blankKeystoreFilePopupMenu;
        }
        else
        {
          menu = keystoreFilePopupMenu;
        }
      }
      else if (box == projectDirectoryComboBox)
      {
        String name = box.getSelectedItem().toString();

        // The Test suffix is checked before the empty string. An empty name can't end in Test, so
        // the order doesn't change the result.
        if (name.endsWith("Test"))
        {
          menu = testDirectoryPopupMenu;
        }
        else if (name.equals(""))
        {
          menu = blankProjectDirectoryPopupMenu;
        }
        else
        {
          menu = projectDirectoryPopupMenu;
        }
      }
      else if (box == antTargetComboBox)
      {
        if (box.getSelectedItem().toString().equals(""))
        {
          menu = blankAntTargetPopupMenu;
        }
        else
        {
          menu = antTargetPopupMenu;
        }
      }
      else if (box == sourceDirectoryComboBox)
      {
        if (box.getSelectedItem().toString().equals(""))
        {
          menu = blankSourceDirectoryPopupMenu;
        }
        else
        {
          menu = sourceDirectoryPopupMenu;
        }
      }
      else if ((box == animationDirectoryComboBox) || (box == colorDirectoryComboBox) || (box == drawableDirectoryComboBox) || (box == layoutDirectoryComboBox) || (box == menuDirectoryComboBox) || (box == rawDirectoryComboBox) || (box == valueDirectoryComboBox) || (box == xmlDirectoryComboBox))
      {
        if (box.getSelectedItem().toString().equals(""))
        {
          menu = blankResourceDirectoryPopupMenu;
        }
        else
        {
          menu = resourceDirectoryPopupMenu;
        }
      }
      else if ((box == manifestFileComboBox) || (box == propertiesFileComboBox) || (box == buildFileComboBox) || (box == sourceFileComboBox) || (box == animationFileComboBox) || (box == colorFileComboBox) || (box == drawableFileComboBox) || (box == layoutFileComboBox) || (box == menuFileComboBox) || (box == rawFileComboBox) || (box == valueFileComboBox) || (box == xmlFileComboBox))
      {
        // File boxes are classed the same way the tree classes files. Empty gives the create file
        // menu; otherwise text is split into generated, build and plain, then image, then raw.
        String name = box.getSelectedItem().toString();

        if (name.equals(""))
        {
          menu = blankFilePopupMenu;
        }
        else
        {
          if (TextFileNameFilter.isTextFileName(name))
          {
            if (name.equals("AndroidManifest.xml") || name.equals("ant.properties") || name.equals("build.properties") || name.equals("default.properties") || name.equals("local.properties") || name.equals("project.properties") || name.equals("proguard.cfg"))
            {
              menu = generatedFilePopupMenu;
            }
            else if (name.equals("build.xml"))
            {
              menu = buildFilePopupMenu;
            }
            else
            {
              menu = textFilePopupMenu;
            }
          }
          else if (ImageFileNameFilter.isImageFileName(name))
          {
            menu = imageFilePopupMenu;
          }
          else
          {
            menu = rawFilePopupMenu;
          }
        }
      }
      else
      {
        // TODO Handle
      }
    }

    return (menu);
  }

  void reload()
  {
    // A structure reload can change the tree's selection, and detaching this listener keeps those
    // changes from refilling the combo boxes.
    tree.removeTreeSelectionListener(this);
    treeModel.reload();
    tree.addTreeSelectionListener(this);

    return;
  }

  void setSelectionPath(JComboBox box)
  {
    // Turns the box's current selection into a tree path and selects it without firing
    // valueChanged.
    setSelectionPath(getTreePath(box));

    return;
  }

  void setSelectionPath(TreePath path)
  {
    // Detached so a selection made in code doesn't call valueChanged. That call would update the
    // combo boxes and the editor, and the combo listeners could in turn select in the tree again.
    tree.removeTreeSelectionListener(this);
    tree.setSelectionPath(path);
    tree.expandPath(path);
    tree.scrollPathToVisible(path);
    tree.addTreeSelectionListener(this);

    return;
  }

  JComboBox getComboBox(String name)
  {
    JComboBox box = null;

    if (name != null)
    {
      // The empty name maps to the source directory box, matching directoryNameMap.
      if (name.equals(""))
      {
        box = sourceDirectoryComboBox;
      }
      else if (name.startsWith("anim"))
      {
        box = animationDirectoryComboBox;
      }
      else if (name.startsWith("color"))
      {
        box = colorDirectoryComboBox;
      }
      else if (name.startsWith("drawable"))
      {
        box = drawableDirectoryComboBox;
      }
      else if (name.startsWith("layout"))
      {
        box = layoutDirectoryComboBox;
      }
      else if (name.startsWith("menu"))
      {
        box = menuDirectoryComboBox;
      }
      else if (name.startsWith("raw"))
      {
        box = rawDirectoryComboBox;
      }
      else if (name.startsWith("values"))
      {
        box = valueDirectoryComboBox;
      }
      else if (name.startsWith("xml"))
      {
        box = xmlDirectoryComboBox;
      }
    }

    return (box);
  }

  JComboBox getComboBox(JComboBox box)
  {
    // Partner lookup; null for boxes with no entry, such as the project box.
    return (comboBoxMap.get(box));
  }

  private ActionListener getActionListener(JComboBox box)
  {
    // Null for the tool boxes, which aren't in the map.
    return (actionListenerMap.get(box));
  }

  String getDirectoryName(JComboBox box)
  {
    return (directoryNameMap.get(box));
  }

  String getDirectoryPath(JComboBox box)
  {
    StringBuffer buffer = new StringBuffer();
    // Item 0 is the empty entry, so the path joins items 1 up to the selected index. A selection
    // of 0 or -1 gives the empty string.
    int selectedIndex = box.getSelectedIndex();

    for (int index = 1; index <= selectedIndex; index++)
    {
      String itemName = box.getItemAt(index).toString();

      // Items after the marker are sibling subdirectories, not part of the chain, so only the
      // selected name is added. With empty, com, example, SEPARATOR, model, util and model
      // selected, the result is com, example, model joined by the separator.
      if (itemName.equals("SEPARATOR"))
      {
        String selectedName = box.getSelectedItem().toString();
        buffer.append(File.separator);
        buffer.append(selectedName);

        break;
      }
      else
      {
        buffer.append(File.separator);
        buffer.append(itemName);
      }
    }

    if (buffer.length() > 0)
    {
      // Removes the leading separator, leaving a path relative to the src directory.
      buffer.deleteCharAt(0);
    }

    return (buffer.toString());
  }

  String[] splitFilePath(String filePath)
  {
    // Splitting an empty string yields one empty element, which would become a lookup for a child
    // named "". The empty array avoids that, so an empty or null path gives no names.
    return ((filePath == null) || filePath.equals("") ? new String[]{} : FILE_SEPARATOR_PATTERN.split(filePath));
  }

  DefaultMutableTreeNode getTreeNode(DefaultMutableTreeNode node, String name)
  {
    // Linear search of direct children by name; the first match is returned and no match gives
    // null.
    int childCount = node.getChildCount();

    for (int index = 0; index < childCount; index++)
    {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(index);

      if (child.toString().equals(name))
      {
        return child;
      }
    }

    return null;
  }

  /**
   * Finds where a new node would go so the order createTreeNodes built is kept: directories first,
   * each group in natural String order. With res, src, AndroidManifest.xml and build.xml, a
   * directory libs gives 0 and a directory tests gives 2, stopping at the first file. A file
   * proguard.cfg gives 4.
   */
  int getTreeIndex(DefaultMutableTreeNode node, String name, boolean directory)
  {
    int index = 0;
    int childCount = node.getChildCount();

    for (; index < childCount; index++)
    {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(index);

      // True when the child is of the same kind, directory or file, as the node being placed.
      if (child.getAllowsChildren() ? directory : ! directory)
      {
        // Uses compareTo, the same order Arrays.sort used when the tree was built.
        if (name.compareTo(child.toString()) < 0)
        {
          break;
        }
      }
      else
      {
        // A directory stops at the first file child. A file keeps moving past the directory
        // children.
        if (directory)
        {
          break;
        }
      }
    }

    return index;
  }

  static void removeFromParent(DefaultMutableTreeNode node)
  {
    // Removes the subtree depth first. Each pass removes the current first child, directly or
    // through the recursive call ending with its own removal, so the child count falls and the
    // loop ends.
    while (node.getChildCount() > 0)
    {
      DefaultMutableTreeNode firstChild = (DefaultMutableTreeNode)node.getFirstChild();

      // isLeaf is true for any node without children, so an empty directory is removed directly as
      // well.
      if (firstChild.isLeaf())
      {
        firstChild.removeFromParent();
      }
      else
      {
        removeFromParent(firstChild);
      }
    }

    node.removeFromParent();

    return;
  }

  boolean isPackageName(String name)
  {
    // A dotted name is valid when each part passes isName. com.example.app passes; a part with a
    // space fails.
    String[] names = name.split("\\.");

    for (String valueName: names)
    {
      if ( ! isName(valueName))
      {
        return false;
      }
    }

    return true;
  }

  boolean isFileName(String name, String text)
  {
    // Wraps the single suffix for the array form.
    return isFileName(name, new String[]{text});
  }

  boolean isFileName(String name, String[] texts)
  {
    for (String text: texts)
    {
      // The first suffix in array order that matches decides the result. The stem before its last
      // occurrence must pass isName: main.xml with .xml checks main and passes, and my file.xml
      // fails.
      if (name.endsWith(text))
      {
        return isName(name.substring(0, name.lastIndexOf(text)));
      }
    }

    // No listed suffix matches.
    return false;
  }

  boolean isName(String name)
  {
    for (char c: name.toCharArray())
    {
      // Letters and digits, including non-Latin ones as Character defines them, plus hyphen and
      // underscore, are accepted; any other character fails.
      if (Character.isLetterOrDigit(c) || (c == '-') || (c == '_'))
      {
        continue;
      }

      return false;
    }

    return true;
  }

  void editFile(String filePath)
  {
    // An already open tab for this project-relative path is brought forward. Otherwise a new one
    // is opened with this frame as its EmbeddedEdit host.
    int index = Edit.getTabIndex(Environment.PROJECT_DIRECTORY_PATH, filePath);

    if (index > -1)
    {
      Edit.show(index);
    }
    else
    {
      Edit.open(Environment.PROJECT_DIRECTORY_PATH, filePath, this);
    }

    return;
  }

  void viewFile(String filePath)
  {
    // The file path is relative to the project root. Each call opens a new frame, packed to the
    // image size and disposed when closed.
    ImageIcon icon = new ImageIcon(Environment.PROJECT_DIRECTORY_PATH + File.separator + filePath);
    JFrame frame = new JFrame("View " + filePath);
    frame.getContentPane().add(new JLabel(icon));
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    frame.setIconImage(Utilities.getFieldBirdImage());
    frame.pack();
    frame.setVisible(true);

    return;
  }

  void selectEdit()
  {
    // The empty string when the root or nothing is selected; otherwise the project-relative path
    // of the selection.
    String filePath = getFilePath(tree.getSelectionPath());
    Edit.select(Environment.PROJECT_DIRECTORY_PATH, filePath);

    return;
  }

  void setRunButton(boolean test)
  {
    // Only the command and tooltip change; the button text stays Run.
    if (test)
    {
      runButton.setActionCommand("Run Android Test");
      runButton.setToolTipText("Run Android Test");
    }
    else
    {
      runButton.setActionCommand("Run Stress Test");
      runButton.setToolTipText("Run Stress Test");
    }

    return;
  }

  private class ExtendedWindowAdapter extends WindowAdapter
  {
    public ExtendedWindowAdapter()
    {
      super();
    }

    public void windowClosing(WindowEvent event)
    {
      // Sends the same Exit command as the File menu, with this frame as source. Whether the
      // window closes is left to that listener, since the default close operation does nothing.
      ActionEvent actionEvent = new ActionEvent(AndroidTools.this, ActionEvent.ACTION_PERFORMED, "Exit Android Tools");
      fileActionListener.actionPerformed(actionEvent);

      return;
    }
  }

  private class ExtendedComponentAdapter extends ComponentAdapter
  {
    public ExtendedComponentAdapter()
    {
      super();
    }

    public void componentResized(ComponentEvent event)
    {
      Dimension size = getSize();

      // Either dimension below the floor resets both. A resize to 300 by 700 becomes 380 by 580,
      // so the height shrinks too.
      if ((size.width < FRAME_MINIMUM_SIZE.width) || (size.height < FRAME_MINIMUM_SIZE.height))
      {
        setSize(FRAME_MINIMUM_SIZE);
      }

      return;
    }
  }

  private static class CreateAndroidToolsRunnable implements Runnable
  {
    public CreateAndroidToolsRunnable()
    {
      super();
    }

    public void run()
    {
      // The constructor builds and shows the frame, so the reference needn't be kept.
      AndroidTools androidTools = new AndroidTools();

      return;
    }
  }
}
