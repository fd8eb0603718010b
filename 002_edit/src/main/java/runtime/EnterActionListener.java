package runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
*  <p>  Sends the line typed in a RuntimeThread's field to its process
*       and keeps it in the field's history.
*  </p>
*/

class EnterActionListener implements ActionListener
{
private  RuntimeThread   runtimeThread                  = null;

public EnterActionListener (RuntimeThread runtimeThread)
{
  this.runtimeThread = runtimeThread;
}

/**
*  Handles the Enter key in the field.
*/

public void actionPerformed (ActionEvent actionEvent)
{
  String  text = runtimeThread.textField.getText ();

  // The writer is null once the process has ended.
  if (runtimeThread.processWriter != null)
  {
    runtimeThread.processWriter.println (text);
  }

  // The oldest line goes when the history is full.
  if (runtimeThread.textHistoryVector.size () >= Constants.TEXT_HISTORY_SIZE)
  {
    runtimeThread.textHistoryVector.removeElementAt (0);
  }

  runtimeThread.textHistoryVector.addElement (text);
  runtimeThread.textHistoryIndex = runtimeThread.textHistoryVector.size ();
  runtimeThread.textField.setText (Constants.NONE);
}

} // class EnterActionListener
