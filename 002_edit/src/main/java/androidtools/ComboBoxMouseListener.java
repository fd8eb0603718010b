/*
 * Responds to a right-button press on a combo box by passing the box to
 * AndroidTools.setSelectionPath and then showing, just below the box, the popup menu that
 * AndroidTools.getPopupMenu returns for it. Presses with other buttons are ignored.
 */
package androidtools;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/*
 * ComboBoxMouseListener
 *
 * This class implements a mouse listener that tracks right mouse clicks on combo boxes.
 *
 */

public class ComboBoxMouseListener extends MouseAdapter {
   private AndroidTools androidTools = null;


   public ComboBoxMouseListener(AndroidTools androidTools) {
      this.androidTools = androidTools;
   }


   void updateVariables() {
   }


   public void mousePressed(MouseEvent event) {
      if (SwingUtilities.isRightMouseButton(event)) {
         Component component = event.getComponent();

         // A press on the combo box's arrow button reports that JButton as the source, so its
         // parent is used as the combo box. A source that is neither a JButton inside a combo box
         // nor a combo box fails the cast below.
         if (component instanceof JButton) component = component.getParent();
         JComboBox comboBox = (JComboBox) component;
         androidTools.setSelectionPath(comboBox);

         JPopupMenu popupMenu = androidTools.getPopupMenu(comboBox);

         // A null menu means there is nothing to show for this box. The y offset of getHeight()
         // places the menu's top edge at the box's bottom edge.
         if (popupMenu != null) popupMenu.show(comboBox, 0, comboBox.getHeight());
      }
   }
}
