package runtime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

import utilities.ExtendedThread;
import utilities.Utilities;

/**
*  <p>  Reads one output stream of a RuntimeThread's process, appending
*       the text to its text area as it comes.
*  </p>
*/

class ProcessReaderThread extends ExtendedThread
{
private  RuntimeThread   runtimeThread                  = null;

private  InputStream     inputStream                    = null;

/**
*  Constructs a reader and counts it in the RuntimeThread's readers, so
*  that the RuntimeThread can wait for the text to be complete.
*
*  @param   runtimeThread  the thread that runs the process
*  @param   inputStream    the output or error stream of the process
*/

public ProcessReaderThread (RuntimeThread runtimeThread,
  InputStream inputStream)
{
  setName (Utilities.getUnqualifiedClassName (getClass ().getName ()));
  this.runtimeThread = runtimeThread;
  this.inputStream   = inputStream;

  synchronized (runtimeThread)
  {
    runtimeThread.processReaderCount++;
  }
}

/**
*  Handles thread execution.
*/

public void run ()
{
  BufferedReader  reader = null;

  try
  {
    reader = Utilities.createProcessReader (inputStream);
    char[]  buffer = new char[Constants.READ_LENGTH];
    int     length;

    while ((length = reader.read (buffer, 0, buffer.length)) != -1)
    {
      // Without a title there is no text area, and the output is only drained.
      if (runtimeThread.textArea != null)
      {
        runtimeThread.textArea.append (new String (buffer, 0, length));
        showFrame ();
      }
    }
  }
  catch (IOException ioException)
  {
    System.out.println (ioException);
  }

  Utilities.close (reader);

  synchronized (runtimeThread)
  {
    runtimeThread.processReaderCount--;
  }
}

/**
*  Shows the frame when the first output arrives, unless the
*  RuntimeThread was made invisible.
*/

private void showFrame ()
{
  synchronized (runtimeThread)
  {
    if (runtimeThread.isVisible && ! runtimeThread.frame.isVisible ())
    {
      runtimeThread.frame.setVisible (true);
    }
  }
}

} // class ProcessReaderThread
