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

/**
 * Left border that paints 1-based line numbers beside each line of an EditTextArea. Any other
 * component fails the cast.
 */
class LineNumberBorder extends AbstractBorder
{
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
        // Reserves room for six digits plus a space in the component font. Longer numbers start
        // left of the inset.
        int ln_width = fm.stringWidth("000000 ");
        return new Insets(0, ln_width, 0, 0);
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
    {
        Insets insets = getBorderInsets(c);
        Graphics2D g2d = (Graphics2D)g;
        g2d.setColor(new ColorUIResource(0, 128, 128));
        FontMetrics fm = g2d.getFontMetrics();
        int fl = fm.getLeading();
        int fa = fm.getMaxAscent();
        EditTextArea ta = (EditTextArea)c;
        int lineCount = ta.getLineCount();
        int line0, line1;
        line1 = line0 = lineCount;
        Point point;
        int offset;

        // Visible-only mode paints from one line above the visible area to one below, clamped to
        // the document.
        if(paintVisibleBorderOnly)
        {
            Rectangle ta_rect = ta.getVisibleRect();
            point = new Point(ta_rect.x, ta_rect.y);
            offset = ta.viewToModel(point);

            try
            {
                line0 = ta.getLineOfOffset(offset);
            }
            catch(BadLocationException ble)
            {
                return;
            }

            // getLineOfOffset is 0-based and the loop starts at line0 - 1. A top line of 5 gives
            // line0 4, so painting starts at index 3.
            if(--line0 < 1)
                line0 = 1;

            point.translate(0, ta_rect.height);
            offset = ta.viewToModel(point);

            try
            {
                line1 = ta.getLineOfOffset(offset);
            }
            catch(BadLocationException ble)
            {
                return;
            }

            // A bottom line of 20 gives line1 21, so the loop runs through index 20, never past
            // the last line.
            if(++line1 > lineCount)
                line1 = lineCount;
        }
        else
        {
            line0 = 1;
        }

        // i is a 0-based line index; the number drawn is i + 1.
        for(int i = line0 - 1; i < line1; i++)
        {
            Rectangle tar;
            try
            {
                tar = ta.modelToView(ta.getLineStartOffset(i));
            }
            catch(BadLocationException ble)
            {
                // Painting stops at the first line that cannot be mapped to the view.
                return;
            }

            if(tar == null)
                return;

            String l = Integer.toString(i + 1);
            // Right-aligned against the inset with a one-space gap. The baseline is the line's top
            // plus leading plus max ascent.
            int xpos = insets.left - fm.stringWidth(l + " ");
            int ypos = tar.y + fl + fa;
            g2d.drawString(l, xpos, ypos);
        }
    }
}
