package utilities;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.text.TextAction;

/**
 * A specialized <code>JTextField</code> to allow entry of Tab characters
 * using a right arrow character.
 * <br><br>
 * Note: The following keyboard commands can also be used:
 * <ul>
 * <li><code>TAB</code> - Insert the right arrow tab representation.
 * <li><code>SHIFT+BACKSPACE</code> - Delete the character to the left of the caret.
 * <li><code>CTRL+BACKSPACE</code> - Delete the character to the left of the caret.
 * <li><code>CTRL+SHIFT+BACKSPACE</code> - Delete the character to the left of the caret.
 * <li><code>CTRL+LEFT_ARROW</code> - Move the caret to the character just before
 *      the first character of the previous word.
 * <li><code>CTRL+RIGHT_ARROW</code> - Move the caret to the first character
 *      of the next word.
 * <li><code>CTRL+SHIFT+LEFT_ARROW</code> - Select all text from the start of
 *      the word to the caret.
 * <li><code>CTRL+SHIFT+RIGHT_ARROW</code> - Select all text from the caret
 *      to just before the start of the next word.
 * <li><code>CTRL+C</code> - Copy the currently selected text.
 * <li><code>CTRL+V</code> - Paste the contents of the clipboard.
 * <li><code>CTRL+X</code> - Cut the currently selected text.
 * </ul>
 */
public class ExtendedJTextField extends JTextField {

