package edit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ColorUIResource;

import utilities.ExtendedDefaultFocusManager;
import utilities.ExtendedJFileChooser;
import utilities.ExtendedJScrollPane;
import utilities.ExtendedJTextField;
import utilities.ExtendedThread;
import utilities.FocusAction;
import utilities.MessageDialog;
import utilities.Utilities;

/**
 * The <code>Edit</code> class creates the graphical user interface (GUI) for Edit.
 */
public class Edit extends JFrame {
	/**
	 * The <code>ASM_FILE_FILTER</code> constant specifies the Assembly file filter.
	 */
	private static final ExtendedFileFilter ASM_FILE_FILTER = new ExtendedFileFilter("Assembly Files", ".asm");

	/**
	 * The <code>BAT_FILE_FILTER</code> constant specifies the Batch file filter.
	 */
	private static final ExtendedFileFilter BAT_FILE_FILTER = new ExtendedFileFilter("Batch Files", ".bat");

	/**
	 * The <code>C_FILE_FILTER</code> constant specifies the C file filter.
	 */
	private static final ExtendedFileFilter C_FILE_FILTER = new ExtendedFileFilter("C Files", ".c");

	/**
	 * The <code>CPP_FILE_FILTER</code> constant specifies the C++ file filter.
	 */
	private static final ExtendedFileFilter CPP_FILE_FILTER = new ExtendedFileFilter("C++ Files", ".cpp");

	/**
	 * The <code>CS_FILE_FILTER</code> constant specifies the C# file filter.
	 */
	private static final ExtendedFileFilter CS_FILE_FILTER = new ExtendedFileFilter("C# Files", ".cs");

	/**
	 * The <code>CSS_FILE_FILTER</code> constant specifies the Cascading Style Sheet file filter.
	 */
	private static final ExtendedFileFilter CSS_FILE_FILTER = new ExtendedFileFilter("Cascading Style Sheet Files",
			".css");

	/**
	 * The <code>DTD_FILE_FILTER</code> constant specifies the Document Type Definition file filter.
	 */
	private static final ExtendedFileFilter DTD_FILE_FILTER = new ExtendedFileFilter("Document Type Definition Files",
			".dtd");

	/**
	 * The <code>H_FILE_FILTER</code> constant specifies the Header file filter.
	 */
	private static final ExtendedFileFilter H_FILE_FILTER = new ExtendedFileFilter("Header Files", ".h");

	/**
	 * The <code>HTML_FILE_FILTER</code> constant specifies the Hypertext Markup Language file filter.
	 */
	private static final ExtendedFileFilter HTML_FILE_FILTER = new ExtendedFileFilter("Hypertext Markup Language Files",
			".html");

	/**
	 * The <code>INC_FILE_FILTER</code> constant specifies the Include file filter.
	 */
	private static final ExtendedFileFilter INC_FILE_FILTER = new ExtendedFileFilter("Include Files", ".inc");

	/**
	 * The <code>JAVA_FILE_FILTER</code> constant specifies the Java file filter.
	 */
	private static final ExtendedFileFilter JAVA_FILE_FILTER = new ExtendedFileFilter("Java Files", ".java");

	/**
	 * The <code>JS_FILE_FILTER</code> constant specifies the Java Script file filter.
	 */
	private static final ExtendedFileFilter JS_FILE_FILTER = new ExtendedFileFilter("Java Script Files", ".js");

	/**
	 * The <code>JSP_FILE_FILTER</code> constant specifies the Java Server Page file filter.
	 */
	private static final ExtendedFileFilter JSP_FILE_FILTER = new ExtendedFileFilter("Java Server Page Files", ".jsp");

	/**
	 * The <code>JSPF_FILE_FILTER</code> constant specifies the Java Server Page Fragment file filter.
	 */
	private static final ExtendedFileFilter JSPF_FILE_FILTER = new ExtendedFileFilter("Java Server Page Fragment Files",
			".jspf");

	/**
	 * The <code>M_FILE_FILTER</code> constant specifies the Implementation file filter.
	 */
	private static final ExtendedFileFilter M_FILE_FILTER = new ExtendedFileFilter("Implementation Files", ".m");

	/**
	 * The <code>MF_FILE_FILTER</code> constant specifies the Manifest file filter.
	 */
	private static final ExtendedFileFilter MF_FILE_FILTER = new ExtendedFileFilter("Manifest Files", ".mf");

	/**
	 * The <code>PHP_FILE_FILTER</code> constant specifies the PHP Hypertext Preprocessor file filter.
	 */
	private static final ExtendedFileFilter PHP_FILE_FILTER = new ExtendedFileFilter("PHP Hypertext Preprocessor Files",
			".php");

	/**
	 * The <code>PL_FILE_FILTER</code> constant specifies the Perl file filter.
	 */
	private static final ExtendedFileFilter PL_FILE_FILTER = new ExtendedFileFilter("Perl Files", ".pl");

	/**
	 * The <code>PROPERTIES_FILE_FILTER</code> constant specifies the Properties file filter.
	 */
	private static final ExtendedFileFilter PROPERTIES_FILE_FILTER = new ExtendedFileFilter("Properties Files",
			".properties");

	/**
	 * The <code>PY_FILE_FILTER</code> constant specifies the Python file filter.
	 */
	private static final ExtendedFileFilter PY_FILE_FILTER = new ExtendedFileFilter("Python Files", ".py");

	/**
	 * The <code>SH_FILE_FILTER</code> constant specifies the Shell file filter.
	 */
	private static final ExtendedFileFilter SH_FILE_FILTER = new ExtendedFileFilter("Shell Files", ".sh");

	/**
	 * The <code>SQL_FILE_FILTER</code> constant specifies the Structured Query Language file filter.
	 */
	private static final ExtendedFileFilter SQL_FILE_FILTER = new ExtendedFileFilter("Structured Query Language Files",
			".sql");

	/**
	 * The <code>TAG_FILE_FILTER</code> constant specifies the Tag file filter.
	 */
	private static final ExtendedFileFilter TAG_FILE_FILTER = new ExtendedFileFilter("Tag Files", ".tag");

	/**
	 * The <code>TAGF_FILE_FILTER</code> constant specifies the Tag Fragment file filter.
	 */
	private static final ExtendedFileFilter TAGF_FILE_FILTER = new ExtendedFileFilter("Tag Fragment Files", ".tagf");

	/**
	 * The <code>TLD_FILE_FILTER</code> constant specifies the Tag Descriptor Library file filter.
	 */
	private static final ExtendedFileFilter TLD_FILE_FILTER = new ExtendedFileFilter("Tag Descriptor Library Files",
			".tld");

	/**
	 * The <code>TXT_FILE_FILTER</code> constant specifies the Text file filter.
	 */
	private static final ExtendedFileFilter TXT_FILE_FILTER = new ExtendedFileFilter("Text Files", ".txt");

	/**
	 * The <code>VBS_FILE_FILTER</code> constant specifies the Visual Basic Script file filter.
	 */
	private static final ExtendedFileFilter VBS_FILE_FILTER = new ExtendedFileFilter("Visual Basic Script Files",
			".vbs");

	/**
	 * The <code>WSDL_FILE_FILTER</code> constant specifies the Web Service Description Language file filter.
	 */
	private static final ExtendedFileFilter WSDL_FILE_FILTER = new ExtendedFileFilter(
			"Web Service Description Language Files", ".wsdl");

	/**
	 * The <code>XHTML_FILE_FILTER</code> constant specifies the Extensible Hypertext Markup Language file filter.
	 */
	private static final ExtendedFileFilter XHTML_FILE_FILTER = new ExtendedFileFilter(
			"Extensible Hypertext Markup Language Files", ".xhtml");

	/**
	 * The <code>XIB_FILE_FILTER</code> constant specifies the Extensible Hypertext Markup Interface Builder file
	 * filter.
	 */
	private static final ExtendedFileFilter XIB_FILE_FILTER = new ExtendedFileFilter(
			"Extensible Hypertext Markup Interface Builder Files", ".xib");

	/**
	 * The <code>XML_FILE_FILTER</code> constant specifies the Extensible Markup Language file filter.
	 */
	private static final ExtendedFileFilter XML_FILE_FILTER = new ExtendedFileFilter(
			"Extensible Markup Language Files", ".xml");

	/**
	 * The <code>XSL_FILE_FILTER</code> constant specifies the Extensible Stylesheet Language file filter.
	 */
	private static final ExtendedFileFilter XSL_FILE_FILTER = new ExtendedFileFilter(
			"Extensible Stylesheet Language Files", ".xsl");

	/**
	 * The <code>YAML_FILE_FILTER</code> constant specifies the YAML Ain't Markup Language file filter.
	 */
	private static final ExtendedFileFilter YAML_FILE_FILTER = new ExtendedFileFilter(
			"YAML Ain't Markup Language Files", ".yaml");

	/**
	 * The <code>NEW_IMAGE_FILE_PATH</code> constant specifies the New image file path.
	 */
	private static final String NEW_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "New16.gif";

	/**
	 * The <code>OPEN_IMAGE_FILE_PATH</code> constant specifies the Open image file path.
	 */
	private static final String OPEN_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "Open16.gif";

	/**
	 * The <code>CLOSE_IMAGE_FILE_PATH</code> constant specifies the Close image file path.
	 */
	private static final String CLOSE_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "Close16.gif";

	/**
	 * The <code>SAVE_IMAGE_FILE_PATH</code> constant specifies the Save image file path.
	 */
	private static final String SAVE_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "Save16.gif";

	/**
	 * The <code>PRINT_IMAGE_FILE_PATH</code> constant specifies the Print image file path.
	 */
	private static final String PRINT_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "Print16.gif";

	/**
	 * The <code>CUT_IMAGE_FILE_PATH</code> constant specifies the Cut image file path.
	 */
	private static final String CUT_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator + "Cut16.gif";

	/**
	 * The <code>COPY_IMAGE_FILE_PATH</code> constant specifies the Copy image file path.
	 */
	private static final String COPY_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "Copy16.gif";

	/**
	 * The <code>PASTE_IMAGE_FILE_PATH</code> constant specifies the Paste image file path.
	 */
	private static final String PASTE_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "Paste16.gif";

	/**
	 * The <code>UNDO_IMAGE_FILE_PATH</code> constant specifies the Undo image file path.
	 */
	private static final String UNDO_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "Undo16.gif";

	/**
	 * The <code>REDO_IMAGE_FILE_PATH</code> constant specifies the Redo image file path.
	 */
	private static final String REDO_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "Redo16.gif";

	/**
	 * The <code>FIND_IMAGE_FILE_PATH</code> constant specifies the Find image file path.
	 */
	private static final String FIND_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "Find16.gif";

	/**
	 * The <code>REPLACE_IMAGE_FILE_PATH</code> constant specifies the Replace image file path.
	 */
	private static final String REPLACE_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "Replace16.gif";

	/**
	 * The <code>REPLACE_ALL_IMAGE_FILE_PATH</code> constant specifies the Replace All image file path.
	 */
	private static final String REPLACE_ALL_IMAGE_FILE_PATH = Environment.IMAGE_DIRECTORY_PATH + File.separator
			+ "ReplaceAll16.gif";

	/**
	 * The <code>MENU_SHORTCUT_MASK</code> constant specifies the menu shortcut key mask.
	 */
	private static final int MENU_SHORTCUT_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

