package runtime;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
*  <p>  Puts the next line of a RuntimeThread's history in its field, and
*       clears the field after the last line.
*  </p>
*/

class NextTextAction extends AbstractAction
{
private  RuntimeThread   runtimeThread                  = null;

public NextTextAction (RuntimeThread runtimeThread)
{
  super (Constants.nextTextAction);
  this.runtimeThread = runtimeThread;
}

public void actionPerformed (ActionEvent actionEvent)
{
  int  size = runtimeThread.textHistoryVector.size ();

  if (runtimeThread.textHistoryIndex < size)
  {
    runtimeThread.textHistoryIndex++;
  }

  if (runtimeThread.textHistoryIndex < size)
  {
    runtimeThread.textField.setText ((String) runtimeThread.textHistoryVector
      .elementAt (runtimeThread.textHistoryIndex));
  }
  else
  {
    runtimeThread.textField.setText (Constants.NONE);
  }
}

} // class NextTextAction
