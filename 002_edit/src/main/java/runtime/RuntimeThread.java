package runtime;

import edit.EmbeddedEdit;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultEditorKit;

import utilities.ExtendedJScrollPane;
import utilities.ExtendedJTextArea;
import utilities.ExtendedJTextField;
import utilities.ExtendedThread;
import utilities.FocusAction;
import utilities.Log;
import utilities.MessageDialog;
import utilities.SelectAllAction;
import utilities.Utilities;

/**
*  <p>  Runs an operating system command, optionally showing its output
*       in a frame.
*  </p>
*/

public class RuntimeThread extends ExtendedThread
{
// Key strokes

private static final  KeyStroke  UP                     =
  KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);

private static final  KeyStroke  DOWN                   =
  KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);

/**
 * The platform's menu modifier, such as Command on macOS and Ctrl elsewhere, is used by the
 * shortcuts below.
 */
private static final  int  MENU_SHORTCUT_MASK           =
  Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

private static final  KeyStroke  SELECT_ALL_KEYSTROKE   =
  KeyStroke.getKeyStroke(KeyEvent.VK_A, MENU_SHORTCUT_MASK);

private static final  KeyStroke  FIND_PREVIOUS_KEYSTROKE =
  KeyStroke.getKeyStroke(KeyEvent.VK_B, MENU_SHORTCUT_MASK);

private static final  KeyStroke  COPY_KEYSTROKE         =
  KeyStroke.getKeyStroke(KeyEvent.VK_C, MENU_SHORTCUT_MASK);

private static final  KeyStroke  FIND_NEXT_KEYSTROKE   =
  KeyStroke.getKeyStroke(KeyEvent.VK_F, MENU_SHORTCUT_MASK);

private static final  KeyStroke  CTRL_TAB               =
  KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_MASK);

private static final  KeyStroke  CTRL_SHIFT_TAB         =
  KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_MASK
                         | KeyEvent.SHIFT_MASK);

private  Component       parent                         = null;
       
       String            title                          = null;
       
private  String          text                           = null;

private  String          message                        = null;

       String            command                        = null;

private  String[]        environment                    = null;

       File              directory                      = null;

       EmbeddedEdit      embedded                       = null;

       MessageDialog     messageDialog                  = null;

private  SearchActionListener  searchActionListener     = null;

       JFrame            frame                          = null;

private  Container       contentPane                    = null;

private  GridBagConstraints  gridBagConstraints         = null;

       ExtendedJTextArea  textArea                      = null;
       
       ExtendedJTextField  textField                    = null;

       boolean           isVisible                      = true;

private  Process         process                        = null;

       PrintWriter       processWriter                  = null;

       int               processReaderCount             = 0;

       /**
        * Starts with room for 50 entries and grows by 50 at a time.
        */
       Vector            textHistoryVector              =
  new Vector (50, 50);

       int               textHistoryIndex               = 0;

/**
*  Constructs a thread instance.
*
*  @param   parent         the parent component of the frame
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   text           If text is not null, an input field is included.
*  @param   message        If message is not null, a message dialog is displayed
*                          if the process produces no output.
*  @param   command        the command line
*  @param   environment    the environment
*  @param   directory      the directory
*  @param   embedded       the embedding editor
*/


private RuntimeThread (Component parent, String title, String text, String message,
  String command, String[] environment, File directory, EmbeddedEdit embedded)
{
  // Names the thread after the class without its package, here "RuntimeThread".
  setName (Utilities.getUnqualifiedClassName (getClass ().getName ()));
  this.parent      = parent;
  this.title       = title;
  this.text        = text;
  this.message     = message;
  this.command     = command;
  this.environment = environment;
  this.directory   = directory;
  this.embedded    = embedded;
}

/**
*  Constructs an RuntimeThread instance.
*
*  @param   command        the command line
*/

public static RuntimeThread create (String command)
{
  // The title, text, message, environment, directory and editor are left null. run supplies the
  // user directory.
  return new RuntimeThread (null, null, null, null, command, null, null, null);
}