	/**
	 * The <code>SELECT_ALL_KEYSTROKE</code> constant specifies the Select All keystroke.
	 */
	private static final KeyStroke SELECT_ALL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_A, MENU_SHORTCUT_MASK);

	/**
	 * The <code>FIND_PREVIOUS_KEYSTROKE</code> constant specifies the Find Previous keystroke.
	 */
	private static final KeyStroke FIND_PREVIOUS_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_B, MENU_SHORTCUT_MASK);

	/**
	 * The <code>COPY_KEYSTROKE</code> constant specifies the Copy keystroke.
	 */
	private static final KeyStroke COPY_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_C, MENU_SHORTCUT_MASK);

	/**
	 * The <code>CTRL_D</code> constant specifies the Control-D keystroke.
	 */
	private static final KeyStroke CTRL_D = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK);

	/**
	 * The <code>REPLACE_PREVIOUS_KEYSTROKE</code> constant specifies the Replace Previous keystroke.
	 */
	private static final KeyStroke REPLACE_PREVIOUS_KEYSTROKE = KeyStroke
			.getKeyStroke(KeyEvent.VK_E, MENU_SHORTCUT_MASK);

	/**
	 * The <code>FIND_NEXT_KEYSTROKE</code> constant specifies the Find Next keystroke.
	 */
	private static final KeyStroke FIND_NEXT_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_F, MENU_SHORTCUT_MASK);

	/**
	 * The <code>SELECT_GROUP_KEYSTROKE</code> constant specifies the Select Group keystroke.
	 */
	private static final KeyStroke SELECT_GROUP_KEYSTROKE = KeyStroke
			.getKeyStroke(KeyEvent.VK_G, MENU_SHORTCUT_MASK);

	/**
	 * The <code>INDENT_KEYSTROKE</code> constant specifies the Indent keystroke.
	 */
	private static final KeyStroke INDENT_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_I, MENU_SHORTCUT_MASK);

	/**
	 * The <code>UNINDENT_KEYSTROKE</code> constant specifies the Unindent keystroke.
	 */
	private static final KeyStroke UNINDENT_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_K, MENU_SHORTCUT_MASK);

	/**
	 * The <code>LOWERCASE_KEYSTROKE</code> constant specifies the Lowercase keystroke.
	 */
	private static final KeyStroke LOWERCASE_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_L, MENU_SHORTCUT_MASK);

	/**
	 * The <code>NEW_KEYSTROKE</code> constant specifies the New keystroke.
	 */
	private static final KeyStroke NEW_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_N, MENU_SHORTCUT_MASK);

	/**
	 * The <code>OPEN_KEYSTROKE</code> constant specifies the Open keystroke.
	 */
	private static final KeyStroke OPEN_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_O, MENU_SHORTCUT_MASK);

	/**
	 * The <code>PRINT_KEYSTROKE</code> constant specifies the Print keystroke.
	 */
	private static final KeyStroke PRINT_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_P, MENU_SHORTCUT_MASK);

	/**
	 * The <code>REPLACE_CURRENT_KEYSTROKE</code> constant specifies the Replace Current keystroke.
	 */
	private static final KeyStroke REPLACE_CURRENT_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_R, MENU_SHORTCUT_MASK);

	/**
	 * The <code>SAVE_KEYSTROKE</code> constant specifies the Save keystroke.
	 */
	private static final KeyStroke SAVE_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_S, MENU_SHORTCUT_MASK);

	/**
	 * The <code>REPLACE_NEXT_KEYSTROKE</code> constant specifies the Replace Next keystroke.
	 */
	private static final KeyStroke REPLACE_NEXT_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_T, MENU_SHORTCUT_MASK);

	/**
	 * The <code>UPPERCASE_KEYSTROKE</code> constant specifies the Uppercase keystroke.
	 */
	private static final KeyStroke UPPERCASE_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_U, MENU_SHORTCUT_MASK);

	/**
	 * The <code>PASTE_KEYSTROKE</code> constant specifies the Paste keystroke.
	 */
	private static final KeyStroke PASTE_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_V, MENU_SHORTCUT_MASK);

	/**
	 * The <code>CLOSE_KEYSTROKE</code> constant specifies the Close keystroke.
	 */
	private static final KeyStroke CLOSE_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_W, MENU_SHORTCUT_MASK);

	/**
	 * The <code>CUT_KEYSTROKE</code> constant specifies the Cut keystroke.
	 */
	private static final KeyStroke CUT_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_X, MENU_SHORTCUT_MASK);

	/**
	 * The <code>REDO_KEYSTROKE</code> constant specifies the Redo keystroke.
	 */
	private static final KeyStroke REDO_KEYSTROKE = Environment.OS_NAME.startsWith("Mac OS") ? KeyStroke.getKeyStroke(
			KeyEvent.VK_Z, MENU_SHORTCUT_MASK | InputEvent.SHIFT_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_Y,
			MENU_SHORTCUT_MASK);

	/**
	 * The <code>UNDO_KEYSTROKE</code> constant specifies the Undo keystroke.
	 */
	private static final KeyStroke UNDO_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_Z, MENU_SHORTCUT_MASK);

	/**
	 * The <code>NEXT_FOCUS_KEYSTROKE</code> constant specifies the Next Focus keystroke.
	 */
	private static final KeyStroke NEXT_FOCUS_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK);

	/**
	 * The <code>FIND_FIRST_KEYSTROKE</code> constant specifies the Find First keystroke.
	 */
	private static final KeyStroke FIND_FIRST_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_F, MENU_SHORTCUT_MASK
			| InputEvent.SHIFT_MASK);

	/**
	 * The <code>FIND_LAST_KEYSTROKE</code> constant specifies the Find Last keystroke.
	 */
	private static final KeyStroke FIND_LAST_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_B, MENU_SHORTCUT_MASK
			| InputEvent.SHIFT_MASK);

	/**
	 * The <code>PAGE_SETUP_KEYSTROKE</code> constant specifies the Page Setup keystroke.
	 */
	private static final KeyStroke PAGE_SETUP_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_P, MENU_SHORTCUT_MASK
			| InputEvent.SHIFT_MASK);

	/**
	 * The <code>REPLACE_ALL_KEYSTROKE</code> constant specifies the Replace All keystroke.
	 */
	private static final KeyStroke REPLACE_ALL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_R, MENU_SHORTCUT_MASK
			| InputEvent.SHIFT_MASK);

	/**
	 * The <code>SAVE_AS_KEYSTROKE</code> constant specifies the Save As keystroke.
	 */
	private static final KeyStroke SAVE_AS_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_S, MENU_SHORTCUT_MASK
			| InputEvent.SHIFT_MASK);

	/**
	 * The <code>PREVIOUS_FOCUS_KEYSTROKE</code> constant specifies the Previous Focus keystroke.
	 */
	private static final KeyStroke PREVIOUS_FOCUS_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
			InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);

	/**
	 * The <code>CTRL_ALT_F</code> constant specifies the Control-Alt-F keystroke.
	 */
	private static final KeyStroke CTRL_ALT_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK
			| InputEvent.ALT_MASK);

	/**
	 * The <code>directoryPath</code> variable contains the directory path.
	 */
	String directoryPath = null;

	/**
	 * The <code>filePath</code> variable contains the file path.
	 */
	String filePath = null;

	/**
	 * The <code>lineIndex</code> variable contains the line index.
	 */
	int lineIndex = -1;

	/**
	 * The <code>selection</code> variable contains the selection.
	 */
	String selection = null;

	/**
	 * The <code>embedded</code> variable contains the embedded instance.
	 */
	EmbeddedEdit embedded = null;

	/**
	 * The <code>fileActionListener</code> variable contains the file action listener.
	 */
	FileActionListener fileActionListener = null;

	/**
	 * The <code>editActionListener</code> variable contains the edit action listener.
	 */
	EditActionListener editActionListener = null;

	/**
	 * The <code>searchActionListener</code> variable contains the search action listener.
	 */
	SearchActionListener searchActionListener = null;

	/**
	 * The <code>helpActionListener</code> variable contains the help action listener.
	 */
	HelpActionListener helpActionListener = null;

	/**
	 * The <code>optionsItemListener</code> variable contains the options item listener.
	 */
	OptionsItemListener optionsItemListener = null;

	/**
	 * The <code>viewItemListener</code> variable contains the view item listener.
	 */
	ViewItemListener viewItemListener = null;

	/**
	 * The <code>tabChangeListener</code> variable contains the tab change listener.
	 */
	TabChangeListener tabChangeListener = null;

	/**
	 * The <code>plainDocumentListener</code> variable contains the plain document listener.
	 */
	PlainDocumentListener plainDocumentListener = null;

	/**
	 * The <code>selectionCaretListener</code> variable contains the selection caret listener.
	 */
	private SelectionCaretListener selectionCaretListener = null;

	/**
	 * The <code>mouseListener</code> variable contains the extended mouse adapter.
	 */
	private ExtendedMouseAdapter mouseListener = null;

	/**
	 * The <code>focusListener</code> variable contains the extended focus adapter.
	 */
	private ExtendedFocusAdapter focusListener = null;

	/**
	 * The <code>saveMenuItem</code> variable contains the Save menu item.
	 */
	JMenuItem saveMenuItem = null;

	/**
	 * The <code>cutMenuItem</code> variable contains the Cut menu item.
	 */
	JMenuItem cutMenuItem = null;

	/**
	 * The <code>copyMenuItem</code> variable contains the Copy menu item.
	 */
	JMenuItem copyMenuItem = null;

	/**
	 * The <code>uppercaseMenuItem</code> variable contains the Uppercase menu item.
	 */
	JMenuItem uppercaseMenuItem = null;

	/**
	 * The <code>lowercaseMenuItem</code> variable contains the Lowercase menu item.
	 */
	JMenuItem lowercaseMenuItem = null;

	/**
	 * The <code>undoMenuItem</code> variable contains the Undo menu item.
	 */
	JMenuItem undoMenuItem = null;

	/**
	 * The <code>redoMenuItem</code> variable contains the Redo menu item.
	 */
	JMenuItem redoMenuItem = null;

	/**
	 * The <code>matchLetterCaseCheckBoxMenuItem</code> variable contains the Match Letter Case check box menu item.
	 */
	JCheckBoxMenuItem matchLetterCaseCheckBoxMenuItem = null;

	/**
	 * The <code>matchLineStartCheckBoxMenuItem</code> variable contains the Match Line Start check box menu item.
	 */
	JCheckBoxMenuItem matchLineStartCheckBoxMenuItem = null;

	/**
	 * The <code>matchLineEndCheckBoxMenuItem</code> variable contains the Match Line End check box menu item.
	 */
	JCheckBoxMenuItem matchLineEndCheckBoxMenuItem = null;

	/**
	 * The <code>toolsMenu</code> variable contains the tools menu.
	 */
	private JMenu toolsMenu = null;

	/**
	 * The <code>toolsMenuIndex</code> variable contains the tools menu index.
	 */
	private int toolsMenuIndex = -1;

	/**
	 * The <code>contentPane</code> variable contains the content pane.
	 */
	private Container contentPane = null;

	/**
	 * The <code>gridBagConstraints</code> variable contains the grid bag constraints.
	 */
	private GridBagConstraints gridBagConstraints = null;

	/**
	 * The <code>saveButton</code> variable contains the Save button.
	 */
	JButton saveButton = null;

	/**
	 * The <code>cutButton</code> variable contains the Cut button.
	 */
	JButton cutButton = null;

	/**
	 * The <code>copyButton</code> variable contains the Copy button.
	 */
	JButton copyButton = null;

	/**
	 * The <code>undoButton</code> variable contains the Undo button.
	 */
	JButton undoButton = null;

	/**
	 * The <code>redoButton</code> variable contains the Redo button.
	 */
	JButton redoButton = null;

	/**
	 * The <code>endLinesButtonGroup</code> variable contains the end lines button group.
	 */
	private ButtonGroup endLinesButtonGroup = null;

	/**
	 * The <code>tabbedPane</code> variable contains the tabbed pane.
	 */
	JTabbedPane tabbedPane = null;

	/**
	 * The <code>tabIndex</code> variable contains the tab index. The tab index is the index of the selected tab.
	 */
	private int tabIndex = -1;

	/**
	 * The <code>undoManager</code> variable contains the undo manager.
	 */
	ExtendedUndoManager undoManager = null;

	/**
	 * The <code>lineNumberBorder</code> variable contains the line number border.
	 */
	LineNumberBorder lineNumberBorder = new LineNumberBorder(true);

	/**
	 * The <code>textArea</code> variable contains the edit text area.
	 */
	EditTextArea textArea = null;

	/**
	 * The <code>findField</code> variable contains the find field.
	 */
	ExtendedJTextField findField = null;

	/**
	 * The <code>replaceField</code> variable contains the replace field.
	 */
	ExtendedJTextField replaceField = null;

	/**
	 * The <code>messageDialog</code> variable contains the message dialog.
	 */
	MessageDialog messageDialog = null;

	/**
	 * The <code>popupMenu</code> variable contains the popup menu.
	 */
	JPopupMenu popupMenu = null;

	/**
	 * The <code>savePopupMenuItem</code> variable contains the Save popup menu item.
	 */
	JMenuItem savePopupMenuItem = null;

	/**
	 * The <code>cutPopupMenuItem</code> variable contains the Cut popup menu item.
	 */
	JMenuItem cutPopupMenuItem = null;

	/**
	 * The <code>copyPopupMenuItem</code> variable contains the Copy popup menu item.
	 */
	JMenuItem copyPopupMenuItem = null;

	/**
	 * The <code>uppercasePopupMenuItem</code> variable contains the Uppercase popup menu item.
	 */
	JMenuItem uppercasePopupMenuItem = null;

	/**
	 * The <code>lowercasePopupMenuItem</code> variable contains the Lowercase popup menu item.
	 */
	JMenuItem lowercasePopupMenuItem = null;

	/**
	 * The <code>undoPopupMenuItem</code> variable contains the Undo popup menu item.
	 */
	JMenuItem undoPopupMenuItem = null;

	/**
	 * The <code>redoPopupMenuItem</code> variable contains the Redo popup menu item.
	 */
	JMenuItem redoPopupMenuItem = null;

	/**
	 * The <code>fileChooser</code> variable contains the file chooser.
	 */
	ExtendedJFileChooser fileChooser = null;

	/**
	 * The <code>tabs</code> variable contains the tabs.
	 */
	private static ArrayList tabs = new ArrayList();

	/**
	 * The <code>endOfLine</code> variable contains the end-of-line character.
	 */
	String endOfLine = null;

	/**
	 * The <code>tabSize</code> variable contains the tab size.
	 */
	int tabSize = 4;

	/**
	 * The <code>border</code> variable contains the border.
	 */
	Border border = lineNumberBorder;

	/**
	 * The <code>wordWrap</code> variable contains the word wrap.
	 */
	boolean wordWrap = false;

	/**
	 * The <code>headerAndFooter</code> variable contains the header and footer.
	 */
	boolean headerAndFooter = true;

	/**
	 * The <code>instance</code> variable contains the static instance.
	 */
	static Edit instance = null;

	/**
	 * The <code>focusOwner</code> variable contains the focus owner. The focus owner is the source which most recently
	 * received a focus gained event.
	 */
	Object focusOwner = null;

	/**
	 * The <code>Edit</code> constructor instantiates this class and saves all input parameters.
	 * 
	 * @param filePath
	 *            is the file path
	 */
	public Edit(String filePath) {
		// With embedded set to null, this constructor always builds a standalone Edit.
		this(null, filePath, -1, null, null);
	}

	/**
	 * The <code>Edit</code> constructor instantiates this class and saves all input parameters.
	 * 
	 * @param directoryPath
	 *            is the directory path
	 * @param filePath
	 *            is the file path
	 * @param lineIndex
	 *            is the line index
	 * @param selection
	 *            is the selection
	 * @param embedded
	 *            is the embedded
	 */
	public Edit(String directoryPath, String filePath, int lineIndex, String selection, EmbeddedEdit embedded) {
		super("Edit");

		// This is set before any builder runs. isStandalone, isEmbedded and the static tab helpers
		// all read this field and return early while it is null. Each new Edit replaces the
		// previous static instance.
		instance = this;

		this.directoryPath = directoryPath;
		this.filePath = filePath;
		this.lineIndex = lineIndex;
		this.selection = selection;
		// embedded must be assigned before the create calls below, because isStandalone() decides
		// which menu items, buttons, popup items and the file chooser get created.
		this.embedded = embedded;

		// Create message dialog
		messageDialog = new MessageDialog(this);

		// Create Edit
		createEventListeners();
		// The order matters. The menu bar and tool bar create the buttons and menu items that
		// createTab enables and disables. The grid bag layout must exist before anything is added.
		// The tabbed pane must precede the focus policy, which needs textArea, findField and
		// replaceField to be non-null.
		createMenuBar();
		createGridBagLayout();
		createToolBar();
		createTabbedPane();
		createLabel("Find");
		findField = createTextField("Find Next Match");
		createLabel("Replace");
		replaceField = createTextField("Replace Current Match");
		createFocusTraversalPolicy();

		// Create file chooser
		if (isStandalone()) {
			// Only a standalone Edit has a file chooser. setSelectedFile returns early while it is
			// null.
			createFileChooser();
		}

		// Update event listeners
		updateEventListeners();

		// Initialize Edit
		addWindowListener(new ExtendedWindowAdapter(this));
		// Closing the frame does nothing by itself. The window adapter routes the close through
		// the "Exit Edit" file action instead.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setIconImage(Utilities.getFieldBirdImage());
		// This must come before setLocation, since the embedded position uses getWidth(), which
		// reflects the packed size only after this call.
		pack();
		// A standalone frame goes to the top-left corner. An embedded frame goes flush with the
		// screen's right edge: a 1920 screen and an 800 frame give x = 1120.
		setLocation(isStandalone() ? 0 : getToolkit().getScreenSize().width - getWidth(), 0);
		setVisible(true);

		// Create focus manager
		if (isStandalone()) {
			// The focus manager is replaced only in standalone mode.
			FocusManager.setCurrentManager(new ExtendedDefaultFocusManager());
		}

		// Set keyboard focus
		Utilities.setKeyboardFocus(textArea);

		// Read file into first tab
		focusOwner = textArea;
		// Embedded paths are relative to directoryPath, so the two are joined before the file is
		// checked.
		if (isEmbedded()) {
			// This assigns the constructor parameter, not the field. The file checks and the read
			// below use the joined path, while this.filePath, and so the first Tab record, keeps
			// the path relative to directoryPath.
			filePath = directoryPath + File.separator + filePath;
		}
		// With no file, only the empty "New File" tab created above remains.
		if (filePath == null) {
			return;
		}
		File file = new File(filePath);
		// An existing file that cannot be read, a directory, and a missing path each produce their
		// own error message, and nothing is loaded.
		if (file.isFile()) {
			if (file.canRead()) {
				// The file is read on a separate thread, along with the line index and selection
				// to restore.
				new ReadFileThread(this, filePath, lineIndex, selection).start();
			} else {
				String message = "File isn't readable" + "\n" + file.getAbsolutePath();
				messageDialog.showErrorDialog(message);
			}
		} else if (file.isDirectory()) {
			String message = "File isn't file" + "\n" + file.getAbsolutePath();
			messageDialog.showErrorDialog(message);
		} else {
			String message = "File doesn't exist" + "\n" + file.getAbsolutePath();
			messageDialog.showErrorDialog(message);
		}
	}

	/**
	 * The <code>main</code> method is the main program that takes arguments from the command line and instantiates
	 * Edit.
	 * 
	 * @param args
	 *            is the argument array
	 */
	public static void main(String[] args) {

		// Check arguments
		String path = args.length == 0 ? null : args.length == 1 ? args[0] : "-help";
		// With no arguments the path is null and an empty tab opens. With exactly one argument it
		// is the path. Two or more arguments become "-help". Any single argument starting with "-"
		// also prints help, so such a file name cannot be opened from the command line.
		if ((path != null) && path.startsWith("-")) {
			printHelp();
			return;
		}

		// Update user interface defaults
		updateUserInterfaceDefaults();

		// Invoke Edit runnable
		SwingUtilities.invokeLater(new CreateEditRunnable(path == null ? null : Utilities.getCanonicalPath(path)));
	}

	/**
	 * The <code>printHelp</code> method prints the help.
	 */
	private static void printHelp() {
		System.out.println("\nUsage:\n    java -jar Edit.jar [-help] [file]\n\nOptions:\n    -help = print help\n\n"
				+ "    file  = file path\n\nDescription:\n    Lightweight text editor for creating and editing text files.");
	}

	/**
	 * The <code>updateUserInterfaceDefaults</code> method updates the user interface defaults.
	 */
	private static void updateUserInterfaceDefaults() {
		// Components read these defaults when they install their UI, so these lines must run
		// before the first Edit is built. ColorUIResource marks them as look-and-feel values.
		UIManager.put("Label.foreground", new ColorUIResource(102, 102, 153));
		UIManager.put("TitledBorder.titleColor", new ColorUIResource(102, 102, 153));
		UIManager.put("ToolTipUI", "javax.swing.plaf.basic.BasicToolTipUI");
	}

	/**
	 * The <code>createEventListeners</code> method creates the event listeners.
	 */
	private void createEventListeners() {
		// All listeners are created before any menu or button, because every create call passes
		// one in.
		fileActionListener = new FileActionListener(this);
		editActionListener = new EditActionListener(this);
		searchActionListener = new SearchActionListener(this);
		helpActionListener = new HelpActionListener(this);
		optionsItemListener = new OptionsItemListener(this);
		viewItemListener = new ViewItemListener(this);
		tabChangeListener = new TabChangeListener(this);
		plainDocumentListener = new PlainDocumentListener(this);
		selectionCaretListener = new SelectionCaretListener(this);
		mouseListener = new ExtendedMouseAdapter(this);
		focusListener = new ExtendedFocusAdapter(this);
	}

	/**
	 * The <code>createMenuBar</code> method creates the menu bar.
	 */
	private void createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		createFileMenu(menuBar);
		createEditMenu(menuBar);
		createSearchMenu(menuBar);
		createOptionsMenu(menuBar);
		createViewMenu(menuBar);
		createToolsMenu(menuBar);
		createHelpMenu(menuBar);
	}

	/**
	 * The <code>createFileMenu</code> method creates the file menu.
	 * 
	 * @param menuBar
	 *            is the menu bar
	 */
	private void createFileMenu(JMenuBar menuBar) {

		// Create File menu
		JMenu fileMenu = new JMenu("File");
		// The tooltip lists only the items that exist in the current mode.
		fileMenu.setToolTipText(isStandalone() ? "New, Open, Close, Save, Print, Properties, Browse, Delete and Exit"
				: "Close, Save, Print, Properties and Exit");
		menuBar.add(fileMenu);

		// Create New and Open menu items
		if (isStandalone()) {
			createMenuItem(fileMenu, "New", "Create New File", NEW_KEYSTROKE, fileActionListener);
			createMenuItem(fileMenu, "Open", "Open File", OPEN_KEYSTROKE, fileActionListener);
		}

		// Create Close menu item
		createMenuItem(fileMenu, "Close", "Close File", CLOSE_KEYSTROKE, fileActionListener);

		// Add separator
		fileMenu.addSeparator();

		// Create Save and Save As menu items
		// This item starts disabled. createTab and selectTab then set it per tab, together with
		// its button and popup twin.
		saveMenuItem = createMenuItem(fileMenu, "Save", "Save File", SAVE_KEYSTROKE, fileActionListener, false);
		if (isStandalone()) {
			createMenuItem(fileMenu, "Save As", "Save As File", SAVE_AS_KEYSTROKE, fileActionListener);
		}

		// Add separator
		fileMenu.addSeparator();

		// Create Page Setup and Print menu items
		createMenuItem(fileMenu, "Page Setup", "Change Page Setup", PAGE_SETUP_KEYSTROKE, fileActionListener);
		createMenuItem(fileMenu, "Print", "Print File", PRINT_KEYSTROKE, fileActionListener);

		// Add separator
		fileMenu.addSeparator();

		// Create Properties, Browse and Delete menu items
		createMenuItem(fileMenu, "Properties", "Show File Properties", fileActionListener);
		if (isStandalone()) {
			createMenuItem(fileMenu, "Browse", "Browse File", fileActionListener);
			createMenuItem(fileMenu, "Delete", "Delete File or Directory", fileActionListener);
		}

		// Add separator
		fileMenu.addSeparator();

		// Create Exit menu item
		createMenuItem(fileMenu, "Exit", "Exit Edit", fileActionListener);
	}

	/**
	 * The <code>createEditMenu</code> method creates the edit menu.
	 * 
	 * @param menuBar
	 *            is the menu bar
	 */
	private void createEditMenu(JMenuBar menuBar) {

		// Create Edit menu
		JMenu editMenu = new JMenu("Edit");
		editMenu.setToolTipText("Select, Cut, Copy, Paste, Convert, Indent and Undo");
		menuBar.add(editMenu);

		// Create Select All and Select Group menu items
		createMenuItem(editMenu, "Select All", "Select All Text", SELECT_ALL_KEYSTROKE, editActionListener);
		createMenuItem(editMenu, "Select Group", "Select Text in Group", SELECT_GROUP_KEYSTROKE, editActionListener);

		// Add separator
		editMenu.addSeparator();

		// Create Cut, Copy and Paste menu items
		// Cut, Copy, Uppercase and Lowercase start disabled. They are kept in step with their
		// buttons and popup items per tab.
		cutMenuItem = createMenuItem(editMenu, "Cut", "Cut Selected Text to Clipboard", CUT_KEYSTROKE,
				editActionListener, false);
		copyMenuItem = createMenuItem(editMenu, "Copy", "Copy Selected Text to Clipboard", COPY_KEYSTROKE,
				editActionListener, false);
		createMenuItem(editMenu, "Paste", "Paste Clipboard on Selected Text", PASTE_KEYSTROKE, editActionListener);

		// Add separator
		editMenu.addSeparator();

		// Create Uppercase and Lowercase menu items
		uppercaseMenuItem = createMenuItem(editMenu, "Convert to Uppercase", "Convert Selected Text to Uppercase",
				UPPERCASE_KEYSTROKE, editActionListener, false);
		lowercaseMenuItem = createMenuItem(editMenu, "Convert to Lowercase", "Convert Selected Text to Lowercase",
				LOWERCASE_KEYSTROKE, editActionListener, false);

		// Add separator
		editMenu.addSeparator();

		// Create Indent and Unindent menu items
		createMenuItem(editMenu, "Indent", "Indent Selected Text", INDENT_KEYSTROKE, editActionListener);
		createMenuItem(editMenu, "Unindent", "Unindent Selected Text", UNINDENT_KEYSTROKE, editActionListener);

		// Add separator
		editMenu.addSeparator();

		// Create Undo and Redo menu items
		undoMenuItem = createMenuItem(editMenu, "Undo", "Undo Last Edit", UNDO_KEYSTROKE, editActionListener, false);
		redoMenuItem = createMenuItem(editMenu, "Redo", "Redo Last Undone Edit", REDO_KEYSTROKE, editActionListener,
				false);
	}

	/**
	 * The <code>createSearchMenu</code> method creates the search menu.
	 * 
	 * @param menuBar
	 *            is the menu bar
	 */
	private void createSearchMenu(JMenuBar menuBar) {

		// Create Search menu
		JMenu searchMenu = new JMenu("Search");
		searchMenu.setToolTipText("Find and Replace");
		menuBar.add(searchMenu);

		// Create Find First, Find Next, Find Previous and Find Last menu items
		createMenuItem(searchMenu, "Find First", "Find First Match", FIND_FIRST_KEYSTROKE, searchActionListener);
		createMenuItem(searchMenu, "Find Next", "Find Next Match", FIND_NEXT_KEYSTROKE, searchActionListener);
		createMenuItem(searchMenu, "Find Previous", "Find Previous Match", FIND_PREVIOUS_KEYSTROKE,
				searchActionListener);
		createMenuItem(searchMenu, "Find Last", "Find Last Match", FIND_LAST_KEYSTROKE, searchActionListener);

		// Add separator
		searchMenu.addSeparator();

		// Create Replace Current, Replace Next, Replace Previous and Replace All menu items
		createMenuItem(searchMenu, "Replace Current", "Replace Current Match", REPLACE_CURRENT_KEYSTROKE,
				searchActionListener);
		createMenuItem(searchMenu, "Replace Next", "Replace Next Match", REPLACE_NEXT_KEYSTROKE, searchActionListener);
		createMenuItem(searchMenu, "Replace Previous", "Replace Previous Match", REPLACE_PREVIOUS_KEYSTROKE,
				searchActionListener);
		createMenuItem(searchMenu, "Replace All", "Replace All Matches", REPLACE_ALL_KEYSTROKE, searchActionListener);
	}

	/**
	 * The <code>createOptionsMenu</code> method creates the options menu.
	 * 
	 * @param menuBar
	 *            is the menu bar
	 */
	private void createOptionsMenu(JMenuBar menuBar) {

		// Create Options menu
		JMenu optionsMenu = new JMenu("Options");
		optionsMenu.setToolTipText("Match and End");
		menuBar.add(optionsMenu);

		// Create Match menu items
		// Matching letter case is on by default. The line start and line end options default to
		// off.
		matchLetterCaseCheckBoxMenuItem = createCheckBoxMenuItem(optionsMenu, "Match Letter Case", true);

		// Add separator
		optionsMenu.addSeparator();

		// Create Line menu items
		matchLineStartCheckBoxMenuItem = createCheckBoxMenuItem(optionsMenu, "Match Line Start");
		matchLineEndCheckBoxMenuItem = createCheckBoxMenuItem(optionsMenu, "Match Line End");

		// Add separator
		optionsMenu.addSeparator();

		// Create End menu items
		createEndLinesButtonGroup(optionsMenu);
	}

	/**
	 * The <code>createCheckBoxMenuItem</code> method creates a check box menu item.
	 * 
	 * @param menu
	 *            is the menu
	 * @param text
	 *            is the text
	 * @return the check box menu item
	 */
	private JCheckBoxMenuItem createCheckBoxMenuItem(JMenu menu, String text) {
		return createCheckBoxMenuItem(menu, text, false);
	}

	/**
	 * The <code>createCheckBoxMenuItem</code> method creates a check box menu item.
	 * 
	 * @param menu
	 *            is the menu
	 * @param text
	 *            is the text
	 * @param isSelected
	 *            is the is selected flag
	 * @return the check box menu item
	 */
	private JCheckBoxMenuItem createCheckBoxMenuItem(JMenu menu, String text, boolean isSelected) {
		JCheckBoxMenuItem checkBoxMenuItem = new JCheckBoxMenuItem(text);
		checkBoxMenuItem.setSelected(isSelected);
		menu.add(checkBoxMenuItem);
		return checkBoxMenuItem;
	}

	/**
	 * The <code>createEndLinesButtonGroup</code> method creates the end lines button group.
	 * 
	 * @param menu
	 *            is the menu
	 */
	private void createEndLinesButtonGroup(JMenu menu) {
		endLinesButtonGroup = new ButtonGroup();
		// At most one of the three items is preselected: the one equal to the platform line
		// separator.
		createRadioButtonMenuItem(menu, "End Lines with Return", optionsItemListener, endLinesButtonGroup, Environment.LINE_SEPARATOR
				.equals("\r"));
		createRadioButtonMenuItem(menu, "End Lines with Newline", optionsItemListener, endLinesButtonGroup, Environment.LINE_SEPARATOR
				.equals("\n"));
		createRadioButtonMenuItem(menu, "End Lines with Return and Newline", optionsItemListener, endLinesButtonGroup,
				Environment.LINE_SEPARATOR.equals("\r\n"));
	}

	/**
	 * The <code>createViewMenu</code> method creates the view menu.
	 * 
	 * @param menuBar
	 *            is the menu bar
	 */
	private void createViewMenu(JMenuBar menuBar) {

		// Create View menu
		JMenu viewMenu = new JMenu("View");
		viewMenu.setToolTipText(isStandalone() ? "Expand, Show, Wrap and Print" : "Expand and Wrap");
		menuBar.add(viewMenu);

		// Create Expand button group
		createExpandTabsButtonGroup(viewMenu);

		// Add separator
		if (isStandalone()) {
			viewMenu.addSeparator();
		}

		// Create Show button group
		if (isStandalone()) {
			createShowLineNumbersButtonGroup(viewMenu);
		}

		// Add separator
		viewMenu.addSeparator();

		// Create Wrap button group
		createWrapLinesButtonGroup(viewMenu);

		// Add separator
		if (isStandalone()) {
			viewMenu.addSeparator();
		}

		// Create Print button group
		if (isStandalone()) {
			createPrintPagesButtonGroup(viewMenu);
		}
	}

	/**
	 * The <code>createExpandTabsButtonGroup</code> method creates the expand tabs button group.
	 * 
	 * @param menu
	 *            is the menu
	 */
	private void createExpandTabsButtonGroup(JMenu menu) {
		ButtonGroup buttonGroup = new ButtonGroup();
		// Four spaces is preselected to match the tabSize default of 4.
		createRadioButtonMenuItem(menu, "Expand Tabs to 4 Spaces", viewItemListener, buttonGroup, true);
		createRadioButtonMenuItem(menu, "Expand Tabs to 8 Spaces", viewItemListener, buttonGroup);
	}

	/**
	 * The <code>createShowLineNumbersButtonGroup</code> method creates the show line numbers button group.
	 * 
	 * @param menu
	 *            is the menu
	 */
	private void createShowLineNumbersButtonGroup(JMenu menu) {
		ButtonGroup buttonGroup = new ButtonGroup();
		// Show is preselected to match the default border, which is the line number border.
		createRadioButtonMenuItem(menu, "Show Line Numbers", viewItemListener, buttonGroup, true);
		createRadioButtonMenuItem(menu, "Hide Line Numbers", viewItemListener, buttonGroup);
	}

	/**
	 * The <code>createWrapLinesButtonGroup</code> method creates the wrap lines button group.
	 * 
	 * @param menu
	 *            is the menu
	 */
	private void createWrapLinesButtonGroup(JMenu menu) {
		ButtonGroup buttonGroup = new ButtonGroup();
		// Characters is preselected to match the wordWrap default of false.
		createRadioButtonMenuItem(menu, "Wrap Lines at Characters", viewItemListener, buttonGroup, true);
		createRadioButtonMenuItem(menu, "Wrap Lines at Words", viewItemListener, buttonGroup);
	}

	/**
	 * The <code>createPrintPagesButtonGroup</code> method creates the print pages button group.
	 * 
	 * @param menu
	 *            is the menu
	 */
	private void createPrintPagesButtonGroup(JMenu menu) {
		ButtonGroup buttonGroup = new ButtonGroup();
		// With header and footer is preselected to match the headerAndFooter default of true.
		createRadioButtonMenuItem(menu, "Print Pages With Header And Footer", viewItemListener, buttonGroup, true);
		createRadioButtonMenuItem(menu, "Print Pages Without Header And Footer", viewItemListener, buttonGroup);
	}

	/**
	 * The <code>createRadioButtonMenuItem</code> method creates a radio button menu item.
	 * 
	 * @param menu
	 *            is the menu
	 * @param text
	 *            is the text
	 * @param itemListener
	 *            is the item listener
	 * @param buttonGroup
	 *            is the button group
	 */
	private void createRadioButtonMenuItem(JMenu menu, String text, ItemListener itemListener, ButtonGroup buttonGroup) {
		createRadioButtonMenuItem(menu, text, itemListener, buttonGroup, false);
	}

	/**
	 * The <code>createRadioButtonMenuItem</code> method creates a radio button menu item.
	 * 
	 * @param menu
	 *            is the menu
	 * @param text
	 *            is the text
	 * @param itemListener
	 *            is the item listener
	 * @param buttonGroup
	 *            is the button group
	 * @param isSelected
	 *            is the is selected flag
	 */
	private void createRadioButtonMenuItem(JMenu menu, String text, ItemListener itemListener, ButtonGroup buttonGroup,
			boolean isSelected) {
		JRadioButtonMenuItem radioButtonMenuItem = new JRadioButtonMenuItem(text);
		radioButtonMenuItem.addItemListener(itemListener);
		// The action command equals the label text. getEndOfLine(String) and selectEndLines
		// compare against these exact labels, so renaming an End Lines item requires changing
		// those comparisons too.
		radioButtonMenuItem.setActionCommand(text);
		radioButtonMenuItem.setSelected(isSelected);
		menu.add(radioButtonMenuItem);
		buttonGroup.add(radioButtonMenuItem);
	}

	/**
	 * The <code>createToolsMenu</code> method creates the tools menu in the menu bar.
	 * 
	 * @param menuBar
	 *            is the menu bar
	 */
	private void createToolsMenu(JMenuBar menuBar) {
		if (isStandalone()) {
			return;
		}
		// The embedding host supplies the tools menu. On null, nothing is added and toolsMenuIndex
		// stays -1.
		toolsMenu = embedded.getToolsMenu();
		if (toolsMenu == null) {
			return;
		}
		// The index is taken before the add, so it is the tools menu's own position. With File,
		// Edit, Search, Options and View already added, it is 5.
		toolsMenuIndex = menuBar.getMenuCount();
		menuBar.add(toolsMenu);
	}

	/**
	 * The <code>createHelpMenu</code> method creates the help menu.
	 * 
	 * @param menuBar
	 *            is the menu bar
	 */
	private void createHelpMenu(JMenuBar menuBar) {

		// Create Help menu
		JMenu helpMenu = new JMenu("Help");
		helpMenu.setToolTipText("Getting Started and About");
		// The glue pushes Help to the right end of the menu bar.
		menuBar.add(Box.createHorizontalGlue());
		menuBar.add(helpMenu);

		// Create Getting Started menu item
		if (isStandalone()) {
			createMenuItem(helpMenu, "Getting Started", "Browse Getting Started", helpActionListener);

			// Add separator
			helpMenu.addSeparator();
		}

		// Create About menu item
		createMenuItem(helpMenu, "About", "About Edit", helpActionListener);
	}

	/**
	 * The <code>createGridBagLayout</code> method creates the grid bag layout.
	 */
	private void createGridBagLayout() {

		// Create grid bag layout
		contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		gridBagConstraints = new GridBagConstraints();
		// This sets a one-pixel inset on every side, shared by all components through the reused
		// constraints.
		gridBagConstraints.insets.top = 1;
		gridBagConstraints.insets.left = 1;
		gridBagConstraints.insets.bottom = 1;
		gridBagConstraints.insets.right = 1;
	}

	/**
	 * The <code>createToolBar</code> method creates the tool bar.
	 */
	private void createToolBar() {

		// Create tool bar
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// The same constraints object is reused for every component, and values persist between
		// adds. Each creator therefore sets fill, gridwidth and both weights itself. REMAINDER
		// ends the row, so the tool bar sits alone in its row.
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		contentPane.add(toolBar, gridBagConstraints);

		// Create buttons
		if (isStandalone()) {
			createButton(toolBar, NEW_IMAGE_FILE_PATH, "Create New File", fileActionListener);
			createButton(toolBar, OPEN_IMAGE_FILE_PATH, "Open File", fileActionListener);
		}
		createButton(toolBar, CLOSE_IMAGE_FILE_PATH, "Close File", fileActionListener);
		toolBar.addSeparator();
		saveButton = createButton(toolBar, SAVE_IMAGE_FILE_PATH, "Save File", fileActionListener, false);
		toolBar.addSeparator();
		createButton(toolBar, PRINT_IMAGE_FILE_PATH, "Print File", fileActionListener);
		toolBar.addSeparator();
		cutButton = createButton(toolBar, CUT_IMAGE_FILE_PATH, "Cut Selected Text to Clipboard", editActionListener,
				false);
		copyButton = createButton(toolBar, COPY_IMAGE_FILE_PATH, "Copy Selected Text to Clipboard", editActionListener,
				false);
		createButton(toolBar, PASTE_IMAGE_FILE_PATH, "Paste Clipboard on Selected Text", editActionListener);
		toolBar.addSeparator();
		undoButton = createButton(toolBar, UNDO_IMAGE_FILE_PATH, "Undo Last Edit", editActionListener, false);
		redoButton = createButton(toolBar, REDO_IMAGE_FILE_PATH, "Redo Last Undone Edit", editActionListener, false);
		toolBar.addSeparator();
		createButton(toolBar, FIND_IMAGE_FILE_PATH, "Find First Match", searchActionListener);
		// The same Find icon is rotated by -90, 90 and 180 to tell Next, Previous and Last apart.
		createButton(toolBar, FIND_IMAGE_FILE_PATH, -90, "Find Next Match", searchActionListener);
		createButton(toolBar, FIND_IMAGE_FILE_PATH, 90, "Find Previous Match", searchActionListener);
		createButton(toolBar, FIND_IMAGE_FILE_PATH, 180, "Find Last Match", searchActionListener);
		toolBar.addSeparator();
		createButton(toolBar, REPLACE_IMAGE_FILE_PATH, "Replace Current Match", searchActionListener);
		createButton(toolBar, REPLACE_IMAGE_FILE_PATH, -90, "Replace Next Match", searchActionListener);
		createButton(toolBar, REPLACE_IMAGE_FILE_PATH, 90, "Replace Previous Match", searchActionListener);
		createButton(toolBar, REPLACE_ALL_IMAGE_FILE_PATH, "Replace All Matches", searchActionListener);
	}

	/**
	 * The <code>createButton</code> method creates a button.
	 * 
	 * @param toolBar
	 *            is the tool bar
	 * @param filePath
	 *            is the file path
	 * @param description
	 *            is the description
	 * @param actionListener
	 *            is the action listener
	 * @return the button
	 */
	private JButton createButton(JToolBar toolBar, String filePath, String description, ActionListener actionListener) {
		return createButton(toolBar, filePath, 0, description, actionListener, true);
	}

	/**
	 * The <code>createButton</code> method creates a button.
	 * 
	 * @param toolBar
	 *            is the tool bar
	 * @param filePath
	 *            is the file path
	 * @param description
	 *            is the description
	 * @param actionListener
	 *            is the action listener
	 * @param isEnabled
	 *            is the is enabled flag
	 * @return the button
	 */
	private JButton createButton(JToolBar toolBar, String filePath, String description, ActionListener actionListener,
			boolean isEnabled) {
		return createButton(toolBar, filePath, 0, description, actionListener, isEnabled);
	}

	/**
	 * The <code>createButton</code> method creates a button.
	 * 
	 * @param toolBar
	 *            is the tool bar
	 * @param filePath
	 *            is the file path
	 * @param angle
	 *            is the angle
	 * @param description
	 *            is the description
	 * @param actionListener
	 *            is the action listener
	 * @return the button
	 */
	private JButton createButton(JToolBar toolBar, String filePath, double angle, String description,
			ActionListener actionListener) {
		return createButton(toolBar, filePath, angle, description, actionListener, true);
	}

	/**
	 * The <code>createButton</code> method creates a button.
	 * 
	 * @param toolBar
	 *            is the tool bar
	 * @param filePath
	 *            is the file path
	 * @param angle
	 *            is the angle
	 * @param description
	 *            is the description
	 * @param actionListener
	 *            is the action listener
	 * @param isEnabled
	 *            is the is enabled flag
	 * @return the button
	 */
	private JButton createButton(JToolBar toolBar, String filePath, double angle, String description,
			ActionListener actionListener, boolean isEnabled) {
		ImageIcon imageIcon = Utilities.getImageIcon(filePath);
		// An angle of 0 keeps the original icon without rotating it.
		if (angle != 0.0) {
			imageIcon = Utilities.rotateImageIcon(toolBar, imageIcon, angle);
		}
		JButton button = new JButton(imageIcon);
		button.addActionListener(actionListener);
		// The action command is the description text. open() and windowClosing drive
		// fileActionListener with the same kind of strings ("Open File", "Exit Edit"), so a button
		// and a menu item with equal descriptions trigger the same action.
		button.setActionCommand(description);
		button.setEnabled(isEnabled);
		button.setFocusPainted(false);
		button.setToolTipText(description);
		toolBar.add(button);
		return button;
	}

	/**
	 * The <code>createTabbedPane</code> method creates the tabbed pane.
	 */
	private void createTabbedPane() {
		tabbedPane = new JTabbedPane();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		contentPane.add(tabbedPane, gridBagConstraints);

		// Create popup menu
		createPopupMenu();

		// Create tab
		createTab();
	}

	/**
	 * The <code>createTextArea</code> method creates the text area in a scroll pane which is added to the tabbed pane.
	 */
	void createTextArea() {

		// Create text area
		tabIndex = tabbedPane.getTabCount();
		textArea = new EditTextArea();

		textArea.addCaretListener(selectionCaretListener);
		textArea.addFocusListener(focusListener);
		textArea.addMouseListener(mouseListener);
		textArea.setAutomaticIndentingEnabled(true);
		textArea.setBorder(border);
		// Line wrap is always on. Only wrapStyleWord changes, which switches between wrapping at
		// characters and wrapping at words.
		textArea.setLineWrap(true);
		textArea.setTabSize(tabSize);
		textArea.setWrapStyleWord(wordWrap);

		// Create undo manager
		undoManager = new ExtendedUndoManager(this);
		undoManager.updateVariables();
		textArea.getDocument().addUndoableEditListener(undoManager);

		// Create Scroll pane
		ExtendedJScrollPane scrollPane = new ExtendedJScrollPane(textArea, ExtendedJScrollPane.VERTICAL_SCROLLBAR_ONLY);

		// Create tab
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// The GridBagConstraints argument is neither a String nor an Icon, so JTabbedPane takes no
		// title from it. The real title is set later by setTabTitle in createTab.
		tabbedPane.add(scrollPane, gridBagConstraints, tabIndex);
		// The listener is detached while the new tab is selected. Otherwise tab-switch handling
		// would run before createTab has appended this tab's record to tabs, and the indices in
		// tabs and tabbedPane would briefly disagree.
		tabbedPane.removeChangeListener(tabChangeListener);
		tabbedPane.setSelectedIndex(tabIndex);
		tabbedPane.addChangeListener(tabChangeListener);

		// Remove key strokes
		InputMap inputMap = textArea.getInputMap();
		Utilities.removeKeyStroke(inputMap, SELECT_ALL_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, FIND_PREVIOUS_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, COPY_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, CTRL_D);
		Utilities.removeKeyStroke(inputMap, REPLACE_PREVIOUS_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, FIND_NEXT_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, SELECT_GROUP_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, INDENT_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, UNINDENT_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, LOWERCASE_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, NEW_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, OPEN_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, PRINT_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, REPLACE_CURRENT_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, SAVE_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, REPLACE_NEXT_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, UPPERCASE_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, PASTE_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, CLOSE_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, CUT_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, REDO_KEYSTROKE);
		Utilities.removeKeyStroke(inputMap, UNDO_KEYSTROKE);
	}

	/**
	 * The <code>createPopupMenu</code> method creates the popup menu.
	 */
	private void createPopupMenu() {

		// Create popup menu
		popupMenu = new JPopupMenu();

		// Create Open menu item
		if (isStandalone()) {
			createMenuItem(popupMenu, "Open", "Open File", fileActionListener);
		}

		// Create Close menu item
		createMenuItem(popupMenu, "Close", "Close File", fileActionListener);

		// Add separator
		popupMenu.addSeparator();

		// Create Save and Save As menu items
		savePopupMenuItem = createMenuItem(popupMenu, "Save", "Save File", fileActionListener, false);
		if (isStandalone()) {
			createMenuItem(popupMenu, "Save As", "Save As File", fileActionListener);
		}

		// Add separator
		popupMenu.addSeparator();

		// Create Cut, Copy and Paste menu items
		cutPopupMenuItem = createMenuItem(popupMenu, "Cut", "Cut Selected Text to Clipboard", editActionListener, false);
		copyPopupMenuItem = createMenuItem(popupMenu, "Copy", "Copy Selected Text to Clipboard", editActionListener,
				false);
		createMenuItem(popupMenu, "Paste", "Paste Clipboard on Selected Text", editActionListener);

		// Add separator
		popupMenu.addSeparator();

		// Create Uppercase and Lowercase menu items
		uppercasePopupMenuItem = createMenuItem(popupMenu, "Uppercase", "Convert Selected Text to Uppercase",
				editActionListener, false);
		lowercasePopupMenuItem = createMenuItem(popupMenu, "Lowercase", "Convert Selected Text to Lowercase",
				editActionListener, false);

		// Add separator
		popupMenu.addSeparator();

		// Create Indent and Unindent menu items
		createMenuItem(popupMenu, "Indent", "Indent Selected Text", editActionListener);
		createMenuItem(popupMenu, "Unindent", "Unindent Selected Text", editActionListener);

		// Add separator
		popupMenu.addSeparator();

		// Create Undo and Redo menu items
		undoPopupMenuItem = createMenuItem(popupMenu, "Undo", "Undo Last Edit", editActionListener, false);
		redoPopupMenuItem = createMenuItem(popupMenu, "Redo", "Redo Last Undone Edit", editActionListener, false);
	}

	/**
	 * The <code>createMenuItem</code> method creates a menu item.
	 * 
	 * @param component
	 *            is the component
	 * @param name
	 *            is the name
	 * @param description
	 *            is the description
	 * @param actionListener
	 *            is the action listener
	 * @return the menu item
	 */
	private JMenuItem createMenuItem(JComponent component, String name, String description,
			ActionListener actionListener) {
		return createMenuItem(component, name, description, null, actionListener, true);
	}

	/**
	 * The <code>createMenuItem</code> method creates a menu item.
	 * 
	 * @param component
	 *            is the component
	 * @param name
	 *            is the name
	 * @param description
	 *            is the description
	 * @param actionListener
	 *            is the action listener
	 * @param isEnabled
	 *            is the is enabled flag
	 * @return the menu item
	 */
	private JMenuItem createMenuItem(JComponent component, String name, String description,
			ActionListener actionListener, boolean isEnabled) {
		return createMenuItem(component, name, description, null, actionListener, isEnabled);
	}

	/**
	 * The <code>createMenuItem</code> method creates a menu item.
	 * 
	 * @param component
	 *            is the component
	 * @param name
	 *            is the name
	 * @param description
	 *            is the description
	 * @param keyStroke
	 *            is the key stroke
	 * @param actionListener
	 *            is the action listener
	 * @return the menu item
	 */
	private JMenuItem createMenuItem(JComponent component, String name, String description, KeyStroke keyStroke,
			ActionListener actionListener) {
		return createMenuItem(component, name, description, keyStroke, actionListener, true);
	}

	/**
	 * The <code>createMenuItem</code> method creates a menu item.
	 * 
	 * @param component
	 *            is the component
	 * @param name
	 *            is the name
	 * @param description
	 *            is the description
	 * @param keyStroke
	 *            is the key stroke
	 * @param actionListener
	 *            is the action listener
	 * @param isEnabled
	 *            is the is enabled flag
	 * @return the menu item
	 */
	private JMenuItem createMenuItem(JComponent component, String name, String description, KeyStroke keyStroke,
			ActionListener actionListener, boolean isEnabled) {
		JMenuItem menuItem = new JMenuItem(name);
		menuItem.addActionListener(actionListener);
		menuItem.setAccelerator(keyStroke);
		menuItem.setActionCommand(description);
		menuItem.setEnabled(isEnabled);
		menuItem.setToolTipText(description);
		component.add(menuItem);
		return menuItem;
	}

	/**
	 * The <code>createLabel</code> method creates a label.
	 * 
	 * @param text
	 *            is the text
	 */
	private void createLabel(String text) {

		// Create label
		JLabel label = new JLabel(text);
		label.setHorizontalAlignment(SwingConstants.TRAILING);

		// Create grid bag
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// The label takes one cell with no extra width, so the text field next to it, which ends
		// the row, absorbs any horizontal growth.
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		contentPane.add(label, gridBagConstraints);
	}

	/**
	 * The <code>createTextField</code> method creates a text field.
	 * 
	 * @param actionCommand
	 *            is the action command
	 * @return the extended JText field
	 */
	private ExtendedJTextField createTextField(String actionCommand) {

		// Create text field
		ExtendedJTextField textField = new ExtendedJTextField(20);
		textField.addActionListener(searchActionListener);
		textField.addFocusListener(focusListener);
		// The field's commands reuse the menu command strings. Pressing Enter in the find field
		// acts as Find Next, and pressing Enter in the replace field acts as Replace Current.
		textField.setActionCommand(actionCommand);

		// Create grid bag
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		contentPane.add(textField, gridBagConstraints);
		return textField;
	}

	/**
	 * The <code>createFocusTraversalPolicy</code> method creates the focus traversal policy.
	 */
	private void createFocusTraversalPolicy() {
		// Control-Tab and Control-Shift-Tab cycle text area, find field, replace field and back.
		// Plain Tab is left alone because a text area inserts a tab character for it.
		textArea.getInputMap().put(NEXT_FOCUS_KEYSTROKE, "next-focus");
		textArea.getInputMap().put(PREVIOUS_FOCUS_KEYSTROKE, "previous-focus");
		textArea.getActionMap().put("next-focus", FocusAction.createNextFocusAction(findField));
		textArea.getActionMap().put("previous-focus", FocusAction.createPreviousFocusAction(replaceField));

		findField.getInputMap().put(NEXT_FOCUS_KEYSTROKE, "next-focus");
		findField.getInputMap().put(PREVIOUS_FOCUS_KEYSTROKE, "previous-focus");
		findField.getActionMap().put("next-focus", FocusAction.createNextFocusAction(replaceField));
		findField.getActionMap().put("previous-focus", FocusAction.createPreviousFocusAction(textArea));

		replaceField.getInputMap().put(NEXT_FOCUS_KEYSTROKE, "next-focus");
		replaceField.getInputMap().put(PREVIOUS_FOCUS_KEYSTROKE, "previous-focus");
		replaceField.getActionMap().put("next-focus", FocusAction.createNextFocusAction(textArea));
		replaceField.getActionMap().put("previous-focus", FocusAction.createPreviousFocusAction(findField));
	}

	/**
	 * The <code>createFileChooser</code> method creates the file chooser.
	 */
	private void createFileChooser() {

		// Create file chooser
		fileChooser = new ExtendedJFileChooser(Environment.USER_DIRECTORY_PATH);
		fileChooser.addChoosableFileFilter(ASM_FILE_FILTER);
		fileChooser.addChoosableFileFilter(BAT_FILE_FILTER);
		fileChooser.addChoosableFileFilter(C_FILE_FILTER);
		fileChooser.addChoosableFileFilter(CPP_FILE_FILTER);
		fileChooser.addChoosableFileFilter(CS_FILE_FILTER);
		fileChooser.addChoosableFileFilter(CSS_FILE_FILTER);
		fileChooser.addChoosableFileFilter(DTD_FILE_FILTER);
		fileChooser.addChoosableFileFilter(H_FILE_FILTER);
		fileChooser.addChoosableFileFilter(HTML_FILE_FILTER);
		fileChooser.addChoosableFileFilter(INC_FILE_FILTER);
		fileChooser.addChoosableFileFilter(JAVA_FILE_FILTER);
		fileChooser.addChoosableFileFilter(JS_FILE_FILTER);
		fileChooser.addChoosableFileFilter(JSP_FILE_FILTER);
		fileChooser.addChoosableFileFilter(JSPF_FILE_FILTER);
		fileChooser.addChoosableFileFilter(M_FILE_FILTER);
		fileChooser.addChoosableFileFilter(MF_FILE_FILTER);
		fileChooser.addChoosableFileFilter(PHP_FILE_FILTER);
		fileChooser.addChoosableFileFilter(PL_FILE_FILTER);
		fileChooser.addChoosableFileFilter(PROPERTIES_FILE_FILTER);
		fileChooser.addChoosableFileFilter(PY_FILE_FILTER);
		fileChooser.addChoosableFileFilter(SH_FILE_FILTER);
		fileChooser.addChoosableFileFilter(SQL_FILE_FILTER);
		fileChooser.addChoosableFileFilter(TAG_FILE_FILTER);
		fileChooser.addChoosableFileFilter(TAGF_FILE_FILTER);
		fileChooser.addChoosableFileFilter(TLD_FILE_FILTER);
		fileChooser.addChoosableFileFilter(TXT_FILE_FILTER);
		fileChooser.addChoosableFileFilter(VBS_FILE_FILTER);
		fileChooser.addChoosableFileFilter(WSDL_FILE_FILTER);
		fileChooser.addChoosableFileFilter(XHTML_FILE_FILTER);
		fileChooser.addChoosableFileFilter(XIB_FILE_FILTER);
		fileChooser.addChoosableFileFilter(XML_FILE_FILTER);
		fileChooser.addChoosableFileFilter(XSL_FILE_FILTER);
		fileChooser.addChoosableFileFilter(YAML_FILE_FILTER);
		// Each addChoosableFileFilter call makes the added filter current. Without resetting here,
		// the chooser would open showing only YAML files.
		fileChooser.setFileFilter(fileChooser.getAcceptAllFileFilter());
		fileChooser.setFileHidingEnabled(false);
		// Directories can be chosen so that the Delete action can act on a directory.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fileChooser.setMultiSelectionEnabled(false);

		// Add mouse listener to file filter combo box
		JComboBox comboBox = getFileFilterComboBox(fileChooser);
		FileFilterMouseAdapter fileFilterMouseAdapter = new FileFilterMouseAdapter(comboBox);
		comboBox.addMouseListener(fileFilterMouseAdapter);
		// The listener is also put on the combo box's first child. Mouse events go to the deepest
		// component under the pointer, so clicks there would not reach the combo box itself.
		comboBox.getComponent(0).addMouseListener(fileFilterMouseAdapter);
	}

	/**
	 * The <code>getFileFilterComboBox</code> method gets the file filter combo box from the JFileChooser.
	 * 
	 * @param container
	 *            is the container
	 * @return the JComboBox for the choosable file filter
	 */
	private JComboBox getFileFilterComboBox(Container container) {
		// This is a depth-first search that descends only into JPanels. The filter combo box is
		// recognised by holding a FileFilter as its selected item, and the first match wins. It
		// returns null when there is no match.
		int n = container.getComponentCount();
		for (int i = 0; i < n; i++) {
			Component component = container.getComponent(i);
			if (component instanceof JComboBox) {
				JComboBox comboBox = (JComboBox) component;
				if (comboBox.getSelectedItem() instanceof FileFilter) {
					return comboBox;
				}
			} else if (component instanceof JPanel) {
				JComboBox comboBox = getFileFilterComboBox((JPanel) component);
				if (comboBox != null) {
					return comboBox;
				}
			}
		}
		return null;
	}

	/**
	 * The <code>updateEventListeners</code> method updates the event listeners.
	 */
	private void updateEventListeners() {
		fileActionListener.updateVariables();
		editActionListener.updateVariables();
		searchActionListener.updateVariables();
		helpActionListener.updateVariables();
		optionsItemListener.updateVariables();
		viewItemListener.updateVariables();
		tabChangeListener.updateVariables();
		plainDocumentListener.updateVariables();
		selectionCaretListener.updateVariables();
		// The undo manager only exists once createTabbedPane has created the first tab, which is
		// why this runs after the tabbed pane is built.
		undoManager.updateVariables();
	}

	/**
	 * The <code>isStandalone</code> method gets the is standalone flag.
	 * 
	 * @return true if and only if Edit is standalone
	 */
	static boolean isStandalone() {
		// Before any Edit exists, both isStandalone and isEmbedded return false.
		if (instance == null) {
			return false;
		}
		return (instance.embedded == null);
	}

	/**
	 * The <code>isEmbedded</code> method gets the is embedded flag.
	 * 
	 * @return true if and only if Edit is embedded
	 */
	static boolean isEmbedded() {
		if (instance == null) {
			return false;
		}
		return (instance.embedded != null);
	}

	/**
	 * The <code>setFrameTitle</code> method sets the frame title.
	 * 
	 * @param filePath
	 *            is the file path
	 */
	private static void setFrameTitle(String filePath) {
		if (instance == null) {
			return;
		}
		if (filePath == null) {
			instance.setTitle("Edit");
		} else {
			instance.setTitle("Edit " + filePath);
		}
	}

	/**
	 * The <code>setTabTitle</code> method sets the selected tab title and tool-tip text.
	 * 
	 * @param filePath
	 *            is the file path
	 */
	private static void setTabTitle(String filePath) {
		if (instance == null) {
			return;
		}
		int tabIndex = instance.tabbedPane.getSelectedIndex();
		if (tabIndex < 0) {
			return;
		}
		setTabTitle(tabIndex, filePath);
	}

	/**
	 * The <code>setTabTitle</code> method sets the specified tab title and tool-tip text.
	 * 
	 * @param tabIndex
	 *            is the tab index
	 * @param filePath
	 *            is the file path
	 */
	private static void setTabTitle(int tabIndex, String filePath) {
		if (instance == null) {
			return;
		}
		JTabbedPane tabbedPane = instance.tabbedPane;
		if (filePath == null) {
			// A null path gives the title "New File" and no tooltip. isTabTitle relies on this.
			tabbedPane.setTitleAt(tabIndex, "New File");
			tabbedPane.setToolTipTextAt(tabIndex, null);
		} else {
			tabbedPane.setTitleAt(tabIndex, new File(filePath).getName());
			// Embedded tabs store a path relative to directoryPath, so the tooltip shows the
			// joined path.
			tabbedPane.setToolTipTextAt(tabIndex, isStandalone() ? filePath : instance.directoryPath + File.separator
					+ filePath);
		}
	}

	/**
	 * The <code>isTabTitle</code> method gets the is tab title flag.
	 * 
	 * @return true if and only if the selected tab title is initialized to "New File"
	 */
	static boolean isTabTitle() {
		if (instance == null) {
			return false;
		}
		int tabIndex = instance.tabbedPane.getSelectedIndex();
		if (tabIndex < 0) {
			return false;
		}
		// This is also false when the selected index has no Tab record, because getFilePath
		// returns null for out-of-range indices.
		return (getFilePath(tabIndex) == null);
	}

	/**
	 * The <code>getEndOfLine</code> method gets the end-of-line character.
	 * 
	 * @return the end-of-line character.
	 */
	static String getEndOfLine() {
		if (instance == null) {
			return null;
		}
		// The selected item's action command is its label, which is mapped back to a line
		// separator.
		return getEndOfLine(instance.endLinesButtonGroup.getSelection().getActionCommand());
	}

	/**
	 * The <code>getEndOfLine</code> method gets the end-of-line character.
	 * 
	 * @param name
	 *            is the name
	 * @return the end-of-line character.
	 */
	static String getEndOfLine(String name) {
		// Any name other than the three labels yields null.
		String endOfLine = null;
		if (name.equals("End Lines with Return")) {
			endOfLine = "\r";
		} else if (name.equals("End Lines with Newline")) {
			endOfLine = "\n";
		} else if (name.equals("End Lines with Return and Newline")) {
			endOfLine = "\r\n";
		}
		return endOfLine;
	}

	/**
	 * The <code>selectEndLines</code> method selects the end lines button group using the default line separator.
	 */
	static void selectEndLines() {
		selectEndLines(null);
	}

	/**
	 * The <code>selectEndLines</code> method selects the end lines button group using the specified line separator.
	 * 
	 * @param endOfLine
	 *            is the end-of-line character
	 */
	static void selectEndLines(String endOfLine) {
		if (instance == null) {
			return;
		}
		if (endOfLine == null) {
			// null stands for the platform line separator.
			endOfLine = Environment.LINE_SEPARATOR;
		}
		String text = null;
		if (endOfLine.equals("\r")) {
			text = "End Lines with Return";
		} else if (endOfLine.equals("\n")) {
			text = "End Lines with Newline";
		} else if (endOfLine.equals("\r\n")) {
			text = "End Lines with Return and Newline";
		} else {
			// Any other sequence leaves both the field and the selection unchanged.
			return;
		}
		instance.endOfLine = endOfLine;
		ButtonGroup buttonGroup = instance.endLinesButtonGroup;
		Enumeration enumeration = buttonGroup.getElements();
		while (enumeration.hasMoreElements()) {
			JRadioButtonMenuItem endMenuItem = (JRadioButtonMenuItem) enumeration.nextElement();
			if (endMenuItem.getText().equals(text)) {
				if (!buttonGroup.isSelected(endMenuItem.getModel())) {
					buttonGroup.setSelected(endMenuItem.getModel(), true);
				}
				break;
			}
		}
	}

	/**
	 * The <code>setProperties</code> method sets the tab size, border and word wrap of the text area.
	 */
	private static void setProperties() {
		if (instance == null) {
			return;
		}
		EditTextArea textArea = instance.textArea;
		int tabSize = instance.tabSize;
		Border border = instance.border;
		boolean wordWrap = instance.wordWrap;
		// Each property is applied and repainted only when it differs. The settings are
		// instance-wide, so each text area picks them up when its tab is selected.
		if (tabSize != textArea.getTabSize()) {
			textArea.setTabSize(tabSize);
			textArea.getParent().repaint();
		}
		if (border != textArea.getBorder()) {
			textArea.setBorder(border);
			textArea.getParent().repaint();
		}
		if (wordWrap != textArea.getWrapStyleWord()) {
			textArea.setWrapStyleWord(wordWrap);
			textArea.getParent().repaint();
		}
	}

	/**
	 * The <code>setToolsMenu</code> method sets the tools menu.
	 */
	private static void setToolsMenu() {
		if (instance == null) {
			return;
		}
		if (Edit.isStandalone()) {
			return;
		}
		instance.toolsMenu = instance.embedded.getToolsMenu();
		// This is a no-op when the host supplies no tools menu, or when none was added at
		// construction and the index is still -1.
		if ((instance.toolsMenu == null) || (instance.toolsMenuIndex < 0)) {
			return;
		}
		JMenuBar menuBar = instance.getJMenuBar();
		// Whatever JMenu sits at the recorded index is removed before inserting. This way each
		// tab's tools menu replaces the previous one instead of stacking. The count check keeps
		// remove within range.
		if (menuBar.getComponentCount() > instance.toolsMenuIndex && menuBar.getComponent(instance.toolsMenuIndex) instanceof JMenu) {
			menuBar.remove(instance.toolsMenuIndex);
		}
		menuBar.add(instance.toolsMenu, instance.toolsMenuIndex);
	}

	/**
	 * The <code>setComboBoxes</code> method sets the combo boxes of the embedded instance.
	 */
	static void setComboBoxes() {
		if (instance == null) {
			return;
		}
		if (isStandalone()) {
			return;
		}
		// The host's combo boxes are updated only when a file path is known.
		if (instance.filePath == null) {
			return;
		}
		instance.embedded.setComboBoxes(instance.filePath);
	}

	/**
	 * The <code>setSelectedFile</code> method sets the selected file in to the file chooser.
	 * 
	 * @param filePath
	 *            is the file path
	 */
	static void setSelectedFile(String filePath) {
		if (instance == null) {
			return;
		}
		if (instance.fileChooser == null) {
			return;
		}
		if (filePath == null) {
			// With no path, the no-argument overload is used.
			instance.fileChooser.setSelectedFile();
		} else {
			instance.fileChooser.setSelectedFile(new File(filePath));
		}
	}

	/**
	 * The <code>open</code> method opens the specified file.
	 * 
	 * @param directoryPath
	 *            is the directory path
	 * @param filePath
	 *            is the file path
	 * @param embedded
	 *            is the embedded instance
	 */
	public static void open(String directoryPath, String filePath, EmbeddedEdit embedded) {
		open(directoryPath, filePath, -1, embedded);
	}

	/**
	 * The <code>open</code> method opens the specified file.
	 * 
	 * @param directoryPath
	 *            is the directory path
	 * @param filePath
	 *            is the file path
	 * @param lineIndex
	 *            is the line index
	 * @param embedded
	 *            is the embedded instance
	 */
	public static void open(String directoryPath, String filePath, int lineIndex, EmbeddedEdit embedded) {
		open(directoryPath, filePath, lineIndex, null, embedded);
	}

	/**
	 * The <code>open</code> method opens the specified file. First check if the file is already being edited.
	 * 
	 * @param directoryPath
	 *            is the directory path
	 * @param filePath
	 *            is the file path
	 * @param lineIndex
	 *            is the line index
	 * @param selection
	 *            is the selection
	 * @param embedded
	 *            is the embedded instance
	 */
	public static void open(String directoryPath, String filePath, int lineIndex, String selection,
			EmbeddedEdit embedded) {
		// With no Edit yet, the frame is built later on the event thread, so this returns before
		// instance exists. Calls made right after it still see null and get -1 from getTabIndex.
		if (instance == null) {
			new EditThread(directoryPath, filePath, lineIndex, selection, embedded).start();
			return;
		}
		// A file that is already open is only selected and shown, not read again.
		int i = getTabIndex(directoryPath, filePath);
		if (i > -1) {
			show(i);
		} else {
			// The request parameters travel through the instance fields, because the event below
			// carries only the command string.
			instance.directoryPath = directoryPath;
			instance.filePath = filePath;
			instance.lineIndex = lineIndex;
			instance.selection = selection;
			instance.embedded = embedded;
			ActionEvent e = new ActionEvent(instance, ActionEvent.ACTION_PERFORMED, "Open File");
			instance.fileActionListener.actionPerformed(e);
		}
	}

	/**
	 * The <code>select</code> method selects the specified file.
	 * 
	 * @param directoryPath
	 *            is the directory path
	 * @param filePath
	 *            is the file path
	 */
	public static void select(String directoryPath, String filePath) {
		if (instance == null) {
			return;
		}
		int i = getTabIndex(directoryPath, filePath);
		if (i <= -1) {
			return;
		}
		// select only switches the tab. show also restores an iconified frame and moves the
		// keyboard focus.
		SwingUtilities.invokeLater(new ShowEditRunnable(i, false));
	}

	/**
	 * The <code>show</code> method shows the file at the specified tab index.
	 * 
	 * @param tabIndex
	 *            is the tab index
	 */
	public static void show(int tabIndex) {
		if (instance == null) {
			return;
		}
		SwingUtilities.invokeLater(new ShowEditRunnable(tabIndex, true));
	}

	/**
	 * The <code>getTabIndex</code> method gets the tab index for the specified file path.
	 * 
	 * @param filePath
	 *            is the file path
	 * @return the tab index
	 */
	public static int getTabIndex(String filePath) {
		if (instance == null) {
			return -1;
		}
		return getTabIndex(null, filePath);
	}

	/**
	 * The <code>getTabIndex</code> method gets the tab index for the specified directory and file path.
	 * 
	 * @param directoryPath
	 *            is the directory path
	 * @param filePath
	 *            is the file path
	 * @return the tab index
	 */
	public static int getTabIndex(String directoryPath, String filePath) {
		if (instance == null) {
			return -1;
		}
		// Position i in tabs is the same tab as index i in tabbedPane. createTab appends to both,
		// and removeTab removes at the selected index, so any other insertion or removal must keep
		// the two lists aligned.
		int n = tabs.size();
		for (int i = 0; i < n; i++) {
			Tab tab = (Tab) tabs.get(i);
			if (tab == null) {
				continue;
			}
			// New or cleared tabs have no file path and never match.
			if (tab.filePath == null) {
				continue;
			}
			if (tab.directoryPath == null) {
				// A tab without a directory matches only a request that also has no directory and
				// the identical file path.
				if ((directoryPath == null) && tab.filePath.equals(filePath)) {
					return i;
				}
			} else {
				if (tab.directoryPath.equals(directoryPath)) {
					if (tab.filePath.equals(filePath)) {
						return i;
					}
					// filePath might be a directory path
					if (tab.filePath.startsWith(filePath + File.separator) && new File(directoryPath, filePath).isDirectory()) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * The <code>getTabCount</code> method gets the tab count.
	 * 
	 * @return the tab count
	 */
	public static int getTabCount() {
		if (instance == null) {
			return 0;
		}
		return instance.tabbedPane.getTabCount();
	}

	/**
	 * The <code>getFilePath</code> method gets the file path for the specified tab index.
	 * 
	 * @param tabIndex
	 *            is the tab index
	 * @return the file path
	 */
	public static String getFilePath(int tabIndex) {
		// An out-of-range index gives null, the same as a tab with no file.
		if (tabIndex < 0 || tabIndex >= tabs.size()) {
			return null;
		}
		Tab tab = (Tab) tabs.get(tabIndex);
		if (tab == null) {
			return null;
		}
		if (tab.directoryPath == null) {
			return tab.filePath;
		}
		// This joins directory and file. For example, "/work" and "src/A.java" give
		// "/work/src/A.java" on a system using "/".
		return tab.directoryPath + File.separator + tab.filePath;
	}

	/**
	 * The <code>getTextArea</code> method gets the text area for the specified tab index.
	 * 
	 * @param tabIndex
	 *            is the tab index
	 * @return the text area
	 */
	public static EditTextArea getTextArea(int tabIndex) {
		return ((Tab) tabs.get(tabIndex)).textArea;
	}

	/**
	 * The <code>createTab</code> method creates a tab and updates the GUI.
	 */
	static void createTab() {
		if (instance == null) {
			return;
		}
		// The text area and undo manager are created first, so that instance.textArea and
		// instance.undoManager refer to the new ones when they are copied into the Tab below.
		instance.createTextArea();

		// Create new tab
		Tab tab = new Tab();
		tab.directoryPath = instance.directoryPath;
		tab.filePath = instance.filePath;
		tab.lineIndex = instance.lineIndex;
		tab.selection = instance.selection;
		tab.embedded = instance.embedded;
		tab.toolsMenu = instance.toolsMenu;
		tab.textArea = instance.textArea;
		tab.undoManager = instance.undoManager;
		tab.endOfLine = instance.endOfLine;
		// The tab is appended last, matching the index that createTextArea took from the old tab
		// count.
		tabs.add(tab);

		// Set enabled
		instance.saveButton.setEnabled(false);
		instance.saveMenuItem.setEnabled(false);
		instance.savePopupMenuItem.setEnabled(false);
		instance.cutButton.setEnabled(false);
		instance.cutMenuItem.setEnabled(false);
		instance.cutPopupMenuItem.setEnabled(false);
		instance.copyButton.setEnabled(false);
		instance.copyMenuItem.setEnabled(false);
		instance.copyPopupMenuItem.setEnabled(false);
		instance.uppercaseMenuItem.setEnabled(false);
		instance.uppercasePopupMenuItem.setEnabled(false);
		instance.lowercaseMenuItem.setEnabled(false);
		instance.lowercasePopupMenuItem.setEnabled(false);
		instance.undoButton.setEnabled(false);
		instance.undoMenuItem.setEnabled(false);
		instance.undoPopupMenuItem.setEnabled(false);
		instance.redoButton.setEnabled(false);
		instance.redoMenuItem.setEnabled(false);
		instance.redoPopupMenuItem.setEnabled(false);

		// Update GUI
		String filePath = instance.filePath;
		setFrameTitle(filePath);
		setTabTitle(filePath);
		// A new tab resets the end-of-line selection and instance.endOfLine to the platform line
		// separator, not to the choice of the tab shown before.
		selectEndLines();
		setProperties();
		setToolsMenu();
		setSelectedFile(filePath);
	}

	/**
	 * The <code>updateTab</code> method saves the current state into the tab that is currently selected.
	 */
	static void updateTab() {
		if (instance == null) {
			return;
		}
		// This writes into the tab recorded in tabIndex, which is the tab being left. It must run
		// before selectTab overwrites tabIndex, or the states would be saved into the newly
		// selected tab.
		int tabIndex = instance.tabIndex;
		if (tabIndex < 0 || tabIndex >= tabs.size()) {
			return;
		}
		Tab tab = (Tab) tabs.get(tabIndex);
		if (tab == null) {
			return;
		}

		// Update tab
		tab.endOfLine = instance.endOfLine;
		// One component per action is enough, because the button, menu item and popup item for
		// that action are always set together. Uppercase and Lowercase have no button, so their
		// menu items are read instead.
		tab.isSaveButtonEnabled = instance.saveButton.isEnabled();
		tab.isCutButtonEnabled = instance.cutButton.isEnabled();
		tab.isCopyButtonEnabled = instance.copyButton.isEnabled();
		tab.isUppercaseButtonEnabled = instance.uppercaseMenuItem.isEnabled();
		tab.isLowercaseButtonEnabled = instance.lowercaseMenuItem.isEnabled();
		tab.isUndoButtonEnabled = instance.undoButton.isEnabled();
		tab.isRedoButtonEnabled = instance.redoButton.isEnabled();
	}

	/**
	 * The <code>updateTab</code> method updates the tab that is currently selected and updates the GUI.
	 * 
	 * @param filePath
	 *            is the file path
	 */
	public static void updateTab(String filePath) {
		if (instance == null) {
			return;
		}
		int tabIndex = instance.tabIndex;
		if (tabIndex < 0 || tabIndex >= tabs.size()) {
			return;
		}
		updateTab(tabIndex, filePath);
	}

	/**
	 * The <code>updateTab</code> method updates the specified tab and updates the GUI.
	 * 
	 * @param tabIndex
	 *            is the tab index
	 * @param filePath
	 *            is the file path
	 */
	public static void updateTab(int tabIndex, String filePath) {

		// Get tab
		Tab tab = (Tab) tabs.get(tabIndex);
		if (tab == null) {
			return;
		}

		// Update tab
		tab.filePath = filePath;

		// Update GUI
		setFrameTitle(filePath);
		setTabTitle(tabIndex, filePath);
	}

	/**
	 * The <code>selectTab</code> method selects the tab that is currently selected and updates the GUI.
	 */
	static void selectTab() {
		if (instance == null) {
			return;
		}
		// selectTab reads the tabbed pane's selection, unlike updateTab(), which uses the recorded
		// tabIndex.
		int tabIndex = instance.tabbedPane.getSelectedIndex();
		if (tabIndex < 0 || tabIndex >= tabs.size()) {
			return;
		}
		Tab tab = (Tab) tabs.get(tabIndex);
		if (tab == null) {
			return;
		}

		// Set selected tab
		instance.tabIndex = tabIndex;
		// The instance fields are a view of the selected tab. Everything acting on the current
		// file reads these, so they must be reloaded on every switch.
		instance.directoryPath = tab.directoryPath;
		instance.filePath = tab.filePath;
		instance.lineIndex = tab.lineIndex;
		instance.selection = tab.selection;
		instance.embedded = tab.embedded;
		instance.toolsMenu = tab.toolsMenu;
		instance.textArea = tab.textArea;
		instance.undoManager = tab.undoManager;
		instance.endOfLine = tab.endOfLine;

		// Set enabled
		instance.saveButton.setEnabled(tab.isSaveButtonEnabled);
		instance.saveMenuItem.setEnabled(tab.isSaveButtonEnabled);
		instance.savePopupMenuItem.setEnabled(tab.isSaveButtonEnabled);
		instance.cutButton.setEnabled(tab.isCutButtonEnabled);
		instance.cutMenuItem.setEnabled(tab.isCutButtonEnabled);
		instance.cutPopupMenuItem.setEnabled(tab.isCutButtonEnabled);
		instance.copyButton.setEnabled(tab.isCopyButtonEnabled);
		instance.copyMenuItem.setEnabled(tab.isCopyButtonEnabled);
		instance.copyPopupMenuItem.setEnabled(tab.isCopyButtonEnabled);
		instance.uppercaseMenuItem.setEnabled(tab.isUppercaseButtonEnabled);
		instance.uppercasePopupMenuItem.setEnabled(tab.isUppercaseButtonEnabled);
		instance.lowercaseMenuItem.setEnabled(tab.isLowercaseButtonEnabled);
		instance.lowercasePopupMenuItem.setEnabled(tab.isLowercaseButtonEnabled);
		instance.undoButton.setEnabled(tab.isUndoButtonEnabled);
		instance.undoMenuItem.setEnabled(tab.isUndoButtonEnabled);
		instance.undoPopupMenuItem.setEnabled(tab.isUndoButtonEnabled);
		instance.redoButton.setEnabled(tab.isRedoButtonEnabled);
		instance.redoMenuItem.setEnabled(tab.isRedoButtonEnabled);
		instance.redoPopupMenuItem.setEnabled(tab.isRedoButtonEnabled);

		// Update GUI
		String filePath = instance.filePath;
		setFrameTitle(filePath);
		setTabTitle(filePath);
		// This restores the tab's own end-of-line choice. A null value falls back to the platform
		// line separator.
		selectEndLines(instance.endOfLine);
		setProperties();
		setToolsMenu();
		setSelectedFile(filePath);
	}

	/**
	 * The <code>clearTab</code> method clears the tab that is currently selected.
	 */
	static void clearTab() {
		if (instance == null) {
			return;
		}
		int tabIndex = instance.tabbedPane.getSelectedIndex();
		if (tabIndex < 0 || tabIndex >= tabs.size()) {
			return;
		}
		Tab tab = (Tab) tabs.get(tabIndex);
		if (tab == null) {
			return;
		}

		// Clear tab
		tab.directoryPath = null;
		tab.filePath = null;
		tab.lineIndex = -1;
		tab.selection = null;
		tab.embedded = null;
		tab.toolsMenu = null;
		tab.endOfLine = null;
		tab.isSaveButtonEnabled = false;
		tab.isCutButtonEnabled = false;
		tab.isCopyButtonEnabled = false;
		tab.isUppercaseButtonEnabled = false;
		tab.isLowercaseButtonEnabled = false;
		tab.isUndoButtonEnabled = false;
		tab.isRedoButtonEnabled = false;
	}

	/**
	 * The <code>removeTab</code> method removes the tab that is currently selected.
	 */
	static void removeTab() {
		if (instance == null) {
			return;
		}
		int tabIndex = instance.tabbedPane.getSelectedIndex();
		if (tabIndex < 0 || tabIndex >= tabs.size()) {
			return;
		}
		Tab tab = (Tab) tabs.get(tabIndex);
		if (tab == null) {
			return;
		}

		// Remove tab
		tab.directoryPath = null;
		tab.filePath = null;
		tab.selection = null;
		tab.embedded = null;
		tab.toolsMenu = null;
		tab.textArea = null;
		tab.undoManager = null;
		tab.endOfLine = null;
		// Later tabs shift down by one: removing index 1 of 3 moves the old index 2 to 1.
		tabs.remove(tabIndex);
	}

	/**
	 * The <code>ExtendedWindowAdapter</code> class extends the WindowAdapter class and overrides the windowActivated,
	 * windowClosing and windowDeiconified methods.
	 */
	private static class ExtendedWindowAdapter extends WindowAdapter {
		/**
		 * The <code>edit</code> variable contains the edit reference.
		 */
		private final Edit edit;

		/**
		 * The <code>ExtendedWindowAdapter</code> constructor instantiates this class and saves the edit.
		 * 
		 * @param edit
		 *            is the edit reference
		 */
		public ExtendedWindowAdapter(Edit edit) {
			super();
			this.edit = edit;
		}

		/**
		 * The <code>windowActivated</code> method sets the combo boxes in the embedded instance, and sets the keyboard
		 * focus.
		 * 
		 * @param e
		 *            is the window event
		 */
		public void windowActivated(WindowEvent e) {
			// On activation, the host's combo boxes are resynced and the focus is returned to the
			// text area.
			setComboBoxes();
			Utilities.setKeyboardFocus(edit.textArea);
		}

		/**
		 * The <code>windowClosing</code> method exits Edit.
		 * 
		 * @param e
		 *            is the window event
		 */
		public void windowClosing(WindowEvent e) {
			// The window close button goes through the same path as File > Exit.
			ActionEvent f = new ActionEvent(edit, ActionEvent.ACTION_PERFORMED, "Exit Edit");
			edit.fileActionListener.actionPerformed(f);
		}

		/**
		 * The <code>windowDeiconified</code> method sets the keyboard focus.
		 * 
		 * @param e
		 *            is the window event
		 */
		public void windowDeiconified(WindowEvent e) {
			Utilities.setKeyboardFocus(edit.textArea);
		}
	}

	/**
	 * The <code>ExtendedFocusAdapter</code> class extends the FocusAdapter class and overrides the focusGained method.
	 */
	private static class ExtendedFocusAdapter extends FocusAdapter {
		/**
		 * The <code>edit</code> variable contains the edit reference.
		 */
		private final Edit edit;

		/**
		 * The <code>ExtendedFocusAdapter</code> constructor instantiates this class and saves the edit reference.
		 * 
		 * @param edit
		 *            is the edit reference
		 */
		public ExtendedFocusAdapter(Edit edit) {
			super();
			this.edit = edit;
		}

		/**
		 * The <code>focusGained</code> method saves a reference to the text area or to the find field into the edit
		 * focus owner variable.
		 * 
		 * @param e
		 *            is the focus event
		 */
		public void focusGained(FocusEvent e) {
			Object source = e.getSource();
			// Only the text area and find field are recorded. Focus on the replace field leaves
			// the previous owner in place.
			if ((source == edit.textArea) || (source == edit.findField)) {
				edit.focusOwner = source;
			}
		}
	}

	/**
	 * The <code>ShowEditRunnable</code> class selects a tab and optionally shows Edit.
	 */
	private static class ShowEditRunnable implements Runnable {
		/**
		 * The <code>tabIndex</code> contains the tab index.
		 */
		private int tabIndex = -1;

		/**
		 * The <code>show</code> variable contains the show flag.
		 */
		private boolean show = false;

		/**
		 * The <code>ShowEditRunnable</code> constructor instantiates this class and saves all input parameters.
		 * 
		 * @param tabIndex
		 *            is the tab index
		 * @param show
		 *            is the show flag
		 */
		public ShowEditRunnable(int tabIndex, boolean show) {
			this.tabIndex = tabIndex;
			this.show = show;
		}

		/**
		 * The <code>run</code> method selects the tab and, if requested, restores Edit and sets the keyboard focus.
		 */
		public void run() {
			if (instance == null) {
				return;
			}

			// Update tab
			updateTab();

			// Set selected index without notifying the tab change listener
			JTabbedPane tabbedPane = instance.tabbedPane;
			// The change listener is removed so that setting the index does not trigger its own
			// tab switch. selectTab below then runs exactly once.
			tabbedPane.removeChangeListener(instance.tabChangeListener);
			tabbedPane.setSelectedIndex(tabIndex);
			tabbedPane.addChangeListener(instance.tabChangeListener);

			// Select tab
			selectTab();

			if (show) {
				// Show Edit
				if (instance.getState() == Frame.ICONIFIED) {
					instance.setState(Frame.NORMAL);
				}

				// Set keyboard focus
				Utilities.setKeyboardFocus(getTextArea(tabIndex));
			}
		}
	}

	/**
	 * The <code>CreateEditRunnable</code> class instantiates the Edit object.
	 */
	private static class CreateEditRunnable implements Runnable {
		/**
		 * The <code>directoryPath</code> variable contains the directory path.
		 */
		private String directoryPath = null;

		/**
		 * The <code>filePath</code> variable contains the file path.
		 */
		private String filePath = null;

		/**
		 * The <code>lineIndex</code> variable contains the line index.
		 */
		private int lineIndex = -1;

		/**
		 * The <code>selection</code> variable contains the selection.
		 */
		private String selection = null;

		/**
		 * The <code>embedded</code> variable contains the embedded instance.
		 */
		private EmbeddedEdit embedded = null;

		/**
		 * The <code>CreateEditRunnable</code> constructor instantiates this class and saves all input parameters.
		 * 
		 * @param filePath
		 *            is the file path
		 */
		public CreateEditRunnable(String filePath) {
			this(null, filePath, -1, null, null);
		}

		/**
		 * The <code>CreateEditRunnable</code> constructor instantiates this class and saves all input parameters.
		 * 
		 * @param directoryPath
		 *            is the directory path
		 * @param filePath
		 *            is the file path
		 * @param lineIndex
		 *            is the line index
		 * @param selection
		 *            is the selection
		 * @param embedded
		 *            is the embedded instance
		 */
		public CreateEditRunnable(String directoryPath, String filePath, int lineIndex, String selection,
				EmbeddedEdit embedded) {
			this.directoryPath = directoryPath;
			this.filePath = filePath;
			this.lineIndex = lineIndex;
			this.selection = selection;
			this.embedded = embedded;
		}

		/**
		 * The <code>run</code> method instantiates the Edit object.
		 */
		public void run() {
			// This runs on the event thread, where the constructor builds and shows the frame. A
			// second open made before the frame existed goes to the frame built by the first.
			if (instance == null) {
				new Edit(directoryPath, filePath, lineIndex, selection, embedded);
			} else {
				open(directoryPath, filePath, lineIndex, selection, embedded);
			}
		}
	}

	/**
	 * Thread that creates Edit for the specified file on the event queue.
	 */
	private static class EditThread extends ExtendedThread {
		/**
		 * The <code>directoryPath</code> variable contains the directory path.
		 */
		private String directoryPath = null;

		/**
		 * The <code>filePath</code> variable contains the file path.
		 */
		private String filePath = null;

		/**
		 * The <code>lineIndex</code> variable contains the line index.
		 */
		private int lineIndex = -1;

		/**
		 * The <code>selection</code> variable contains the selection.
		 */
		private String selection = null;

		/**
		 * The <code>embedded</code> variable contains the embedded instance.
		 */
		private EmbeddedEdit embedded = null;

		/**
		 * The <code>EditThread</code> constructor instantiates this class and saves the file path parameters.
		 * 
		 * @param directoryPath
		 *            is the directory path
		 * @param filePath
		 *            is the file path
		 * @param lineIndex
		 *            is the line index
		 * @param selection
		 *            is the selection
		 * @param embedded
		 *            is the embedded instance
		 */
		public EditThread(String directoryPath, String filePath, int lineIndex, String selection, EmbeddedEdit embedded) {
			this.directoryPath = directoryPath;
			this.filePath = filePath;
			this.lineIndex = lineIndex;
			this.selection = selection;
			this.embedded = embedded;
			setName(Utilities.getUnqualifiedClassName(getClass().getName()));
		}

		/**
		 * The <code>run</code> method invokes the create edit runnable on the event queue.
		 */
		public void run() {
			// The thread only hands over to the event thread. The frame itself is always built
			// there.
			SwingUtilities.invokeLater(new CreateEditRunnable(directoryPath, filePath, lineIndex, selection, embedded));
		}
	}

	/**
	 * The <code>Tab</code> class contains the tab variables.
	 */
	private static class Tab {
		/**
		 * The <code>directoryPath</code> variable contains the directory path.
		 */
		private String directoryPath = null;

		/**
		 * The <code>filePath</code> variable contains the file path.
		 */
		private String filePath = null;

		/**
		 * The <code>lineIndex</code> variable contains the line index.
		 */
		private int lineIndex = -1;

		/**
		 * The <code>selection</code> variable contains the selection.
		 */
		private String selection = null;

		/**
		 * The <code>embedded</code> variable contains the embedded instance.
		 */
		private EmbeddedEdit embedded = null;

		/**
		 * The <code>toolsMenu</code> variable contains the tools menu.
		 */
		private JMenu toolsMenu = null;

		/**
		 * The <code>textArea</code> variable contains the text area.
		 */
		private EditTextArea textArea = null;

		/**
		 * The <code>undoManager</code> variable contains the undo manager.
		 */
		private ExtendedUndoManager undoManager = null;

		/**
		 * The <code>endOfLine</code> variable contains the end-of-line character.
		 */
		private String endOfLine = null;

		/**
		 * The <code>isSaveButtonEnabled</code> variable contains the is save button enabled flag.
		 */
		private boolean isSaveButtonEnabled = false;

		/**
		 * The <code>isCutButtonEnabled</code> variable contains the is cut button enabled flag.
		 */
		private boolean isCutButtonEnabled = false;

		/**
		 * The <code>isCopyButtonEnabled</code> variable contains the is copy button enabled flag.
		 */
		private boolean isCopyButtonEnabled = false;

		/**
		 * The <code>isUppercaseButtonEnabled</code> variable contains the is uppercase enabled flag.
		 */
		private boolean isUppercaseButtonEnabled = false;

		/**
		 * The <code>isLowercaseButtonEnabled</code> variable contains the is lowercase button enabled flag.
		 */
		private boolean isLowercaseButtonEnabled = false;

		/**
		 * The <code>isUndoButtonEnabled</code> variable contains the is undo button flag.
		 */
		private boolean isUndoButtonEnabled = false;

		/**
		 * The <code>isRedoButtonEnabled</code> variable contains the is redo button enabled flag.
		 */
		private boolean isRedoButtonEnabled = false;

		/**
		 * The <code>Tab</code> constructor instantiates this class.
		 */
		public Tab() {
			super();
		}

		/**
		 * The <code>toString</code> method gets the string for debugging.
		 * 
		 * @return the string for debugging
		 */
		public String toString() {
			StringBuffer b = new StringBuffer();
			b.append("directoryPath=").append(directoryPath);
			b.append(" filePath=").append(filePath);
			b.append(" lineIndex=").append(lineIndex);
			b.append(" selection=").append(selection);
			b.append(" embedded=").append(embedded == null ? null : embedded.getClass().getName());
			b.append(" toolsMenu=").append(toolsMenu == null ? null : toolsMenu.getClass().getName());
			b.append(" textArea=").append(textArea == null ? null : textArea.getClass().getName());
			b.append(" undoManager=").append(undoManager == null ? null : undoManager.getClass().getName());
			b.append(" endOfLine=").append(
					endOfLine == null ? null : endOfLine.equals("\r") ? "\\r" : endOfLine.equals("\n") ? "\\n"
							: "\\r\\n");
			b.append(" isSaveButtonEnabled=").append(isSaveButtonEnabled);
			b.append(" isCutButtonEnabled=").append(isCutButtonEnabled);
			b.append(" isCopyButtonEnabled=").append(isCopyButtonEnabled);
			b.append(" isUppercaseButtonEnabled=").append(isUppercaseButtonEnabled);
			b.append(" isLowercaseButtonEnabled=").append(isLowercaseButtonEnabled);
			b.append(" isUndoButtonEnabled=").append(isUndoButtonEnabled);
			b.append(" isRedoButtonEnabled=").append(isRedoButtonEnabled);
			return b.toString();
		}
	}
}
