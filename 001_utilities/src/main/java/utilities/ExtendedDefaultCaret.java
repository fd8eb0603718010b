package utilities;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * The ExtendedDefaultCaret class handles mouse events for JTextComponents.
 */

public class ExtendedDefaultCaret extends DefaultCaret
{
  /**
   * Click timing is kept per caret instance, not per event source.
   */
  private long previousClickTime = 0;
  private int  clickCount = 0;

  /**
   * Initializes a caret that sets the blink rate to 500 milliseconds.
   */

  public ExtendedDefaultCaret()
  {
    // Blink interval in milliseconds.
    setBlinkRate(500);
  }

  /**
   * Process a mouse clicked event. If left button is pressed twice,
   * select the word under cursor; if left button is pressed three times,
   * select the line under cursor position.
   * @param event a specific MouseEvent.
   */

  public void mouseClicked(MouseEvent event)
  {
    if (SwingUtilities.isLeftMouseButton(event))
    {
      JTextComponent component = (JTextComponent)event.getComponent();

      // Clicks are counted here rather than with event.getClickCount(). Counts 1 and 4 do nothing.
      switch (getClickCount(event))
      {
        case 2: selectWord(component);
                break;
        case 3: selectLine(component);
                break;
      }
    }
  }

  /**
   * Returns the number of consecutive clicks within 400 milliseconds.
   */

  private int getClickCount(MouseEvent event)
  {
    // The 400 ms window is measured from the previous click, not from the first click of a run.
    long when = event.getWhen();

    if (when - previousClickTime > 400)
    {
      clickCount = 1;
    }
    else if (++clickCount > 4)
    {
      clickCount = 1;
    }

    previousClickTime = when;

    return clickCount;
  }

  /**
   * Select the word under caret.
   */

  private void selectWord(JTextComponent component)
  {
    int caretPosition = component.getCaretPosition();

    Element element =
      javax.swing.text.Utilities.getParagraphElement(component,caretPosition);

    if (element == null) return;

    Document document = component.getDocument();

    int p0 = element.getStartOffset();

    // A paragraph element can end one past the document length. Clamping stops getText from
    // throwing.
    int p1 = Math.min(element.getEndOffset(),document.getLength());

    int wordStartOffset   = caretPosition-p0;
    int wordEndOffset     = p1-p0;

    String line = null;

    try
    {
      line = document.getText(p0,wordEndOffset);
    }
    catch (BadLocationException exception)
    {
    }

    if ((line == null) || (line.length() == 0)) return;

    int start;

    // The scan runs outward from the caret over letters, digits and connector punctuation. For
    // "foo_bar baz" with the caret at 5, the selection is 0 to 7.
    for (start = wordStartOffset; start > 0; start--)
    {
      char ch = line.charAt(start-1);
      int type = Character.getType(ch);

      if (Character.isLetterOrDigit(ch) ||
          type == Character.CONNECTOR_PUNCTUATION)
      {
        continue;
      }
      else
      {
        break;
      }
    }

    int end;

    for (end = wordStartOffset; end < wordEndOffset; end++)
    {
      char ch = line.charAt(end);
      int type = Character.getType(ch);

      if (Character.isLetterOrDigit(ch) ||
          type == Character.CONNECTOR_PUNCTUATION)
      {
        continue;
      }
      else
      {
        break;
      }
    }

    // When the caret sits between two non-word characters, start equals end and nothing is
    // selected.
    if (start < end)
    {
      // The mark is set at the word start and the dot at the word end.
      component.setCaretPosition(p0+start);
      component.moveCaretPosition(p0+end);
    }
  }

  /**
   * Select the line under caret.
   */

  private void selectLine(JTextComponent component)
  {
    Element element =
      javax.swing.text.Utilities.getParagraphElement(component,
                                                     component.getCaretPosition());

    if (element == null) return;

    Document document = component.getDocument();

    int p0 = element.getStartOffset();
    int p1 = Math.min(element.getEndOffset(),document.getLength());
    int wordEndOffset = p1-p0;

    String line = null;

    try
    {
      line = document.getText(p0,wordEndOffset);
    }
    catch (BadLocationException exception)
    {
    }

    if ((line == null) || (line.length() == 0)) return;

    int lineEndOffset = wordEndOffset;

    // trailing control characters such as the newline are not selected
    while (lineEndOffset > 0)
    {
      char ch = line.charAt(lineEndOffset-1);
      int type = Character.getType(ch);

      if (type == Character.CONTROL)
      {
        lineEndOffset--;
      }
      else
      {
        break;
      }
    }

    // A line made only of control characters selects nothing.
    if (lineEndOffset > 0)
    {
      component.setCaretPosition(p0);
      component.moveCaretPosition(p0+lineEndOffset);
    }
  }

  /**
   * Process a mouse pressed event to position the caret.
   * @param event a specific mouse event.
   */

  public void mousePressed(MouseEvent event)
  {
    if (SwingUtilities.isLeftMouseButton(event))
    {
      // Shift-click keeps the mark and extends the selection. A plain click moves both the mark
      // and the dot.
      if (event.isShiftDown())
      {
        moveCaret(event);
      }
      else
      {
        positionCaret(event);
      }

      JTextComponent component = (JTextComponent)event.getComponent();

      component.requestFocus();
    }
  }

}
