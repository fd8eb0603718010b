package install.androidtools;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import utilities.ExtendedJScrollPane;
import utilities.ExtendedJTextArea;
import utilities.Log;
import utilities.MessageDialog;
import utilities.Utilities;

/**
 * This is the installer's main window. Fields without private are package-visible so the
 * listeners, which receive this frame, can read and set them.
 */
public class InstallAndroidTools extends JFrame {
    
    /**
     * This is both the starting size and the floor enforced by ExtendedComponentAdapter.
     */
    private static final Dimension FRAME_MINIMUM_SIZE = new Dimension(400, 400);
    
    MessageDialog messageDialog = null;
    
    private FileActionListener fileActionListener = null;
    private HelpActionListener helpActionListener = null;
    
    private Container contentPane = null;
    /**
     * One constraints object is reused for every component. Each create method resets fill,
     * gridwidth and the weights before adding, because GridBagLayout copies the constraints at add
     * time and earlier values would otherwise leak into the next component.
     */
    private GridBagConstraints gridBagConstraints = null;
    private JPanel panel = null;
    
    JComboBox javaHomeDirectoryComboBox = null;
    JComboBox androidHomeDirectoryComboBox = null;
    JComboBox antHomeDirectoryComboBox = null;
    JComboBox installationDirectoryComboBox = null;
    JComboBox browserCommandComboBox = null;
    private ExtendedJTextArea textArea = null;
    
    String javaHomeDirectoryPath = null;
    String androidHomeDirectoryPath = null;
    String antHomeDirectoryPath = null;
    String installationDirectoryPath = null;
    /**
     * createInstallationDirectory builds a File from this, so it must be set first; a null path
     * throws NullPointerException.
     */
    String androidToolsDirectoryPath = null;
    String userDirectoryPath = null;
    String projectDirectoryPath = null;
    String fieldBirdLicenseFilePath = null;
    String fieldBirdIconFilePath = null;
    String fieldBirdIconsFilePath = null;
    String editArchiveFilePath = null;
    String javaToolsArchiveFilePath = null;
    String j2eeToolsArchiveFilePath = null;
    String androidToolsArchiveFilePath = null;
    String androidToolsReadmeFilePath = null;
    String androidToolsVBScriptFilePath = null;
    String androidToolsShellFilePath = null;
    String androidToolsPropertiesFilePath = null;
    String pagePropertiesFilePath = null;
    String createShortcutVBScriptFilePath = null;
    String deleteShortcutVBScriptFilePath = null;
    String browserCommandPath = null;
    /**
     * This numbers the progress lines. startProgress resets it, and updateProgress increments it
     * before printing.
     */
    private int step = 0;
    
    /**
     * The order matters here. messageDialog must exist before updateEventListeners copies it.
     * Listeners must exist before menus and buttons register them. The layout and constraints must
     * be set before the tool bar and panel use them. The combo boxes must exist before
     * updateComboBoxes fills them. Log is created last, but this constructor runs on the Event
     * Dispatch Thread, so no menu or button action can call Log before it returns.
     */
    public InstallAndroidTools() {
        // Set the main frame title
        super(Constants.INSTALL_ANDROID_TOOLS);
        // Set the look and feel
        setLookAndFeel();
        // Create the message dialog
        messageDialog = new MessageDialog();
        // Create the event listeners
        createEventListeners();
        // Create the menu bar
        createMenuBar();
        // Create the grid bag layout
        createGridBagLayout();
        // Create the tool bar
        createToolBar();
        // Create the panel
        createPanel();
        // Update the event listeners
        updateEventListeners();
        // Update the combo boxes
        updateComboBoxes();
        // Add a component listener to make sure the frame stays a minimum of FRAME_MINIMUM_SIZE
        addComponentListener(new ExtendedComponentAdapter());
        // Be sure to allow the close box to work
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Set the title bar icon to the FieldBird icon
        setIconImage(Utilities.getFieldBirdImage());
        // Size the frame to the minimum size
        setSize(FRAME_MINIMUM_SIZE);
        // Make the frame visible
        setVisible(true);
        // Create the log
        Log.create(Constants.INSTALL_ANDROID_TOOLS + " Log");
    }
    
    
    /** Start the installer on the Event Dispatch Thread. */
    public static void main(String[] arguments) {
        // Swing components must be built on the Event Dispatch Thread, so construction is queued
        // there rather than run on the main thread.
        SwingUtilities.invokeLater(new CreateInstallAndroidToolsRunnable());
    }
    
