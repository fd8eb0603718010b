/*
 * Moves the caret to the offset of each insertion or removal in Edit's current text area, fetching
 * that area from Edit on every event; attribute changes are ignored.
 */
package edit;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PlainDocumentListener implements DocumentListener
{
    private Edit edit = null;
    private EditTextArea textArea = null;

    public PlainDocumentListener(Edit edit)
    {
        this.edit = edit;
    }

    void updateVariables()
    {
    }

    public void changedUpdate(DocumentEvent de)
    {
    }

    public void insertUpdate(DocumentEvent de)
    {
        textArea = edit.textArea;
        textArea.setCaretPosition(de.getOffset());
    }

    public void removeUpdate(DocumentEvent de)
    {
        textArea = edit.textArea;
        textArea.setCaretPosition(de.getOffset());
    }
}
