package utilities;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;
import javax.swing.text.JTextComponent;

/**
 * A focus manager that leaves Tab, Ctrl+Tab and Ctrl+Shift+Tab to the key bindings of text
 * components, which insert tabs or move the focus themselves. Other components keep the default
 * focus traversal.
 */
public class ExtendedDefaultFocusManager extends DefaultFocusManager
{
   public ExtendedDefaultFocusManager()
   {
   }

   public void processKeyEvent(
      Component focusedComponent,
      KeyEvent event)
   {
      boolean isTab = (event.getKeyCode() == KeyEvent.VK_TAB) || (event.getKeyChar() == '\t');
      if (isTab && (focusedComponent instanceof JTextComponent))
      {
         return;
      }
      super.processKeyEvent(focusedComponent, event);
   }
}
