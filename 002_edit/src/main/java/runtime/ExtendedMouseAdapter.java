package runtime;

import edit.Edit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
*  <p>  Opens the file named by a "file:line" output line at that line in
*       the embedding editor, on a double click.
*  </p>
*/

class ExtendedMouseAdapter extends MouseAdapter
{
private static final  Pattern  FILE_LINE_PATTERN        =
  Pattern.compile ("([^\\s:]+):(\\d+)");

private  RuntimeThread   runtimeThread                  = null;

private  long            previousClickTime              = 0;

private  int             clickCount                     = 0;

public ExtendedMouseAdapter (RuntimeThread runtimeThread)
{
  this.runtimeThread = runtimeThread;
}

public void mouseClicked (MouseEvent mouseEvent)
{
  if (SwingUtilities.isLeftMouseButton (mouseEvent)
      && (getClickCount (mouseEvent) == 2)
      && (runtimeThread.embedded != null))
  {
    try
    {
      int  offset = runtimeThread.textArea.viewToModel (mouseEvent.getPoint ());
      int  line   = runtimeThread.textArea.getLineOfOffset (offset);
      int  start  = runtimeThread.textArea.getLineStartOffset (line);
      open (runtimeThread.textArea.getText (start,
        runtimeThread.textArea.getLineEndOffset (line) - start));
    }
    catch (BadLocationException badLocationException)
    {
      System.out.println (badLocationException);
    }
  }
}

/**
*  Opens the first existing file named in the text. A relative name is
*  taken from the command's directory. The editor's directory is the
*  parent of the command's directory, as the embedding editor keeps its
*  files below that.
*/

private void open (String text)
{
  File     directory = runtimeThread.directory;
  File     base      = directory.getAbsoluteFile ().getParentFile ();
  Matcher  matcher   = FILE_LINE_PATTERN.matcher (text);

  while (matcher.find ())
  {
    File  file = new File (matcher.group (1));

    if (! file.isAbsolute ())
    {
      file = new File (directory, matcher.group (1));
    }

    String  basePath = base.getPath () + File.separator;
    String  filePath = file.getAbsolutePath ();

    if (file.isFile () && filePath.startsWith (basePath))
    {
      int  lineIndex = Integer.parseInt (matcher.group (2)) - 1;
      Edit.open (base.getPath (), filePath.substring (basePath.length ()),
                 lineIndex, runtimeThread.embedded);
      return;
    }
  }
}

/**
*  Counts clicks within the click interval of each other, wrapping
*  after the click count.
*/

private int getClickCount (MouseEvent mouseEvent)
{
  long  currentTime = mouseEvent.getWhen ();

  if ((currentTime - previousClickTime) <= Constants.CLICK_INTERVAL)
  {
    clickCount++;

    if (clickCount > Constants.CLICK_COUNT)
    {
      clickCount = 1;
    }
  }
  else
  {
    clickCount = 1;
  }

  previousClickTime = currentTime;
  return clickCount;
}

} // class ExtendedMouseAdapter