    /** Set the look and feel. */
    private void setLookAndFeel() {
        UIManager.LookAndFeelInfo[] lookAndFeelInfos = UIManager.getInstalledLookAndFeels();
        for (int i = 0; i < lookAndFeelInfos.length; i++) {
            UIManager.LookAndFeelInfo lookAndFeelInfo = lookAndFeelInfos[i];
            // Use the Windows look and feel when it is installed
            if (lookAndFeelInfo.getName().equals("Windows")) {
                // If this fails, the error is printed and the default look and feel stays.
                try {UIManager.setLookAndFeel(lookAndFeelInfo.getClassName());}
                catch (ClassNotFoundException e) {System.out.println(e);}
                catch (InstantiationException e) {System.out.println(e);}
                catch (IllegalAccessException e) {System.out.println(e);}
                catch (UnsupportedLookAndFeelException e) {System.out.println(e);}
                // Only the first installed entry named "Windows" is tried, whether or not setting
                // it succeeded.
                break;
            }
        }
    }
    
    /** Create the event listeners. */
    private void createEventListeners() {
        // Create the file and help action listeners
        fileActionListener = new FileActionListener(this);
        helpActionListener = new HelpActionListener(this);
    }
    
    /** Create the menu bar. */
    private void createMenuBar() {
        // Create the menu bar
        JMenuBar menuBar = new JMenuBar();
        setJMenuBar(menuBar);
        
        // Create the file menu
        createFileMenu(menuBar);
        
        // Create the help menu
        createHelpMenu(menuBar);
    }
    
    /** Create the File menu. */
    private void createFileMenu(JMenuBar menuBar) {
        // Create the File menu
        JMenu fileMenu = new JMenu("File");
        fileMenu.setToolTipText("Install, Uninstall, Log and Exit");
        menuBar.add(fileMenu);
        
        createMenuItem(fileMenu, "Install", Constants.INSTALL_ANDROID_TOOLS, fileActionListener);
        createMenuItem(fileMenu, "Uninstall", Constants.UNINSTALL_ANDROID_TOOLS, fileActionListener);
        fileMenu.addSeparator();
        createMenuItem(fileMenu, "Log", Constants.SHOW_LOG, fileActionListener);
        fileMenu.addSeparator();
        createMenuItem(fileMenu, "Exit", Constants.EXIT_INSTALL_ANDROID_TOOLS, fileActionListener);
    }
    
    /** Create the Help menu. */
    private void createHelpMenu(JMenuBar menuBar) {
        // Create the Help menu
        JMenu helpMenu = new JMenu("Help");
        helpMenu.setToolTipText("About");
        // The glue takes the spare width, pushing the Help menu to the right end of the bar.
        menuBar.add(Box.createHorizontalGlue());
        menuBar.add(helpMenu);
        
        createMenuItem(helpMenu, "About", Constants.ABOUT_ANDROID_TOOLS, helpActionListener);
    }
    
    /** Create a menu item to add to the menu. */
    private void createMenuItem(JMenu menu, String label, String actionCommand, ActionListener actionListener) {
        // Create a menu item
        JMenuItem menuItem = new JMenuItem(label);
        menuItem.addActionListener(actionListener);
        // Listeners dispatch on this string, not on the visible label.
        menuItem.setActionCommand(actionCommand);
        menuItem.setToolTipText(actionCommand);
        // Add the menu item to the menu
        menu.add(menuItem);
    }
    
