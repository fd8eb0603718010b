/*
 * Provides one application-wide log window whose text area receives the lines written through the
 * static println methods; until a Log is built, those methods print to System.out instead. create
 * builds the single instance and showLog makes it visible. Closing the window only hides it, so
 * its text is still there the next time it is shown.
 */
package utilities;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultEditorKit;

/**
* <code>Log</code> creates and displays text, both from
* the application and from the Java &quot;exception&quot; system.
*
*/
public class Log extends JFrame
{
    // Keystrokes specific to operating system
    private static final int MENU_SHORTCUT_MASK =
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
    /**
     * The menu shortcut mask makes these Ctrl+A and Ctrl+C on most platforms and Command+A and
     * Command+C on macOS.
     */
    private static final KeyStroke SELECT_ALL_KEYSTROKE =
        KeyStroke.getKeyStroke(KeyEvent.VK_A, MENU_SHORTCUT_MASK);
    private static final KeyStroke COPY_KEYSTROKE =
        KeyStroke.getKeyStroke(KeyEvent.VK_C, MENU_SHORTCUT_MASK);

    // Each application has only one log
    private static Log log = null;

    // Components
    private Container contentPane = null;
    private GridBagConstraints gridBagConstraints = null;
    /**
     * Static so the println methods can reach it without an instance; the first Log constructed
     * builds it.
     */
    private static ExtendedJTextArea textArea = null;

    public Log(String title)
    {
        super(title);
        createGridBagLayout();
        createTextArea();
        this.addWindowListener(new ExtendedWindowAdapter());
        // Closing is left to ExtendedWindowAdapter, which hides the window instead of disposing
        // it.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setIconImage(Utilities.getFieldBirdImage());
        this.pack();
    }

    /**
     * Only the first call builds the window and keeps its title; later calls do nothing.
     */
    public static void create(String title)
    {
        if (log == null)
        {
            log = new Log(title);
        }
    }

    /**
    * Define grid bag layout for main content pane.
    */
    private void createGridBagLayout()
    {
        contentPane = this.getContentPane();
        contentPane.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
    }

    /**
    * Define and position text area.
    */
    private void createTextArea()
    {
        // Because textArea is static, only the first Log gets a text area and scroll pane, and a
        // later instance skips this block.
        if (textArea == null)
        {
            // Create text area
            textArea = new ExtendedJTextArea();
            textArea.setEditable(false);
            textArea.setLineWrap(true);
            ExtendedJScrollPane textAreaScrollPane =
                new ExtendedJScrollPane(textArea, ExtendedJScrollPane.VERTICAL_SCROLLBAR_ONLY);
            // Format text area grid bag constraints
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            // Filling both ways with full weight on a row of its own makes the scroll pane take
            // all the space as the window is resized.
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            // Position scroll pane
            contentPane.add(textAreaScrollPane, gridBagConstraints);
            // Bind select-all and copy keystrokes
            InputMap inputMap = textArea.getInputMap();
            // The input map ties the keystrokes to action names, and the action map below ties
            // those names to the actions that run, so both steps are needed.
            inputMap.put(SELECT_ALL_KEYSTROKE, DefaultEditorKit.selectAllAction);
            inputMap.put(COPY_KEYSTROKE, DefaultEditorKit.copyAction);
            ActionMap actionMap = textArea.getActionMap();
            actionMap.put(DefaultEditorKit.selectAllAction, new SelectAllAction());
            actionMap.put(DefaultEditorKit.copyAction, new DefaultEditorKit.CopyAction());
        }
    }

    public static void println()
    {
        if (textArea == null)
        {
            System.out.println();
        }
        else
        {
            textArea.println();
        }
    }

    public static void println(String line)
    {
        if (textArea == null)
        {
            System.out.println(line);
        }
        else
        {
            textArea.println(line);
        }
    }

    /**
     * A blank line is printed before the exception to set it apart from earlier output.
     */
    public static void println(Exception ex)
    {
        if (textArea == null)
        {
            System.out.println();
            System.out.println(ex.toString());
        }
        else
        {
            textArea.println();
            textArea.println(ex.toString());
        }
    }

    /**
     * Does nothing if create has not been called.
     */
    public static void showLog()
    {
        if (log != null)
        {
            log.setVisible(true);
        }
    }

    /**
    * <code>ExtendedWindowAdapter</code> defines actions for
    * <code>Log</code> state events.
    *
    */
    private static class ExtendedWindowAdapter extends WindowAdapter
    {
        public ExtendedWindowAdapter()
        {
        }

        /**
        * {@inheritDoc}
        * <p>
        * Give keyboard focus to the text area.
        */
        public void windowActivated(WindowEvent event)
        {
            // Focus goes to the text area so the keystrokes bound on it work without a click
            // first.
            Utilities.setKeyboardFocus(textArea);
        }

        /**
        * {@inheritDoc}
        * <p>
        * Hide (do not destroy) the window.
        */
        public void windowClosing(WindowEvent event)
        {
            // Together with DO_NOTHING_ON_CLOSE, this keeps the window and its text so showLog can
            // bring it back.
            if (log != null)
            {
                log.setVisible(false);
            }
        }

        /**
        * {@inheritDoc}
        * <p>
        * Give keyboard focus to the text area.
        */
        public void windowDeiconified(WindowEvent event)
        {
            Utilities.setKeyboardFocus(textArea);
        }
    }
}