/**
*  Constructs an RuntimeThread instance.
*
*  @param   command        the command line
*  @param   directory      the directory
*/

public static RuntimeThread create (String command, File directory)
{
  return new RuntimeThread (null, null, null, null, command, null, directory,
                            null);
}

/**
*  Constructs an RuntimeThread instance.
*
*  @param   parent         the parent component of the frame
*  @param   command        the command line
*/

public static RuntimeThread create (Component parent, String command)
{
  return new RuntimeThread (parent, null, null, null, command, null, null,
                            null);
}

/**
*  Constructs an RuntimeThread instance.
*
*  @param   parent         the parent component of the frame
*  @param   command        the command line
*  @param   directory      the directory
*/

public static RuntimeThread create (Component parent, String command,
  File directory)
{
  return new RuntimeThread (parent, null, null, null, command, null, directory,
                            null);
}

/**
*  Constructs an RuntimeThread instance for a frame.
*
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   command        the command line
*/

public static RuntimeThread createFrame (String title, String command)
{
  return new RuntimeThread (null, title, null, null, command, null, null, null);
}

/**
*  Constructs an RuntimeThread instance for a frame.
*
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   command        the command line
*  @param   directory      the directory
*/

public static RuntimeThread createFrame (String title, String command,
  File directory)
{
  return new RuntimeThread (null, title, null, null, command, null, directory,
                            null);
}

/**
*  Constructs an RuntimeThread instance for a frame.
*
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   command        the command line
*  @param   directory      the directory
*  @param   embedded       the embedding editor
*/

public static RuntimeThread createFrame (String title, String command,
  File directory, EmbeddedEdit embedded)
{
  return new RuntimeThread (null, title, null, null, command, null, directory,
                            embedded);
}

/**
*  Constructs an RuntimeThread instance for a frame.
*
*  @param   parent         the parent component of the frame
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   command        the command line
*/

public static RuntimeThread createFrame (Component parent, String title,
  String command)
{
  return new RuntimeThread (parent, title, null, null, command, null, null,
                            null);
}

/**
*  Constructs an RuntimeThread instance for a frame.
*
*  @param   parent         the parent component of the frame
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   command        the command line
*  @param   directory      the directory
*/

public static RuntimeThread createFrame (Component parent, String title,
  String command, File directory)
{
  return new RuntimeThread (parent, title, null, null, command, null,
                            directory, null);
}

/**
*  Constructs an RuntimeThread instance for a frame.
*
*  @param   parent         the parent component of the frame
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   command        the command line
*  @param   directory      the directory
*  @param   embedded       the embedding editor
*/

public static RuntimeThread createFrame (Component parent, String title,
  String command, File directory, EmbeddedEdit embedded)
{
  return new RuntimeThread (parent, title, null, null, command, null,
                            directory, embedded);
}

/**
*  Constructs an RuntimeThread instance for a frame or dialog.
*
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   message        a message that is displayed if the text area
*                          is empty
*  @param   command        the command line
*/

public static RuntimeThread createFrameOrDialog (String title, String message,
  String command)
{
  return new RuntimeThread (null, title, null, message, command, null, null,
                            null);
}

/**
*  Constructs an RuntimeThread instance for a frame or dialog.
*
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   message        a message that is displayed if the text area
*                          is empty
*  @param   command        the command line
*  @param   directory      the directory
*/

public static RuntimeThread createFrameOrDialog (String title, String message,
  String command, File directory)
{
  return new RuntimeThread (null, title, null, message, command, null,
                            directory, null);
}

/**
*  Constructs an RuntimeThread instance for a frame or dialog.
*
*  @param   parent         the parent component of the frame
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   message        a message that is displayed if the text area
*                          is empty
*  @param   command        the command line
*/

public static RuntimeThread createFrameOrDialog (Component parent, String title,
  String message, String command)
{
  return new RuntimeThread (parent, title, null, message, command, null, null,
                            null);
}

