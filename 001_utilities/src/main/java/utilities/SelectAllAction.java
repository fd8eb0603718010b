/*
 * Selects the whole document of the event's text component.
 */
package utilities;

import java.awt.event.ActionEvent;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Encapsulates the activity for the select-all bound action.
 */
public class SelectAllAction extends TextAction {

    public SelectAllAction() {
        super(DefaultEditorKit.selectAllAction);
    }

    public void actionPerformed(ActionEvent e) {
        JTextComponent c = getTextComponent(e);
        c.setCaretPosition(0);
        // Setting the caret to 0 first fixes the mark there, so moving the dot to the length
        // selects every character.
        c.moveCaretPosition(c.getDocument().getLength());
    }
}
