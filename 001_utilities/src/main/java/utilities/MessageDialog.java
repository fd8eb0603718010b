/*
 * Shows modal message, confirm, input and file-properties dialogs, all through one option pane
 * owned by each instance and reused for every call. Each public method sets the pane's message,
 * message type, option type and selection values, then shows a dialog created from it, which
 * blocks until the dialog is closed. The chosen button is then read back from the pane as an int,
 * or the typed or selected value as a String. showPropertiesDialog builds a panel of file facts,
 * with line counts for text files, and shows it as a plain dialog.
 */
package utilities;

import filter.TextFileNameFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
* <code>MessageDialog</code> creates and displays simple modal dialogs.
* 
*/
public class MessageDialog
{
    // Option dialog results
    public static final int CANCEL_OPTION = 2;
    /**
     * These values equal JOptionPane's own CANCEL_OPTION, CLOSED_OPTION, NO_OPTION and YES_OPTION,
     * so results read from the pane compare directly with them.
     */
    public static final int CLOSED_OPTION = -1;
    public static final int NO_OPTION = 1;
    public static final int YES_OPTION = 0;

    // Formats numeric property values
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance();

    // Global dimensions
    private static final Dimension NAME_LABEL_SIZE = (new JLabel("Comment")).getPreferredSize();

    // Components
    private Component parent = null;
    /**
     * Reused for every dialog this instance shows, so each call overwrites the settings left by
     * the previous one.
     */
    private ExtendedJOptionPane optionPane = null;
    /**
     * Shared by showPropertiesDialog and its helpers; each helper sets gridwidth and weightx
     * before adding a component, and those settings decide the layout.
     */
    private GridBagConstraints gridBagConstraints = null;
    
    public MessageDialog()
    {
        // With no parent given, the option pane's root frame is used.
        this(ExtendedJOptionPane.getRootFrame());
    }
    
    /**
    * Parent component should normally be a frame but
    * may be null.
    */
    public MessageDialog(Component parent)
    {
        super();
        this.parent = parent;
        optionPane = new ExtendedJOptionPane();
    }

    /**
     * Returns YES_OPTION, NO_OPTION or CANCEL_OPTION for a button, or CLOSED_OPTION when the
     * window is closed without one.
     */
    public int showConfirmDialog(String message)
    {
        return showOptionDialog(
            message,
            "Confirm",
            JOptionPane.QUESTION_MESSAGE,
            JOptionPane.YES_NO_CANCEL_OPTION);
    }

    public void showErrorDialog(String message)
    {
        // CLOSED_OPTION has the value -1, the same as JOptionPane.DEFAULT_OPTION, so the pane
        // shows its default OK button.
        showOptionDialog(
            message,
            "Error",
            JOptionPane.ERROR_MESSAGE,
            JOptionPane.CLOSED_OPTION);
    }

    public void showInformationDialog(String message)
    {
        showInformationDialog(message, "Information");
    }

    public void showInformationDialog(String message, String title)
    {
        showOptionDialog(
            message,
            title,
            JOptionPane.INFORMATION_MESSAGE,
            JOptionPane.CLOSED_OPTION);
    }

    public String showInputDialog(String message)
    {
        return showInputDialog(message, null, null);
    }

    public String showInputDialog(
        String message, String initialSelectionValue)
    {
        return showInputDialog(message, null, initialSelectionValue);
    }

    /**
     * With selectionValues null the pane asks for typed text; with values it offers them as
     * choices, with initialSelectionValue preselected. The result is null unless OK is pressed.
     */
    public String showInputDialog(
        String message, String[] selectionValues, String initialSelectionValue)
    {
        return showOptionDialog(
            message,
            "Input",
            JOptionPane.QUESTION_MESSAGE,
            JOptionPane.OK_CANCEL_OPTION,
            selectionValues,
            initialSelectionValue);
    }

    public void showPlainDialog(Object message, String title)
    {
        showOptionDialog(
            message,
            title,
            JOptionPane.PLAIN_MESSAGE,
            JOptionPane.CLOSED_OPTION);
    }