/**
*  Constructs an RuntimeThread instance for a frame or dialog.
*
*  @param   parent         the parent component of the frame
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   message        a message that is displayed if the text area
*                          is empty
*  @param   command        the command line
*  @param   directory      the directory
*/

public static RuntimeThread createFrameOrDialog (Component parent, String title, 
  String message, String command, File directory)
{
  return new RuntimeThread (parent, title, null, message, command, null,
                            directory, null);
}

/**
*  Constructs an RuntimeThread instance for a frame or dialog.
*
*  @param   parent         the parent component of the frame
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   message        a message that is displayed if the text area
*                          is empty
*  @param   command        the command line
*  @param   embedded       the embedding editor
*/

public static RuntimeThread createFrameOrDialog (Component parent, String title,
  String message, String command, EmbeddedEdit embedded)
{
  return new RuntimeThread (parent, title, null, message, command, null, null,
                            embedded);
}

/**
*  Constructs an RuntimeThread instance for a frame and text field.
*
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   text           If text is not null, an input field is included.
*  @param   command        the command line
*/

public static RuntimeThread createFrameWithField (String title, String text,
  String command)
{
  return new RuntimeThread (null, title, text, null, command, null, null, null);
}

/**
*  Constructs an RuntimeThread instance for a frame and text field.
*
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   text           If text is not null, an input field is included.
*  @param   command        the command line
*  @param   embedded       the embedding editor
*/

public static RuntimeThread createFrameWithField (String title, String text,
  String command, EmbeddedEdit embedded)
{
  return new RuntimeThread (null, title, text, null, command, null, null,
                            embedded);
}

/**
*  Constructs an RuntimeThread instance for a frame and text field.
*
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   text           If text is not null, an input field is included.
*  @param   command        the command line
*  @param   directory      the directory
*/

public static RuntimeThread createFrameWithField (String title, String text,
  String command, File directory)
{
  return new RuntimeThread (null, title, text, null, command, null, directory,
                            null);
}

/**
*  Constructs an RuntimeThread instance for a frame and text field.
*
*  @param   title          The title of the frame.  If the title is
*                          null, a frame is not displayed.  An output
*                          field is included if the title is not null.
*  @param   text           If text is not null, an input field is included.
*  @param   command        the command line
*  @param   directory      the directory
*  @param   embedded       the embedding editor
*/

public static RuntimeThread createFrameWithField (String title, String text,
  String command, File directory, EmbeddedEdit embedded)
{
  return new RuntimeThread (null, title, text, null, command, null, directory,
                            embedded);
}

/**
*  Handles thread execution.
*/

