package utilities;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A focus manager that leaves Tab, Ctrl+Tab and Ctrl+Shift+Tab to a component that binds them
 * itself, such as a text field that inserts a tab or a text area that moves the focus. Other
 * components keep the default focus traversal.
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
      if (isTab && (focusedComponent instanceof JComponent))
      {
         // The pressed, typed and released events of a bound key all go to the component.
         KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, event.getModifiers());
         if (((JComponent)focusedComponent).getInputMap().get(keyStroke) != null)
         {
            return;
         }
      }
      super.processKeyEvent(focusedComponent, event);
   }
}
