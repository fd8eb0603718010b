package utilities;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDirectoryModel;

/**
 * A specialized <code>JFileChooser</code>.
 */
public class ExtendedJFileChooser extends JFileChooser {

    /**
     * Constructs the class from a <code>String</code> containing the path.
     *
     * @param currentDirectoryPath A String indicating the current directory path.
     */
    public ExtendedJFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
    }

    /**
     * Handles selection confirmation.
     */
    public void approveSelection() {

        String approveButtonText = getApproveButtonText();

        // if no custom text is set, getApproveButtonText will return null so get default
        if (approveButtonText == null) {
            approveButtonText = getUI().getApproveButtonText(this);
        }

        // Only these three approve texts lead into directories; any other custom text approves
        // directly.
        if (approveButtonText.equals("Open")
        ||  approveButtonText.equals("Save")
        ||  approveButtonText.equals("Select")) {

            File selectedFile = getSelectedFile();

            if (selectedFile.isDirectory()) {

                setCurrentDirectory(selectedFile);

                // In FILES_AND_DIRECTORIES mode a directory is only entered; in the other modes it
                // is entered and then approved.
                if (getFileSelectionMode() == FILES_AND_DIRECTORIES) {

                    return;
                }
            }
        }

        super.approveSelection();
    }

    /**
     * Sets the selected file to <code>null</code>.
     */
    public void setSelectedFile() {
        setSelectedFile(null);
    }

    /**
     * Sets the selected file. If the file's parent directory is
     * not the current directory, changes the current directory
     * to be the file's parent directory.
     *
     * @param selectedFile The currently selected file.
     *
     * @see #getSelectedFile
     */
    public void setSelectedFile(File selectedFile) {

		super.setSelectedFile(selectedFile);

        if (selectedFile == null) {

            ensureFileIsVisible(null);
        }
        else {

            // The cast holds because setUI always installs ExtendedMetalFileChooserUI.
            ExtendedMetalFileChooserUI ui = (ExtendedMetalFileChooserUI)getUI();

            BasicDirectoryModel model = ui.getModel();
            boolean found = model.contains(selectedFile);
            if (!found) {

                // A file the directory model does not hold yet, such as one just created, needs a
                // rescan before the list can show it.
                rescanCurrentDirectory();
			}
        }
    }

    /**
     * Resets the UI property to a value from the current look and feel.
     *
     * @see javax.swing.JComponent#updateUI
     */
    protected void setUI(ComponentUI ui) {
        // The ui argument is ignored, so every look-and-feel update installs
        // ExtendedMetalFileChooserUI, which setSelectedFile depends on.
        super.setUI(new ExtendedMetalFileChooserUI(this));
    }

    /**
     * Pops up a custom file chooser dialog with no parent component
     * and the default approve button text.
     *
     * @return JFileChooser.CANCEL_OPTION if the file dialog box is closed or cancel is
     *     selected; JFileChooser.APPROVE_OPTION if the file dialog box is
     *     approved.
     *
     * @see #APPROVE_OPTION
     * @see #showDialog
     */
    public int showDialog() {

        // A null approve text leaves the look-and-feel default, which approveSelection compares
        // against "Open", "Save" and "Select".
        return super.showDialog(null, null);
    }
}