    /** Create the grid bag layout. */
    private void createGridBagLayout() {
        // Get the content pane
        contentPane = getContentPane();
        // Create the grid bag layout for the content pane
        contentPane.setLayout(new GridBagLayout());
        // Create the grid bag constraints
        gridBagConstraints = new GridBagConstraints();
        // These insets apply to every component added later, because no create method changes
        // them; the bottom inset of 0 packs the rows together.
        gridBagConstraints.insets.top = 2;
        gridBagConstraints.insets.left = 2;
        gridBagConstraints.insets.bottom = 0;
        gridBagConstraints.insets.right = 2;
    }
    
    /** Create the tool bar. */
    private void createToolBar() {
        // Create a tool bar
        JToolBar toolBar = new JToolBar();
        // Do not allow the toolbar to float
        toolBar.setFloatable(false);
        
        // Set the grid bag constraints
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER gives the tool bar a whole row, and weighty 0 leaves all extra height to the
        // panel.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        contentPane.add(toolBar, gridBagConstraints);
        
        createButton(toolBar, "Install", Constants.INSTALL_ANDROID_TOOLS, fileActionListener);
        createButton(toolBar, "Uninstall", Constants.UNINSTALL_ANDROID_TOOLS, fileActionListener);
    }
    
    /** Create a button to add to a tool bar. */
    private void createButton(JToolBar toolBar, String label, String actionCommand, ActionListener actionListener) {
        // Create a button
        JButton button = new JButton(label);
        button.addActionListener(actionListener);
        button.setActionCommand(actionCommand);
        button.setFocusPainted(false);
        button.setToolTipText(actionCommand);
        toolBar.add(button);
    }
    
    /** Create the panel. */
    private void createPanel() {
        // Create the panel
        panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createLineBorder(Color.gray));
        
        // Set the grid bag constraints
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        // weighty 1 makes the panel absorb the frame's extra height.
        gridBagConstraints.weighty = 1;
        contentPane.add(panel, gridBagConstraints);
        
