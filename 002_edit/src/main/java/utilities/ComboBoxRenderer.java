package utilities;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * A general purpose <code>ListCellRenderer</code> to allow using
 * a Separator in a Swing <code>JComboBox</code>.
 */
public class ComboBoxRenderer extends JLabel implements ListCellRenderer {

    /**
     * The string used to indicate a separator is to be displayed.
     */
    public static final String SEPARATOR = "SEPARATOR";
    /**
     * One separator instance serves every separator entry, since a renderer only supplies a
     * component to paint.
     */
    private JSeparator separator = null;

    /**
     * Base constructor.
     */
    public ComboBoxRenderer() {

        setOpaque(true);
        setBorder(new EmptyBorder(1, 1, 1, 1));

        separator = new JSeparator();
    }

    /**
     * Gets the preferred size for use in the cell.
     *
     * @return The recommended size for this label.
     */
    @Override
    public Dimension getPreferredSize() {

        Dimension dimension = null;
        String text = getText();

    //  If the label is empty, use a space character to calculate
    //  the default list cell font height.

        if ((text == null) || text.equals("")) {

            // An empty label measures almost no height, so a space is measured instead to give
            // empty rows the normal row height.
            setText(" ");

            dimension = super.getPreferredSize();

            // Restores the original null or empty text, so only the size changes.
            setText(text);
        }
        else {

            dimension = super.getPreferredSize();
        }

        return dimension;
    }

    /**
     * Return a component that has been configured to display the specified
     * value.
     *
     * @param list The list being examined.
     * @param value The value to use for the repainting.
     * @param index The index of the list entry.
     * @param isSelected Boolean indicating whether this entry is selected.
     * @param cellHasFocus Boolean indicating whether this entry has the focus.
     * @return The component reflecting this cell value.
     */
    public Component getListCellRendererComponent(JList     list
                                                , Object    value
                                                , int       index
                                                , boolean   isSelected
                                                , boolean   cellHasFocus)
    {

        String text = (value == null) ? "" : value.toString();

    //  If the current entry is a separator, use the separator label.

        if (text.equals(SEPARATOR)) {

            // Any value whose toString() equals "SEPARATOR" draws as a line and never takes
            // selection colours.
            return separator;
        }

    //  Show the label with appropriate selection indicators.

        if (isSelected) {

            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else {

            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        setFont(list.getFont());
        setText(text);

        // This single label is reused for every cell, so colours, font and text are all reset on
        // each call.
        return this;
    }
}
