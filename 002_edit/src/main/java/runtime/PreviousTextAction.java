package runtime;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
*  <p>  Puts the previous line of a RuntimeThread's history in its field.
*  </p>
*/

class PreviousTextAction extends AbstractAction
{
private  RuntimeThread   runtimeThread                  = null;

public PreviousTextAction (RuntimeThread runtimeThread)
{
  super (Constants.previousTextAction);
  this.runtimeThread = runtimeThread;
}

public void actionPerformed (ActionEvent actionEvent)
{
  // The first line stays when there is nothing before it.
  if (runtimeThread.textHistoryIndex > 0)
  {
    runtimeThread.textHistoryIndex--;
    runtimeThread.textField.setText ((String) runtimeThread.textHistoryVector
      .elementAt (runtimeThread.textHistoryIndex));
  }
}

} // class PreviousTextAction