        // Create the java home directory label
        createLabel("Java Home Directory");
        // Create the java home directory combo box
        javaHomeDirectoryComboBox = createComboBox(Constants.SELECT_OR_ENTER_JAVA_HOME_DIRECTORY);
        // Create the android home directory label
        createLabel("Android Home Directory");
        // Create the android home directory combo box
        androidHomeDirectoryComboBox = createComboBox(Constants.SELECT_OR_ENTER_ANDROID_HOME_DIRECTORY);
        // Create the ant home directory label
        createLabel("Ant Home Directory");
        // Create the ant home directory combo box
        antHomeDirectoryComboBox = createComboBox(Constants.SELECT_OR_ENTER_ANT_HOME_DIRECTORY);
        // Create a separator
        createSeparator();
        // Create the installation directory label
        createLabel("Installation Directory");
        // Create the installation directory combo box
        installationDirectoryComboBox = createComboBox(Constants.SELECT_OR_ENTER_INSTALLATION_DIRECTORY);
        // Create a separator
        createSeparator();
        // Create the browser command label
        createLabel("Browser Command");
        // Create the browser command combo box
        browserCommandComboBox = createComboBox(Constants.SELECT_OR_ENTER_BROWSER_COMMAND);
        // Create the text area
        createTextArea();
    }
    
    /** Create a separator. */
    private void createSeparator() {
        JSeparator separator = new JSeparator();
        // A separator spans a full row and takes no extra height.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        panel.add(separator, gridBagConstraints);
    }
    
    /** Create a label to add to the panel. */
    private void createLabel(String text) {
        // Create a label
        JLabel label = new JLabel(text);
        
        // Set the grid bag constraints
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // gridwidth 1 puts the label in the same row as the following combo box, which ends the
        // row with REMAINDER. weightx 0 keeps the label at its preferred width while the combo box
        // takes the extra width.
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        // Add the label to the panel
        panel.add(label, gridBagConstraints);
    }
    
    /** Create a combo box to add to the panel. */
    private JComboBox createComboBox(String toolTipText) {
        // Create an empty combo box
        JComboBox comboBox = new JComboBox();
        // Set the action command
        comboBox.setActionCommand(toolTipText);
        // Make it editable
        comboBox.setEditable(true);
        // Set the color of the text box
        comboBox.getEditor().getEditorComponent().setForeground(Color.blue);
        // Set the tool tip text
        comboBox.setToolTipText(toolTipText);
        
        // Set the grid bag constraints
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        // Add the combo box to the panel
        panel.add(comboBox, gridBagConstraints);
        
        // The caller keeps this reference; the panel only holds it for layout.
        return comboBox;
    }
    
    /** Create the text area. */
    private void createTextArea() {
        // Create the text area
        textArea = new ExtendedJTextArea(0, 0);
        // Make the text area read only
        textArea.setEditable(false);
        // Set the tool tip text
        textArea.setToolTipText("Android Tools Installation Progress");
        
        ExtendedJScrollPane scrollPane = new ExtendedJScrollPane(textArea);
        
        // Set the grid bag constraints
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        // The scroll pane is the only panel child with weighty 1, so it takes all remaining panel
        // height.
        gridBagConstraints.weighty = 1;
        // Add the extended scroll pane to the panel
        panel.add(scrollPane, gridBagConstraints);
    }
    
    /** Update the combo boxes. */
    private void updateComboBoxes() {
        // Update the java home directory combo box
        fileActionListener.updateJavaHomeDirectory(Constants.INITIALIZE);
        // Update the android home directory combo box
        fileActionListener.updateAndroidHomeDirectory(Constants.INITIALIZE);
        // Update the ant home directory combo box
        fileActionListener.updateAntHomeDirectory(Constants.INITIALIZE);
        // Update the installation directory combo box
        fileActionListener.updateInstallationDirectory(Constants.INITIALIZE);
        // Update the browser command combo box
        fileActionListener.updateBrowserCommand(Constants.INITIALIZE);
    }
    
    /** Update the event listeners */
    private void updateEventListeners() {
        // Update the file action listener
        fileActionListener.updateVariables();
        // Update the help action listener
        helpActionListener.updateVariables();
    }
    
    /** Create the Android Tools installation directory. */
    void createInstallationDirectory() {
        // Update the progress
        updateProgress("Create Installation Directory (" + androidToolsDirectoryPath + ")");
        // Get the installation directory
        File installationDirectory = new File(androidToolsDirectoryPath);
        // Create the installation directory
        installationDirectory.mkdirs();
    }
    
    /**
     * This clears the on-screen progress but only appends to the log, so the log keeps earlier
     * runs, separated by a blank line.
     */
    void startProgress(String message) {
        step = 0;
        textArea.setText("");
       	Log.println();
	Log.println(message);
    }
    
    void updateProgress(String message) {
        // The increment happens before the number is formatted, so the first message after
        // startProgress reads "1. ...".
        message = ++step + ". " + message;
        textArea.println(message);
       	Log.println();
	Log.println(message);
    }
    
    private class ExtendedComponentAdapter extends ComponentAdapter {
        public ExtendedComponentAdapter() {
        }
        
        /**
         * Require a minimum size.
         */
        public void componentResized(ComponentEvent componentEvent) {
            Dimension size = getSize();
            // If either dimension drops below the minimum, both are reset. A resize to 300x500
            // becomes 400x400, not 400x500.
            if ((size.width < FRAME_MINIMUM_SIZE.width) || (size.height < FRAME_MINIMUM_SIZE.height)) {
                setSize(FRAME_MINIMUM_SIZE);
            }
        }
    }
    
    /** This class is used to run this program on the Event Dispatch Thread. */
    private static class CreateInstallAndroidToolsRunnable implements Runnable {
        public void run() {
            // The constructor shows the frame itself, so the instance does not need to be kept.
            new InstallAndroidTools();
        }
    }
    
}
