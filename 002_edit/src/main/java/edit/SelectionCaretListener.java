/*
 * A caret listener that enables the Cut and Copy buttons and the eight Cut, Copy, Uppercase and
 * Lowercase menu and popup items while text is selected, and disables them when it is not. It
 * reads these components from the Edit fields only when updateVariables is called, which must
 * happen after Edit has created them; caret events before that call change nothing.
 */
package edit;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Enables Cut, Copy, Uppercase and Lowercase while text is selected, and disables them otherwise.
 */
class SelectionCaretListener implements CaretListener
{
    /**
     * Read only by updateVariables.
     */
    private Edit edit = null;
    private JButton cutButton = null;
    private JButton copyButton = null;
    private JMenuItem[] menuItems = null;

    public SelectionCaretListener(Edit edit)
    {
        this.edit = edit;
    }

    /**
     * Must be called again if Edit replaces any of these buttons or items, since the listener
     * keeps the old references.
     */
    void updateVariables()
    {
        cutButton = edit.cutButton;
        copyButton = edit.copyButton;
        menuItems = new JMenuItem[] {edit.cutMenuItem, edit.cutPopupMenuItem, edit.copyMenuItem,
            edit.copyPopupMenuItem, edit.uppercaseMenuItem, edit.uppercasePopupMenuItem,
            edit.lowercaseMenuItem, edit.lowercasePopupMenuItem};
    }

    public void caretUpdate(CaretEvent ce)
    {
        // Events that come before updateVariables are ignored.
        if(menuItems == null)
            return;

        // The dot differs from the mark whenever some text is selected, in either direction.
        boolean selected = (ce.getDot() != ce.getMark());
        cutButton.setEnabled(selected);
        copyButton.setEnabled(selected);

        // All eight items in the array follow the selection, menu and popup alike.
        for(int i = 0; i < menuItems.length; i++)
            menuItems[i].setEnabled(selected);
    }
}
