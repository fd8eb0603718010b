package utilities;

import javax.swing.JOptionPane;

/**
 * The ExtendedJOptionPane class allows any option pane to have its message
 * line length limited to the value specified in getMaxCharactersPerLineCount().
 */
public class ExtendedJOptionPane extends JOptionPane
{
  /**
   * Returns the maximum len that can be handled by a label in an option pane.
   * @return 100 character positions.
   */
  public int getMaxCharactersPerLineCount()
  {
    // JOptionPane returns Integer.MAX_VALUE by default, which never wraps. Here messages wrap at
    // 100 characters.
    return 100;
  }

}
