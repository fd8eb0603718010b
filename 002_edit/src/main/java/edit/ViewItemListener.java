/*
 * Handles choices from the view radio items by storing each one in an Edit field, then applying
 * the tab size, border and wrap style from those fields to the current text area and repainting
 * its parent.
 */
package edit;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

/**
 * Applies the view chosen from the radio menu items. The choice is kept in Edit, so that each tab
 * takes it when it is selected.
 */
class ViewItemListener implements ItemListener
{
    private Edit edit = null;
    private EditTextArea textArea = null;

    public ViewItemListener(Edit edit)
    {
        this.edit = edit;
    }

    void updateVariables()
    {
    }

    public void itemStateChanged(ItemEvent ie)
    {
        // Read again on each event, since edit.textArea can change between events; when there is
        // none, nothing is applied.
        textArea = edit.textArea;

        if(textArea == null)
            return;

        // A radio group also fires DESELECTED for the item losing its selection, so only the newly
        // selected item is acted on.
        if(ie.getStateChange() != ItemEvent.SELECTED)
            return;

        String text = ((JRadioButtonMenuItem)ie.getItem()).getText();

        if(text.equals(Constants.EXPAND_TABS_TO_4_SPACES))
            edit.tabSize = Constants.TEXT_AREA_TAB_SIZE_4;
        else if(text.equals(Constants.EXPAND_TABS_TO_8_SPACES))
            edit.tabSize = Constants.TEXT_AREA_TAB_SIZE_8;
        else if(text.equals(Constants.SHOW_LINE_NUMBERS))
            edit.border = edit.lineNumberBorder;
        else if(text.equals(Constants.HIDE_LINE_NUMBERS))
            edit.border = null;
        else if(text.equals(Constants.WRAP_LINES_AT_CHARACTERS))
            edit.wordWrap = false;
        else if(text.equals(Constants.WRAP_LINES_AT_WORDS))
            edit.wordWrap = true;
        else if(text.equals(Constants.PRINT_PAGES_WITH_HEADER_AND_FOOTER))
            edit.headerAndFooter = true;
        else if(text.equals(Constants.PRINT_PAGES_WITHOUT_HEADER_AND_FOOTER))
            edit.headerAndFooter = false;

        // All three settings are applied, not just the changed one, so the area matches Edit's
        // fields; the print choices change nothing here.
        textArea.setTabSize(edit.tabSize);
        textArea.setBorder(edit.border);
        textArea.setWrapStyleWord(edit.wordWrap);
        textArea.getParent().repaint();
    }
}
