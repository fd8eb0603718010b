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
      // Without a title there is no text area, and the output is only drained. The text is
      // appended on the event thread, and this reader waits for it, so the text is complete when
      // the reader ends.
      if (runtimeThread.textArea != null)
      {
        Utilities.invokeAndWait (new AppendRunnable (new String (buffer, 0, length)));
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
*  Appends output to the text area and shows the frame when the first
*  output arrives, unless the RuntimeThread was made invisible.
*/

private class AppendRunnable implements Runnable
{
private  String          text                           = null;

public AppendRunnable (String text)
{
  this.text = text;
}

public void run ()
{
  runtimeThread.textArea.append (text);

  if (runtimeThread.isVisible && ! runtimeThread.frame.isVisible ())
  {
    runtimeThread.frame.setVisible (true);
  }
}

} // class AppendRunnable

} // class ProcessReaderThread