public void run ()
{
  String[]  commandTokens;
  int commandIndex = 0;

  if (directory == null)
  {
    // A null directory becomes the user directory here, so the logged directory is the one exec
    // actually uses.
    directory = new File (Environment.USER_DIRECTORY_PATH);
  }

  Log.println ();
  Log.println ("Directory: " + directory);
  Log.println ("Command:   " + command);

  Utilities.showWaitCursor (parent);

  commandTokens = Utilities.getCommandTokens (command);

  // When the command starts with the interpreter prefix, commandIndex skips the prefix's tokens so
  // the error names the program being run, not the interpreter. For a prefix of two tokens,
  // commandIndex is 2 and the third command token is reported. This assumes the command tokens
  // begin with the prefix's tokens.
  if (command.startsWith (Environment.COMMAND_INTERPRETER))
  {
    commandIndex = new StringTokenizer
      (Environment.COMMAND_INTERPRETER).countTokens ();
  }

  MessageDialog  dialog = new MessageDialog ();

  // A null title means no frame, no text area and no input field, so text and message are not used
  // on this path.
  if (title == null)
  {
    try
    {
      // A null environment makes the child inherit this process's environment. Every factory
      // passes null.
      process = Runtime.getRuntime ().exec (commandTokens, environment,
                                            directory);
      // Both output and error are drained on their own threads, so neither pipe can fill and stall
      // the process while this thread blocks in waitFor.
      new ProcessReaderThread (this, process.getInputStream ()).start ();
      new ProcessReaderThread (this, process.getErrorStream ()).start ();
      process.waitFor ();
    }
    catch (IOException ioException)
    {
      // A failed exec puts the operating system error number in the message, and error=2 is the
      // "no such file" code. Only that case gets a dialog; any other failure is only printed.
      if (ioException.getMessage ().indexOf ("error=2") > -1)
      {
      	dialog.showErrorDialog ("Unknown command " + commandTokens[commandIndex]);
      }
      else
      {
        System.out.println (ioException);
      }
    }
    catch (InterruptedException interruptedException)
    {
      System.out.println (interruptedException);
    }
  }
  else
  {
    // Must exist before createFrame, because createMenuItem attaches this listener to the Search
    // menu items.
    searchActionListener = new SearchActionListener (this);
    createFrame (title);
    // The search listener reads this dialog at each action, so it must be set before any search is
    // made. It is set here, after the frame is built and before the process starts.
    messageDialog = new MessageDialog (frame);

    try
    {
      process = Runtime.getRuntime ().exec (commandTokens, environment,
                                            directory);
      new ProcessReaderThread (this, process.getInputStream ()).start ();
      new ProcessReaderThread (this, process.getErrorStream ()).start ();

      // With no input field there is nothing to feed the process, so this thread just waits. The
      // empty-output dialog is shown only when a message was given.
      if (text == null)
      {
        // Wait for process if there is no field.

        process.waitFor ();

        if (message != null)
        {
          // Wait for the reader threads to finish.

          while (processReaderCount > 0) yield ();

          if (textArea.getDocument ().getLength () <= 0)
          {
            // No output from process.

            dialog.showInformationDialog (message);
          }
        }
      }
      else
      {
        // With an input field, the writer stays open until the process ends. It is then closed and
        // replaced with the result of close.
        processWriter = Utilities.createProcessWriter (process);
        process.waitFor ();
        processWriter = Utilities.close (processWriter);
      }
    }
    catch (IOException ioException)
    {
      if (ioException.getMessage ().indexOf ("error=2") > -1)
      {
      	dialog.showErrorDialog ("Unknown command " + commandTokens[commandIndex]);
      }
      else
      {
        System.out.println (ioException);
      }
    }
    catch (InterruptedException interruptedException)
    {
      System.out.println (interruptedException);
    }

    // Reached after an exception as well, so the writer is closed even when exec or waitFor fails.
    processWriter = Utilities.close (processWriter);

    // Wait for the reader threads to finish.

    while (processReaderCount > 0) yield ();

    // Dispose of frame if no output from process.

    if (textArea.getDocument ().getLength () <= 0)
    {
      frame.dispose ();
    }
  }

  Utilities.showDefaultCursor (parent);
}

/**
*  Gets the text area.
*/

public ExtendedJTextArea getTextArea ()
{
  return textArea;
}

/**
 * Only records the flag. Nothing in this class reads it or changes the frame.
 */
public void setVisible (boolean b)
{
  isVisible = b;
}

/**
 * Needs a frame, which run creates only when a title was given.
 */
public void dispose ()
{
  frame.dispose ();
}

/**
*  Creates the frame.
*
*  @param   title          the title of the frame
*/

private void createFrame (String title)
{
  frame = new JFrame (title);
  createMenuBar ();
  // Must run before createTextArea, createLabel and createTextField, which add to contentPane
  // using gridBagConstraints.
  createGridBagLayout ();
  createTextArea ();

  // The label, field and focus bindings come only with an input text, and the focus bindings need
  // both components to exist.
  if (text != null)
  {
    createLabel (text);
    createTextField ();
    createFocusTraversalPolicy ();
  }

  frame.addWindowListener (new ExtendedWindowAdapter (this));
  // Closing is left to ExtendedWindowAdapter, which kills the process before disposing of the
  // frame.
  frame.setDefaultCloseOperation (WindowConstants.DO_NOTHING_ON_CLOSE);
  frame.setIconImage (Utilities.getFieldBirdImage ());
  frame.pack ();
}

