package edit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Mouse adapter which shows Edit's pop-up menu when the
  * right mouse button is pressed. */
class ExtendedMouseAdapter extends MouseAdapter {
  private Edit edit = null;

  /** Creates a new ExtendedMouseAdapter. */
  public ExtendedMouseAdapter(Edit edit) {
    this.edit = edit;
  }

  /** Overrides MouseAdapter.mousePressed method. */
  public void mousePressed(MouseEvent event) {
    // Shown on press only, at the click point within the pressed component; edit.popupMenu must
    // already exist.
    if(SwingUtilities.isRightMouseButton(event)) {
      edit.popupMenu.show(event.getComponent(), event.getX(), event.getY());
    }
  }
}
