/*
 * Reacts to the selection of an end-of-line radio menu item by mapping its label through
 * Edit.getEndOfLine and applying that style. For a document with a path, the change must be
 * confirmed; the text area then takes the style and a Save File event through FileActionListener
 * rewrites the file. Declining restores the previous radio selection. updateVariables must run
 * first to fetch FileActionListener and MessageDialog.
 */
package edit;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

import utilities.MessageDialog;

class OptionsItemListener implements ItemListener
{
    private Edit edit = null;
    private FileActionListener fileActionListener = null;
    private EditTextArea textArea = null;
    private MessageDialog messageDialog = null;

    public OptionsItemListener(Edit edit)
    {
        this.edit = edit;
    }

    void updateVariables()
    {
        fileActionListener = edit.fileActionListener;
        messageDialog = edit.messageDialog;
    }

    public void itemStateChanged(ItemEvent ie)
    {
        textArea = edit.textArea;

        if(textArea == null)
            return;

        // Only SELECTED acts, because a radio group also sends DESELECTED for the item losing
        // selection.
        if(ie.getStateChange() == ItemEvent.SELECTED)
        {
            JRadioButtonMenuItem jrbmi = (JRadioButtonMenuItem)ie.getItem();
            String endLine = jrbmi.getText();
            endLine = Edit.getEndOfLine(endLine);
            changeEndOfLine(endLine);
        }
    }

    private void changeEndOfLine(String endLine)
    {
        // Save new end of line

        if((edit.filePath != null) && !endLine.equals(edit.endOfLine))
        {
            String message = "Are you sure you want to change end of line";

            if(messageDialog.showConfirmDialog(message) == 0)
            {
                textArea.setEndOfLine(endLine);
                ActionEvent ae = new ActionEvent(edit,
                    ActionEvent.ACTION_PERFORMED, "Save File");
                fileActionListener.actionPerformed(ae);
                edit.endOfLine = endLine;
            }
            else
            {
                Edit.selectEndLines(edit.endOfLine);
            }
        }
        // A file not yet saved takes the style when Save As writes it.
        else if(edit.filePath == null)
        {
            edit.endOfLine = endLine;
        }
    }
}
