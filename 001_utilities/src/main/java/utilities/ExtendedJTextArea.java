package utilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * The ExtendedJTextArea class is a text area with its own caret, key bindings
 * and focus handling.
 * <p>
 * A client can write:
 * <pre>
 *    <blockquote>
 *    ExtendedJTextArea area = new ExtendedJTextArea();
 *    area.print("text");
 *    area.println("text");
 *    area.println();
 *    area.setText("text");
 *    String text = area.getText();
 *    int offset = area.getLineEndOffset(line);
 *    offset = area.getLineEndOffsetBeforeNewline(line);
 *    </blockquote>
 * </pre>
 */
public class ExtendedJTextArea extends JTextArea
{
  /**
   * A keystroke removed from the input map.
   */
  private static final KeyStroke CTRL_SHIFT_O =
   KeyStroke.getKeyStroke(KeyEvent.VK_O,KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK);

  private static final KeyStroke SHIFT_BACKSPACE =
   KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,KeyEvent.SHIFT_MASK);

  private static final KeyStroke CTRL_BACKSPACE =
   KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,KeyEvent.CTRL_MASK);

  private static final KeyStroke CTRL_SHIFT_BACKSPACE =
   KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,
                          KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK);

  private static final KeyStroke HOME =
   KeyStroke.getKeyStroke(KeyEvent.VK_HOME,0);

  private static final KeyStroke END =
   KeyStroke.getKeyStroke(KeyEvent.VK_END,0);

  private static final KeyStroke SHIFT_HOME =
   KeyStroke.getKeyStroke(KeyEvent.VK_HOME,KeyEvent.SHIFT_MASK);

  private static final KeyStroke SHIFT_END =
   KeyStroke.getKeyStroke(KeyEvent.VK_END,KeyEvent.SHIFT_MASK);

  private static final KeyStroke CTRL_PAGE_UP =
   KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,KeyEvent.CTRL_MASK);

  private static final KeyStroke CTRL_PAGE_DOWN =
   KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,KeyEvent.CTRL_MASK);

  private static final KeyStroke CTRL_SHIFT_PAGE_UP =
   KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,
                          KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK);

  private static final KeyStroke CTRL_SHIFT_PAGE_DOWN =
   KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK);

  private static final KeyStroke CTRL_LEFT =
   KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,KeyEvent.CTRL_MASK);

  private static final KeyStroke CTRL_RIGHT =
   KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,KeyEvent.CTRL_MASK);

  private static final KeyStroke CTRL_SHIFT_LEFT =
   KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK);

  private static final KeyStroke CTRL_SHIFT_RIGHT =
   KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK);

  /**
   * Constructs a ExtendedJTextArea with default width and height to accomodate
   * 24 lines of 80 columns each.
   * <p>
   * A ExtendedJTextArea has the following default features:
   * <ol>
   * <li>Font name given by Utilities.getFontName()</li>
   * <li>Font size of 12 points</li>
   * <li>An ExtendedDefaultCaret</li>
   * <li>Eliminates CTRL-SHIFT-O keystroke from input map,</li>
   * <li>Adds HOME keystroke to input map,</li>
   * <li>Adds END keystroke to input map,</li>
   * <li>Adds SHIFT-BACKSPACE keystroke to input map,</li>
   * <li>Adds CTRL-BACKSPACE keystroke to input map,</li>
   * <li>Adds CTRL-SHIFT-BACKSPACE keystroke to input map,</li>
   * <li>Adds SHIFT-HOME keystroke to input map,</li>
   * <li>Adds SHIFT-END keystroke to input map,</li>
   * <li>Adds CTRL-PAGE_UP keystroke to input map,</li>
   * <li>Adds CTRL-PAGE_DOWN keystroke to input map,</li>
   * <li>Adds CTRL-SHIFT-PAGE_UP keystroke to input map,</li>
   * <li>Adds CTRL-SHIFT-PAGE_DOWN keystroke to input map,</li>
   * <li>Adds CTRL_Left keystroke to input map,</li>
   * <li>Adds CTRL_Right keystroke to input map,</li>
   * <li>Adds CTRL-SHIFT-Left keystroke to input map,</li>
   * <li>Adds CTRL-SHIFT-Right keystroke to input map.</li>
   * </ol>
   */
  public ExtendedJTextArea()
  {
    // 24 rows by 80 columns.
    this(24,80);
  }

  /**
   * Constructs an ExtendedJTextArea with definable text area dimensions.
   *
   * @param rows   number of lines in text area.
   * @param columns number of columns in text area.
   */
  public ExtendedJTextArea(int rows, int columns)
  {
    super(rows,columns);

    addFocusListener(new ExtendedFocusAdapter());

    addMouseListener(new ExtendedMouseAdapter());

    // The replacement caret provides double-click word and triple-click line selection.
    setCaret(new ExtendedDefaultCaret());

    setFont(new Font(Utilities.getFontName(),Font.PLAIN,12));

    // Bindings put here override the same keystrokes inherited from the look-and-feel parent map.
    InputMap map = getInputMap();

    Utilities.removeKeyStroke(map,CTRL_SHIFT_O);

    // All three modified backspaces delete one character, the same as plain backspace.
    map.put(SHIFT_BACKSPACE,DefaultEditorKit.deletePrevCharAction);
    map.put(CTRL_BACKSPACE,DefaultEditorKit.deletePrevCharAction);
    map.put(CTRL_SHIFT_BACKSPACE,DefaultEditorKit.deletePrevCharAction);

    map.put(HOME,DefaultEditorKit.beginLineAction);
    map.put(END,DefaultEditorKit.endLineAction);
    map.put(SHIFT_HOME,DefaultEditorKit.selectionBeginLineAction);
    map.put(SHIFT_END,DefaultEditorKit.selectionEndLineAction);

    // These names are not DefaultEditorKit actions; PageAction is registered under them below.
    map.put(CTRL_PAGE_UP,PageAction.beginPageAction);
    map.put(CTRL_PAGE_DOWN,PageAction.endPageAction);
    map.put(CTRL_SHIFT_PAGE_UP,PageAction.selectionBeginPageAction);
    map.put(CTRL_SHIFT_PAGE_DOWN,PageAction.selectionEndPageAction);

    map.put(CTRL_LEFT,DefaultEditorKit.previousWordAction);
    map.put(CTRL_RIGHT,DefaultEditorKit.nextWordAction);
    map.put(CTRL_SHIFT_LEFT,DefaultEditorKit.selectionPreviousWordAction);
    map.put(CTRL_SHIFT_RIGHT,DefaultEditorKit.selectionNextWordAction);

    ActionMap actionMap = getActionMap();

    // Replacing entries under the standard names changes every keystroke bound to those names, not
    // only HOME and END.
    actionMap.put(DefaultEditorKit.beginLineAction,
                  new LineAction(this,DefaultEditorKit.beginLineAction));

    actionMap.put(DefaultEditorKit.endLineAction,
                  new LineAction(this,DefaultEditorKit.endLineAction));

    actionMap.put(DefaultEditorKit.selectionBeginLineAction,
                  new LineAction(this,DefaultEditorKit.selectionBeginLineAction));

    actionMap.put(DefaultEditorKit.selectionEndLineAction,
                  new LineAction(this,DefaultEditorKit.selectionEndLineAction));

    actionMap.put(PageAction.beginPageAction,
                  new PageAction(PageAction.beginPageAction));

    actionMap.put(PageAction.endPageAction,
                  new PageAction(PageAction.endPageAction));

    actionMap.put(PageAction.selectionBeginPageAction,
                  new PageAction(PageAction.selectionBeginPageAction));

    actionMap.put(PageAction.selectionEndPageAction,
                  new PageAction(PageAction.selectionEndPageAction));

    actionMap.put(DefaultEditorKit.previousWordAction,
                  new WordAction(DefaultEditorKit.previousWordAction));

    actionMap.put(DefaultEditorKit.nextWordAction,
                  new WordAction(DefaultEditorKit.nextWordAction));

    actionMap.put(DefaultEditorKit.selectionPreviousWordAction,
                  new WordAction(DefaultEditorKit.selectionPreviousWordAction));

    actionMap.put(DefaultEditorKit.selectionNextWordAction,
                  new WordAction(DefaultEditorKit.selectionNextWordAction));

  }

  /**
   * Get the string representing the end of line, as stored in the document
   * property DefaultEditorKit.EndOfLineStringProperty.
   *
   * @return the string representing the end of line.
   */
  public String getEndOfLine()
  {
    // Returns null if the property was never set.
    return (String)getDocument().getProperty(DefaultEditorKit.EndOfLineStringProperty);
  }

  /**
   * Sets the string indicating the end of line in the document property
   * DefaultEditorKit.EndOfLineStringProperty.
   *
   * @param endOfLine denotes the string indicating the end of line,
   *        may be any of the following values: "\n","\r" or "\r\n".
   */
  public void setEndOfLine(String endOfLine)
  {
    // The value is stored without checking. The document text itself still uses "\n".
    getDocument().putProperty(DefaultEditorKit.EndOfLineStringProperty,endOfLine);
  }

  /**
   * Returns the offset of the end of the specified line, limited to the
   * length of the document.
   *
   * @param  line the zero based line index.
   * @return offset   end position of line, at most the length of the document.

   * @throws BadLocationException   if line argument cannot be translated into a valid offset.
   */
  public int getLineEndOffset(int line) throws BadLocationException
  {
    // On the last line, JTextArea reports one past the document length. For "ab\ncd" (length 5),
    // line 1 gives 6, which is clamped to 5.
    int offset = super.getLineEndOffset(line);

    int length = getDocument().getLength();

    if (offset > length)
    {
      offset = length;
    }

    return offset;
  }

  /**
   * Returns the offset of the specified line before the end of line (if it
   * exists).
   *
   * @param  line the zero based line index.
   * @return offset of the end of the specified line exclusive of eol (if it exists).
   * @throws BadLocationException   if the line argument cannot be translated into a valid location.
   */
  public int getLineEndOffsetBeforeNewline(int line) throws BadLocationException
  {
    int offset = getLineEndOffset(line);

    // Every line except the last ends in one "\n" in the document, even for "\r\n" files. For
    // "ab\ncd", line 0 gives 2 and line 1 gives 5.
    if (line < getLineCount()-1)
    {
      offset = offset-1;
    }

    return offset;
  }

  public Dimension getPreferredSize()
  {
    // this method is to work around a Swing pecularity: the preferred width of
    // the scroll pane does not match the preferred width of its embedded text
    // area because of the presence of the border in the text area; by adjusting
    // the size of the text area by one border width, this anomaly is corrected;
    // however, by implementing the work around here, the scroll pane size and
    // its contained text area size will match
    Dimension thisSize = super.getPreferredSize();

    // The border width is added only when the width came from the column count, not from wider
    // content.
    if (thisSize.width == getColumns() * getColumnWidth())
    {
      Border border = getBorder();

      if (border != null)
      {
        Insets insets = border.getBorderInsets(this);
        thisSize.width += insets.left + insets.right;
      }
    }
    return thisSize;
  }

  /**
   Adds the string to the text area.
   <p>
   @param  string the string to be added to the text area.
   */
  public void print(String string)
  {
    append(string);
    // Moving the caret to the end scrolls the area to the new text.
    setCaretPosition(getDocument().getLength());
  }

  /**
   Writes the specified string followed by a line separator, to the text area.
   <p>
   @param string the string to be written to the text area.
   */
  public void println(String string)
  {
    append(string);
    println();
  }

  /**
   * Writes a line separator, to the text area.
   */
  public void println()
  {
    // Always "\n", whatever the end-of-line property says.
    append("\n");
    setCaretPosition(getDocument().getLength());
  }

  /**
   * The LineAction class handles caret movement to the start or end of
   * the line on which the caret is positioned.
   */
  private static class LineAction extends TextAction
  {
    private final ExtendedJTextArea area;

    /**
     * Creates an action which processes a key event.
     * @param area the text area whose caret is moved.
     * @param command the name of the action.
     */
    public LineAction(ExtendedJTextArea area, String command)
    {
      super(command);

      this.area = area;
    }

    /**
     * Starts the action associated with the key stroke.
     * @param event that was activated.
     */
    public void actionPerformed(ActionEvent event)
    {
      // The branch is chosen by the action's NAME, so one class serves all four line actions.
      String action = getValue(Action.NAME).toString();

      if (action.equals(DefaultEditorKit.beginLineAction))
      {
        area.setCaretPosition(getLineStart());
      }
      else if (action.equals(DefaultEditorKit.selectionBeginLineAction))
      {
        // moveCaretPosition keeps the mark, so the selection extends to the line start.
        area.moveCaretPosition(getLineStart());
      }
      else if (action.equals(DefaultEditorKit.endLineAction))
      {
        area.setCaretPosition(getLineEnd());
      }
      else if (action.equals(DefaultEditorKit.selectionEndLineAction))
      {
        area.moveCaretPosition(getLineEnd());
      }
      else
      {
        System.out.println("Unknown action name "+action);
      }
    }

    private int getLineStart()
    {
      int lineStart = -1;

      try
      {
        int caretPosition = area.getCaretPosition();
        int lineNumber = area.getLineOfOffset(caretPosition);
        lineStart = area.getLineStartOffset(lineNumber);
      }
      catch (BadLocationException exception)
      {
        System.out.println(exception);
      }

      return lineStart;
    }

    private int getLineEnd()
    {
      int lineEnd = -1;

      try
      {
        int caretPosition = area.getCaretPosition();
        int lineNumber = area.getLineOfOffset(caretPosition);
        lineEnd = area.getLineEndOffset(lineNumber);

        // On every line except the last, End stops before the newline. For "ab\ncd" with the caret
        // at 1, the end is 3, which becomes 2.
        if (lineNumber < area.getLineCount()-1 ||
            lineEnd > area.getDocument().getLength())
        {
          lineEnd = lineEnd-1;
        }
      }
      catch (BadLocationException exception)
      {
        System.out.println(exception);
      }

      return lineEnd;
    }

  }

  /**
   * Single left clicks give keyboard focus. Double and triple clicks are left to the caret.
   */
  private static class ExtendedMouseAdapter extends MouseAdapter
  {
    public ExtendedMouseAdapter()
    {
    }

    public void mouseClicked(MouseEvent event)
    {
      // If left button is pressed once,
      // give the keyboard focus to this component.

      if (SwingUtilities.isLeftMouseButton(event) &&
          event.getClickCount() == 1)
      {
        // The cast holds only while this adapter is added to text components.
        Utilities.setKeyboardFocus((JTextComponent)event.getSource());
      }
    }

  }

  private static class ExtendedFocusAdapter extends FocusAdapter
  {
    public ExtendedFocusAdapter()
    {
    }

    public void focusGained(FocusEvent event)
    {
      // Since the focus was gained, give the keyboard
      // focus to this component.

      Utilities.setKeyboardFocus((JTextComponent)event.getSource());
    }

  }

}