    public void showPropertiesDialog(String title, String filePath)
    {
        File file = new File(filePath);
        // Grid bag constraints shared by all property panels
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets.top = 2;
        gridBagConstraints.insets.left = 4;
        gridBagConstraints.insets.bottom = 2;
        gridBagConstraints.insets.right = 4;
        // Create panel to group the property panels
        JPanel tabPanel = new JPanel(new GridBagLayout());
        // First panel is file specific
        JPanel filePanel = createPanel(tabPanel, "File");
        createPropertyLabels(filePanel, "Path", filePath);
        createPropertyLabels(filePanel, "Modified", Utilities.getFileDate(file));
        // File.length gives the size in bytes, formatted with the default locale's grouping, e.g.
        // 12345 shown as 12,345 in English locales.
        createPropertyLabels(filePanel, "Bytes", NUMBER_FORMAT.format(file.length()));
        // Remaining panels depend upon file type
        BufferedReader fileReader = null;
        // Line counts are added only for readable files that TextFileNameFilter accepts; for other
        // files the dialog shows the file panel alone.
        if (file.canRead() && TextFileNameFilter.isTextFileName(filePath))
        {
            try
            {
                JPanel linesPanel = null;
                int totalLines = 0;
                fileReader = Utilities.createTextFileReader(file);
                if (filePath.endsWith(".java"))
                {
                    int blankLines = 0;
                    int commentLines = 0;
                    int codeLines = 0;
                    String javaLine = null;
                    // Resetting the strip flags lets a block comment opened on one line make the
                    // following lines count as comment lines.
                    JavaFileReader.initializeStripLine();
                    while ((javaLine = fileReader.readLine()) != null)
                    {
                        // Categorize line
                        javaLine = javaLine.trim();
                        if (javaLine.equals(""))
                        {
                            blankLines++;
                        }
                        else if(JavaFileReader.stripLine(javaLine).equals(""))
                        {
                            commentLines++;
                        }
                        else
                        {
                            codeLines++;
                        }
                        totalLines++;
                    }
                    // Create panel for lines
                    linesPanel = createPanel(tabPanel, "Lines");
                    // Populate lines panel for Java source file
                    createPropertyLabels(
                        linesPanel, "Blank", NUMBER_FORMAT.format(blankLines));
                    createPropertyLabels(
                        linesPanel, "Comment", NUMBER_FORMAT.format(commentLines));
                    createPropertyLabels(
                        linesPanel, "Code", NUMBER_FORMAT.format(codeLines));
                    createPropertyLabels(
                        linesPanel, "Total", NUMBER_FORMAT.format(totalLines));
                }
                else
                {
                    while ((fileReader.readLine()) != null)
                    {
                        totalLines++;
                    }
                    linesPanel = createPanel(tabPanel, "Lines");
                    createPropertyLabels(
                        linesPanel, "Total", NUMBER_FORMAT.format(totalLines));
                }
                fileReader = Utilities.close(fileReader);
            }
            catch (IOException ex)
            {
                // On a read error the exception is printed and the dialog still shows; the lines
                // panel is missing, because it is added only after reading ends.
                System.out.println(ex);
            }
            Utilities.close(fileReader);
        }
        // For a frame parent, the dialog is parented to the option pane's root frame instead, and
        // parent is restored after the modal dialog returns.
        if (parent instanceof JFrame)
        {
            Component temporaryParent = parent;
            parent = ExtendedJOptionPane.getRootFrame();
            showPlainDialog(
                tabPanel,
                title);
            parent = temporaryParent;
        }
        else
        {
            showPlainDialog(
                tabPanel,
                title);
        }
    }

    /**
     * Each titled panel takes a full row of the outer panel through gridwidth REMAINDER.
     */
    private JPanel createPanel(JPanel parentPanel, String titleBorderText)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(titleBorderText));
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        parentPanel.add(panel, gridBagConstraints);
        return panel;
    }

    private void createPropertyLabels(JPanel panel, String name, String value)
    {
        createNameLabel(panel, name);
        createValueLabel(panel, value);
    }

    /**
     * Every name label takes the preferred size of a label reading Comment, computed when the
     * class loads, so the value column starts at the same place in every panel. The value label
     * then ends the row with gridwidth REMAINDER and takes the spare width.
     */
    private void createNameLabel(JPanel panel, String text)
    {
        JLabel label = null;
        label = new JLabel(text);
        label.setPreferredSize(NAME_LABEL_SIZE);
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 0.0;
        panel.add(label, gridBagConstraints);
    }

    private void createValueLabel(JPanel panel, String text)
    {
        JLabel label = null;
        label = new JLabel(text);
        label.setForeground(Color.black);
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        panel.add(label, gridBagConstraints);
    }

    private int showOptionDialog(
        Object message, String title, int messageType, int optionType)
    {
        showOptionDialog(message, title, messageType, optionType, null, null, false);
        // The pane holds the chosen button only after setVisible returns, which for this modal
        // dialog happens when it closes.
        return getOption();
    }
    
    private String showOptionDialog(
        Object message, String title, int messageType, int optionType,
        String[] selectionValues, String initialSelectionValue)
    {
        showOptionDialog(
            message, title, messageType, optionType, selectionValues, initialSelectionValue, true);
        return getInputValue();
    }
    
    private void showOptionDialog(
        Object message, String title, int messageType, int optionType,
        String[] selectionValues, String initialSelectionValue, boolean wantsInput)
    {
        // Create option pane
        optionPane.setInitialSelectionValue(initialSelectionValue);
        optionPane.setMessage(message);
        optionPane.setMessageType(messageType);
        optionPane.setOptionType(optionType);
        optionPane.setSelectionValues(selectionValues);
		// wantsInput adds a text field or a choice list, and only the input dialogs set it to
		// true.
		optionPane.setWantsInput(wantsInput);
        // Create dialog
        JDialog dialog = optionPane.createDialog(parent, title);
        // Dispose dialog when closed
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Show dialog
        dialog.setVisible(true);
    }
    
    /**
     * getValue holds an Integer when a button was pressed; anything else, such as null after the
     * window is closed, maps to CLOSED_OPTION.
     */
    private int getOption()
    {
        Object option = optionPane.getValue();
        if (option instanceof Integer)
        {
            return ((Integer)option).intValue();
        }
        else
        {
            return CLOSED_OPTION;
        }
    }
    
    private String getInputValue()
    {
        // OK_OPTION is 0, the same value as YES_OPTION, so only the OK button yields the input
        // value; cancelling or closing yields null.
        if (getOption() == JOptionPane.OK_OPTION)
        {
            return optionPane.getInputValue().toString();
        }
        else
        {
            return null;
        }
    }
}
