/*
 * Moves the caret to the first or last model offset visible in a text component's viewport, or
 * extends the selection there. One class serves four action names: actionPerformed branches on the
 * action's NAME, and each helper computes the visible rectangle and maps one of its corners back
 * to a document offset.
 */
package utilities;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Encapsulates the activity for the page-related bound actions.
 */
public class PageAction extends TextAction {
    public static final String beginPageAction = "caret-begin-page";
    public static final String selectionBeginPageAction = "selection-begin-page";
    public static final String endPageAction = "caret-end-page";
    public static final String selectionEndPageAction = "selection-end-page";

    public PageAction(String actionName) {
        super(actionName);
    }

    public void actionPerformed(ActionEvent e) {
        JTextComponent c = getTextComponent(e);
        if (c != null) {
            // The name comes from the constructor, and any name other than the four constants only
            // prints a message. setCaretPosition collapses the selection, while moveCaretPosition
            // keeps the mark and extends the selection from it.
            String actionName = getValue(Action.NAME).toString();
            
            if (actionName.equals(beginPageAction)) {
                c.setCaretPosition(getPageBegin(c));
            }
            else if (actionName.equals(selectionBeginPageAction)) {
                c.moveCaretPosition(getPageBegin(c));
            }
            else if (actionName.equals(endPageAction)) {
                c.setCaretPosition(getPageEnd(c));
            }
            else if (actionName.equals(selectionEndPageAction)) {
                c.moveCaretPosition(getPageEnd(c));
            }
            else {
                System.out.println("Unknown action name " + actionName);
            }
        }
    }
    
    private int getPageBegin(JTextComponent c) {
        Rectangle visibleRect = new Rectangle();
        c.computeVisibleRect(visibleRect);
        return c.viewToModel(visibleRect.getLocation());
    }
    
    private int getPageEnd(JTextComponent c) {
        Rectangle visibleRect = new Rectangle();
        c.computeVisibleRect(visibleRect);
        // Subtracting one keeps the point inside the visible rectangle: with x 0 and width 200 the
        // point sits at 199, not just past the edge.
        return c.viewToModel(new Point(visibleRect.x + visibleRect.width - 1,
                                       visibleRect.y + visibleRect.height - 1));
    }
    
}
