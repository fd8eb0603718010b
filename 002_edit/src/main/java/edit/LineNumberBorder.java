/*
 * Paints right-aligned line numbers in a left margin of an EditTextArea. getBorderInsets reserves
 * the width of six digits and a space in the component's font. paintBorder draws each line's
 * number at the height of that line's start offset. It covers every line, or, when
 * paintVisibleBorderOnly is set, only lines near the visible rectangle.
 */
package edit;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.text.BadLocationException;

class LineNumberBorder extends AbstractBorder
{
    /**
     * When true, paintBorder maps the visible rectangle's top and bottom edges to lines and skips
     * the lines outside them.
     */
    private boolean paintVisibleBorderOnly = false;

    public LineNumberBorder()
    {
        this(false);
    }

    public LineNumberBorder(boolean paintVisibleBorderOnly)
    {
        this.paintVisibleBorderOnly = paintVisibleBorderOnly;
    }

    public Insets getBorderInsets(Component c)
    {
        Font font = c.getFont();
        FontMetrics fm = c.getFontMetrics(font);
        int lineNumberWidth = fm.stringWidth("000000 ");
        return new Insets(0, lineNumberWidth, 0, 0);
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
    {
        Insets insets = getBorderInsets(c);
        Graphics2D g2d = (Graphics2D)g;
        g2d.setColor(new ColorUIResource(0, 128, 128));
        FontMetrics fm = g2d.getFontMetrics();
        int fontLeading = fm.getLeading();
        int fontAscent = fm.getMaxAscent();
        // This cast means the border only works on an EditTextArea; any other component throws
        // ClassCastException.
        EditTextArea textArea = (EditTextArea)c;
        int lineCount = textArea.getLineCount();
        int firstLine, lastLine;
        lastLine = firstLine = lineCount;
        Point point;
        int offset;

        if(paintVisibleBorderOnly)
        {
            Rectangle visibleRect = textArea.getVisibleRect();
            point = new Point(visibleRect.x, visibleRect.y);
            offset = textArea.viewToModel(point);

            try
            {
                firstLine = textArea.getLineOfOffset(offset);
            }
            catch(BadLocationException ble)
            {
                return;
            }

            // getLineOfOffset is 0-based and the loop starts at firstLine - 1. A top line of 5
            // gives firstLine 4, so painting starts at index 3.
            if(--firstLine < 1)
                firstLine = 1;

            point.translate(0, visibleRect.height);
            offset = textArea.viewToModel(point);

            try
            {
                lastLine = textArea.getLineOfOffset(offset);
            }
            catch(BadLocationException ble)
            {
                return;
            }

            // A bottom line of 20 gives lastLine 21, so the loop runs through index 20, never past
            // the last line.
            if(++lastLine > lineCount)
                lastLine = lineCount;
        }
        else
        {
            firstLine = 1;
        }

        // i is the 0-based line index, and i + 1 is the number shown.
        for(int i = firstLine - 1; i < lastLine; i++)
        {
            Rectangle lineRect;
            try
            {
                lineRect = textArea.modelToView(textArea.getLineStartOffset(i));
            }
            catch(BadLocationException ble)
            {
                return;
            }

            // modelToView returns null before the text area has been laid out, so painting stops
            // there.
            if(lineRect == null)
                return;

            String lineNumber = Integer.toString(i + 1);
            // Right-aligns the number so that it plus a trailing space ends at the inset edge:
            // with a 70 px inset and "12 " measuring 21 px, drawing starts at x 49.
            int xpos = insets.left - fm.stringWidth(lineNumber + " ");
            int ypos = lineRect.y + fontLeading + fontAscent;
            g2d.drawString(lineNumber, xpos, ypos);
        }
    }
}
