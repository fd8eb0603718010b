package runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import utilities.ExtendedJTextArea;
import utilities.MessageDialog;
import utilities.Utilities;

/** 
*  <p>  Finds text in the text area.
*  </p>
*/

class SearchActionListener implements ActionListener
{
private  RuntimeThread     runtimeThread     = null;

private  ExtendedJTextArea  textArea         = null;

private  MessageDialog     messageDialog     = null;

private  String            lastFindText      = null;

/**
*  Construct a new SearchActionListener instance.
*/

public SearchActionListener (RuntimeThread runtimeThread)
{
  this.runtimeThread = runtimeThread;
}

/**
*  Performs the action.
*/

public void actionPerformed (ActionEvent actionEvent)
{
  // Fetched on each action because this listener is built before createFrame creates the text area
  // and dialog.
  textArea = runtimeThread.textArea;
  messageDialog = runtimeThread.messageDialog;
  String  command = actionEvent.getActionCommand ();

  if (command.equals (Constants.FIND_NEXT_MATCH))
  {
    findNextMatch ();
  }
  else if (command.equals (Constants.FIND_PREVIOUS_MATCH))
  {
    findPreviousMatch ();
  }
  else
  {
    System.out.println ("Unknown find command " + command);
  }
}

/**
*  Finds the next matching text.
*/

private void findNextMatch ()
{
  String findText = getFindText ();

  // A null or empty find text ends the search without moving the selection.
  if ((findText == null) || findText.equals (""))
  {
    return;
  }

  // Search forward for fragment after end of current selection.

  int  fragmentLength  = findText.length ();
  // Searching from the selection end moves past the current match. In "abab" with 0–2 selected,
  // the next match found is 2–4. There is no wrap-around, and with no match the selection stays
  // where it is.
  int fragmentStart = textArea.getText ().indexOf
    (findText, textArea.getSelectionEnd ());

  if (fragmentStart > -1)
  {
    textArea.setCaretPosition (fragmentStart);
    textArea.moveCaretPosition (fragmentStart + fragmentLength);
  }

  lastFindText = findText;
  Utilities.setKeyboardFocus (textArea);
}

/**
*  Finds the previous matching text.
*/

private void findPreviousMatch ()
{
  String findText = getFindText ();

  if ((findText == null) || findText.equals (""))
  {
    return;
  }

  // Search backward for fragment before start of current selection.

  int  fragmentLength  = findText.length ();
  // lastIndexOf finds a start at or before fromIndex, so any match ends at or before the selection
  // start. In "abab" with 2–4 selected, fromIndex is 0 and the match found is 0–2. If the
  // selection starts closer to the beginning than the length of the text, nothing is searched.
  int fromIndex = textArea.getSelectionStart () - fragmentLength;

  if (fromIndex > -1)
  {
    int fragmentStart = textArea.getText ().lastIndexOf
      (findText, fromIndex);

    if (fragmentStart > -1)
    {
      textArea.setCaretPosition (fragmentStart);
      textArea.moveCaretPosition (fragmentStart + fragmentLength);
    }

    lastFindText = findText;
    Utilities.setKeyboardFocus (textArea);
  }
}

/**
*  Gets the find text from the text area or the user.
*/

private String getFindText ()
{
  // A selection in the area takes priority. Otherwise the user is asked, with the last find text
  // offered as the default.
  String findText = textArea.getSelectedText ();

  if (findText == null)
  {
    findText = messageDialog.showInputDialog
      ("Enter find text", lastFindText);
  }

  return findText;
}

} // class SearchActionListener
