package edit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;

/** Mouse adapter for the file chooser's file type box, which
  * sizes its list to show every file type at once when the pointer
  * enters the box or its arrow button, before the list opens. */
class FileFilterMouseAdapter extends MouseAdapter {
  private JComboBox comboBox = null;

  /** Creates a new FileFilterMouseAdapter. */
  public FileFilterMouseAdapter(JComboBox comboBox) {
    this.comboBox = comboBox;
  }

  /** Overrides MouseAdapter.mouseEntered method. */
  public void mouseEntered(MouseEvent event) {
    comboBox.setMaximumRowCount(comboBox.getItemCount());
  }
}
