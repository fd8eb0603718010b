package edit;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utilities.Utilities;

/**
 * Switches Edit to the tab that the user selects, as the programmatic switches do.
 */
class TabChangeListener implements ChangeListener
{
    private Edit edit = null;

    public TabChangeListener(Edit edit)
    {
        this.edit = edit;
    }

    void updateVariables()
    {
    }

    public void stateChanged(ChangeEvent ce)
    {
        // updateTab saves the tab that is left, before selectTab makes the new one current.
        Edit.updateTab();
        Edit.selectTab();
        Edit.setComboBoxes();
        Utilities.setKeyboardFocus(edit.textArea);
    }
}
