package edit;

import javax.swing.JMenu;

/** An interface for embedding Edit in another program. */
public interface EmbeddedEdit {

  /** Gives Edit's Tools menu, so that it can be incorporated
    * into the GUI of another program. */
  public JMenu getToolsMenu();

  /** Sets Edit's combo boxes from the given string. */
  public void setComboBoxes(String value);
}
