package utilities;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * A specialized action used to control the focus of the associated text
 * component.
 */
public class FocusAction extends TextAction {

    /**
     * These names only label the action; both behave the same and move focus to the stored
     * component, not to a next or previous one.
     */
    public static final String nextFocusAction = "next-focus";
    public static final String previousFocusAction = "previous-focus";

    private JTextComponent component = null;

    public FocusAction(JTextComponent textComponent, String name) {
        super(name);
        component = textComponent;
    }

    /**
     * Gets the object used for next focus function.
     *
     * @param component The current text component reference.
     * @return The <code>FocusAction</code> instance.
     */
    public static FocusAction createNextFocusAction(JTextComponent component) {
         return new FocusAction(component, nextFocusAction);
    }

    /**
     * Gets the object used for previous focus function.
     *
     * @param component The current text component reference.
     * @return The <code>FocusAction</code> instance.
     */
    public static FocusAction createPreviousFocusAction(JTextComponent component) {
         return new FocusAction(component, previousFocusAction);
    }

    /**
     * Sets the keyboard focus to the associated text component.
     *
     * @param event The event object.
     */
    public void actionPerformed(ActionEvent event) {
        // Focuses the component given at construction, whatever the event source.
        Utilities.setKeyboardFocus(component);
    }
}