/**
*  Creates the menu bar.
*/

private void createMenuBar ()
{
  JMenuBar  menuBar = new JMenuBar (); 
  frame.setJMenuBar (menuBar);
  createSearchMenu (menuBar);
}

/**
*  Creates the search menu.
*/

private void createSearchMenu (JMenuBar menuBar)
{
  JMenu menu = new JMenu ("Search");
  menu.setToolTipText ("Find");
  menuBar.add (menu);
  createMenuItem (menu, "Find Next", Constants.FIND_NEXT_MATCH,
                  FIND_NEXT_KEYSTROKE);
  createMenuItem (menu, "Find Previous", Constants.FIND_PREVIOUS_MATCH,
                  FIND_PREVIOUS_KEYSTROKE);
}

/**
*  Creates a menu item.
*
*  @param   menu           the menu
*  @param   label          the label
*  @param   command        the command
*  @param   shortcut       the keyboard shortcut
*/

private void createMenuItem (JMenu menu, String label, String command,
  KeyStroke shortcut)
{
  JMenuItem menuItem  = new JMenuItem (label);
  menuItem.addActionListener (searchActionListener);
  menuItem.setAccelerator (shortcut);
  menuItem.setActionCommand (command);
  menuItem.setToolTipText (command);
  menu.add (menuItem);
}

/**
*  Creates the grid bag layout.
*/

private void createGridBagLayout ()
{
  contentPane = frame.getContentPane ();
  contentPane.setLayout (new GridBagLayout ());
  gridBagConstraints  = new GridBagConstraints ();
}

/**
*  Creates the text area.
*/

private void createTextArea ()
{
  textArea = new ExtendedJTextArea ();
  textArea.addMouseListener (new ExtendedMouseAdapter (this));
  textArea.setEditable (false);
  // Wrapped lines need no horizontal scrolling, which matches the vertical-only scroll pane below.
  textArea.setLineWrap (true);

  ExtendedJScrollPane  scrollPane = new ExtendedJScrollPane
    (textArea, ExtendedJScrollPane.VERTICAL_SCROLLBAR_ONLY);
  gridBagConstraints.fill      = GridBagConstraints.BOTH;
  // REMAINDER gives the text area a row of its own, and weighty 1.0 gives it all extra height.
  gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
  gridBagConstraints.weightx   = 1.0;
  gridBagConstraints.weighty   = 1.0;
  contentPane.add (scrollPane, gridBagConstraints);

  // Fix input mapping for JTextArea.

  InputMap  inputMap = textArea.getInputMap ();
  // Drops the text area's own bindings for these keystrokes so the Search menu accelerators
  // receive them.
  Utilities.removeKeyStroke (inputMap, FIND_PREVIOUS_KEYSTROKE);
  Utilities.removeKeyStroke (inputMap, FIND_NEXT_KEYSTROKE);
  // The area is read-only, so select-all and copy are bound explicitly to the platform menu
  // shortcut, such as Command on macOS and Ctrl elsewhere.
  inputMap.put (SELECT_ALL_KEYSTROKE, DefaultEditorKit.selectAllAction);
  inputMap.put (COPY_KEYSTROKE, DefaultEditorKit.copyAction);

  ActionMap  actionMap  = textArea.getActionMap ();
  actionMap.put (DefaultEditorKit.selectAllAction, new SelectAllAction ());
  actionMap.put (DefaultEditorKit.copyAction, new DefaultEditorKit.CopyAction ());
}

/**
*  Creates the label.
*/

