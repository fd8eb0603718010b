/*
 * Moves the caret to the start of the previous or next word, or extends the selection there, for
 * four word action names from DefaultEditorKit. actionPerformed branches on the action's NAME, and
 * both helpers scan the component's text from the caret offset using one test for word characters.
 */
package utilities;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Encapsulates the activity for the word bound actions.
 */
public class WordAction extends TextAction {
    
    public WordAction(String actionName) {
        super(actionName);
    }

    public void actionPerformed(ActionEvent e) {
        JTextComponent c = getTextComponent(e);
        if (c != null) {
            String actionName = getValue(Action.NAME).toString();
            
            if (actionName.equals(DefaultEditorKit.previousWordAction)) {
                c.setCaretPosition(getPreviousWord(c));
            }
            else if (actionName.equals(DefaultEditorKit.selectionPreviousWordAction)) {
                c.moveCaretPosition(getPreviousWord(c));
            }
            else if (actionName.equals(DefaultEditorKit.nextWordAction)) {
                c.setCaretPosition(getNextWord(c));
            }
            else if (actionName.equals(DefaultEditorKit.selectionNextWordAction)) {
                c.moveCaretPosition(getNextWord(c));
            }
            else {
                System.out.println("Unknown action name " + actionName);
            }
        }
    }
    
    /**
     * Skips non-word characters backward, then the word itself: with "foo bar" and the caret at 5,
     * the first loop stops at once and the second stops at 4, the start of "bar".
     */
    private int getPreviousWord(JTextComponent c) {
        String text = c.getText();
        int pos = c.getCaretPosition();
        while (pos > 0 && ! isWordPart(text.charAt(pos-1))) pos--;
        while (pos > 0 && isWordPart(text.charAt(pos-1))) pos--;
        return pos;
    }
    
    /**
     * Skips the rest of the current word, then the gap after it: in "foo bar" from 1 it reaches 3,
     * then 4, and at the end of the text it returns the length.
     */
    private int getNextWord(JTextComponent c) {
        String text = c.getText();
        int pos = c.getCaretPosition();
        int len = text.length();
        while (pos < len && isWordPart(text.charAt(pos))) pos++;
        while (pos < len && ! isWordPart(text.charAt(pos))) pos++;
        return pos;
    }
    
    /**
     * Letters, digits and connector punctuation such as the underscore count as word characters.
     */
    private boolean isWordPart(char c) {
        return (Character.isLetterOrDigit(c) ||
                Character.getType(c) == Character.CONNECTOR_PUNCTUATION);
    }
    
}