    /**
     * SHIFT_MASK + CTRL_MASK equals a bitwise OR because the two masks are distinct bits.
     */
    private static final KeyStroke CTRL_SHIFT_O = KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.SHIFT_MASK + KeyEvent.CTRL_MASK);
    private static final KeyStroke TAB = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
    private static final KeyStroke SHIFT_BACKSPACE = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.SHIFT_MASK);
    private static final KeyStroke CTRL_BACKSPACE = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.CTRL_MASK);
    private static final KeyStroke CTRL_SHIFT_BACKSPACE = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.SHIFT_MASK + KeyEvent.CTRL_MASK);
    private static final KeyStroke CTRL_LEFT = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK);
    private static final KeyStroke CTRL_RIGHT = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK);
    private static final KeyStroke CTRL_SHIFT_LEFT = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK + KeyEvent.CTRL_MASK);
    private static final KeyStroke CTRL_SHIFT_RIGHT = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK + KeyEvent.CTRL_MASK);

    /**
     * Base constructor.
     */
    public ExtendedJTextField() {
        this(0);
    }

    /**
     * Constructs a new empty <code>TextField</code> with the specified
     * number of columns.
     *
     * @param columns The number of columns to display in the text field.
     */
    public ExtendedJTextField(int columns) {

        super(columns);

        setCaret(new ExtendedDefaultCaret());

        setFont(new Font(Utilities.getFontName(), Font.PLAIN, 12));

        InputMap inputMap = getInputMap();
        Utilities.removeKeyStroke(inputMap, CTRL_SHIFT_O);
        // Tab is routed to insertTabAction, which is replaced below, so typing Tab inserts the
        // arrow rather than a real tab.
        inputMap.put(TAB, DefaultEditorKit.insertTabAction);

        // All three modified Backspace keys behave exactly like plain Backspace.
        inputMap.put(SHIFT_BACKSPACE, DefaultEditorKit.deletePrevCharAction);
        inputMap.put(CTRL_BACKSPACE, DefaultEditorKit.deletePrevCharAction);
        inputMap.put(CTRL_SHIFT_BACKSPACE, DefaultEditorKit.deletePrevCharAction);

        inputMap.put(CTRL_LEFT, DefaultEditorKit.previousWordAction);
        inputMap.put(CTRL_RIGHT, DefaultEditorKit.nextWordAction);
        inputMap.put(CTRL_SHIFT_LEFT, DefaultEditorKit.selectionPreviousWordAction);
        inputMap.put(CTRL_SHIFT_RIGHT, DefaultEditorKit.selectionNextWordAction);

        ActionMap actionMap = getActionMap();
        actionMap.put(DefaultEditorKit.insertTabAction, new InsertTabAction());

        // The four word-movement names keep their key bindings but are backed by WordAction
        // objects in this field's action map.
        actionMap.put(DefaultEditorKit.previousWordAction, new WordAction(DefaultEditorKit.previousWordAction));
        actionMap.put(DefaultEditorKit.nextWordAction, new WordAction(DefaultEditorKit.nextWordAction));
        actionMap.put(DefaultEditorKit.selectionPreviousWordAction, new WordAction(DefaultEditorKit.selectionPreviousWordAction));
        actionMap.put(DefaultEditorKit.selectionNextWordAction, new WordAction(DefaultEditorKit.selectionNextWordAction));
    }

    /**
     * Creates the default implementation of the model
     * to be used at construction if one isn't explicitly
     * given.  An instance of <code>PlainDocument</code> is returned.
     *
     * @return The default model implementation.
     */
    protected Document createDefaultModel() {

        // Called by the JTextField constructor, so every instance starts with the newline-cutting
        // document.
        return new ExtendedPlainDocument();
    }

    /**
     * Transfers the currently selected range in the associated
     * text model to the system clipboard, removing the contents
     * from the model.
     */
    public void cut() {

        String text = getSelectedText();
        if (text != null) {

            final int start = getSelectionStart();
            final int end = getSelectionEnd();

            // Arrows stand for tabs in the field, so they are swapped for real tabs before the
            // clipboard transfer; the swap is one character for one, so start and end stay valid.
            replaceSelection(text.replace('\u2192', '\t'));

            // replaceSelection leaves the caret after the new text, so the same range is selected
            // again for super.cut.
            setCaretPosition(start);
            moveCaretPosition(end);

            super.cut();
        }
    }

    /**
     * Transfers the currently selected range in the associated
     * text model to the system clipboard, leaving the contents
     * in the text model.
     */
    public void copy() {

        String text = getSelectedText();
        if (text != null) {

            final int start = getSelectionStart();
            final int end = getSelectionEnd();

            replaceSelection(text.replace('\u2192', '\t'));

            setCaretPosition(start);
            moveCaretPosition(end);

            super.copy();

            // Puts the arrows back and reselects, leaving text and selection as they were;
            // document listeners see two edits per copy.
            replaceSelection(text);

            setCaretPosition(start);
            moveCaretPosition(end);
        }
    }

    /**
     * Transfers the contents of the system clipboard into the
     * associated text model.  If there currently is a selection
     * in the associated text model, it will be removed.
     */
    public void paste() {

        // Pasted text passes through ExtendedPlainDocument, so everything from its first newline
        // on is dropped.
        super.paste();

        // Converts tabs across the whole field, not only in the pasted part.
        setText(getText().replace('\t', '\u2192'));
    }

    /**
     * Replaces the currently selected contents with a right arrow character.
     */
    private static class InsertTabAction extends TextAction {

        /**
         * Base constructor.
         */
        public InsertTabAction() {
            super(DefaultEditorKit.insertTabAction);
        }

        /**
         * Replaces the selection of the target text component with the
         * right arrow tab representation.
         *
         * @param event The event defining the action.
         */
        public void actionPerformed(ActionEvent event) {

            JTextComponent target = getTextComponent(event);
            // With no selection this inserts the arrow at the caret.
            target.replaceSelection(String.valueOf('\u2192'));
        }
    }

    /**
     * A non-multi-line version of the <code>PlainDocument</code> class.
     */
    private static class ExtendedPlainDocument extends PlainDocument {

        /**
         * Base constructor.
         */
        public ExtendedPlainDocument() {
            super();
        }

        /**
         * Inserts a string of content.
         *
         * @param offset The offset at which to start inserting.
         * @param text The string to insert; <code>null</code>
         *  is a valid value.
         * @param attributes The attributes to associate with the
         *  inserted content.  This may be <code>null</code> if
         *  there are no attributes.
         * @exception BadLocationException Thrown when the offset
         *  is not a valid location in the document.
         */
        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {

             // A null string inserts nothing.
             if (text != null) {

                 int newlineIndex = text.indexOf('\n');

                 if (newlineIndex > -1) {

                     // Keeps only the first line, e.g. "ab\ncd" inserts "ab"; a lone '\r' is not
                     // treated as a line break.
                     text = text.substring(0, newlineIndex);
                 }

                 super.insertString(offset, text, attributes);
             }
        }
    }
}