private void createLabel (String text)
{
  JLabel               label              = new JLabel (text);
  gridBagConstraints.fill         = GridBagConstraints.BOTH;
  // The label takes one cell, and the field's REMAINDER fills the rest of the same row.
  gridBagConstraints.gridwidth    = 1;
  // The constraints object is shared by every add, and GridBagLayout copies it when a component is
  // added. The label's 2-pixel side insets therefore affect only the label, and later components
  // must reset them.
  gridBagConstraints.insets.top   = 0;
  gridBagConstraints.insets.left  = 2;
  gridBagConstraints.insets.bottom= 0;
  gridBagConstraints.insets.right = 2;
  // Zero weights keep the label at its preferred size, so the field takes all extra width.
  gridBagConstraints.weightx      = 0.0;
  gridBagConstraints.weighty      = 0.0;
  contentPane.add (label, gridBagConstraints);
}

/**
*  Creates the text field.
*/

private void createTextField ()
{
  textField = new ExtendedJTextField ();
  textField.addActionListener (new EnterActionListener (this));
  gridBagConstraints.fill         = GridBagConstraints.BOTH;
  gridBagConstraints.gridwidth    = GridBagConstraints.REMAINDER;
  // Resets the insets the label left behind in the shared constraints.
  gridBagConstraints.insets.top   = 0;
  gridBagConstraints.insets.left  = 0;
  gridBagConstraints.insets.bottom= 0;
  gridBagConstraints.insets.right = 0;
  gridBagConstraints.weightx      = 1.0;
  gridBagConstraints.weighty      = 0.0;
  contentPane.add (textField, gridBagConstraints);

  // Fix input mapping for JTextField.

  InputMap  inputMap = textField.getInputMap ();
  // Up and Down in the field step through textHistoryVector.
  inputMap.put (UP, Constants.previousTextAction);
  inputMap.put (DOWN, Constants.nextTextAction);

  ActionMap  actionMap = textField.getActionMap ();
  actionMap.put (Constants.previousTextAction, new PreviousTextAction (this));
  actionMap.put (Constants.nextTextAction, new NextTextAction (this));
}

/**
*  Creates the focus traversal policy.
*/

private void createFocusTraversalPolicy ()
{
  // Ctrl-Tab and Ctrl-Shift-Tab both jump between the only two components, the text area and the
  // field.
  textArea.getInputMap ().put (CTRL_TAB, "next-focus");
  textArea.getInputMap ().put (CTRL_SHIFT_TAB, "previous-focus");
  textArea.getActionMap ().put ("next-focus",
    FocusAction.createNextFocusAction (textField));
  textArea.getActionMap ().put ("previous-focus",
    FocusAction.createPreviousFocusAction (textField));

  textField.getInputMap ().put (CTRL_TAB, "next-focus");
  textField.getInputMap ().put (CTRL_SHIFT_TAB, "previous-focus");
  textField.getActionMap ().put ("next-focus",
    FocusAction.createNextFocusAction (textArea));
  textField.getActionMap ().put ("previous-focus",
    FocusAction.createPreviousFocusAction (textArea));
}

private static class  ExtendedWindowAdapter extends WindowAdapter
{
private final RuntimeThread runtimeThread;

public ExtendedWindowAdapter (RuntimeThread runtimeThread)
{
  this.runtimeThread = runtimeThread;
}

/**
 * Puts keyboard focus in the output area whenever the window is brought forward.
 */
public void windowActivated (WindowEvent windowEvent)
{
  Utilities.setKeyboardFocus (runtimeThread.textArea);
}

public void windowClosing (WindowEvent windowEvent)
{
  // Destroying the process ends the waitFor in run, so run can finish its cleanup and restore the
  // cursor.
  runtimeThread.process.destroy ();
  runtimeThread.frame.setVisible (false);
  runtimeThread.frame.dispose ();
}

/**
 * Restores focus to the output area when the window is restored from an icon.
 */
public void windowDeiconified (WindowEvent windowEvent)
{
  Utilities.setKeyboardFocus (runtimeThread.textArea);
}

} // class ExtendedWindowAdapter

} // class RuntimeThread
