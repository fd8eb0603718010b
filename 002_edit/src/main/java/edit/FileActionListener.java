/*
 * Handles the editor's file commands by mapping each action command string to a private routine
 * that opens, closes, saves, prints, browses or deletes files through the shared Edit window.
 * updateVariables copies Edit's buttons, menu items, tabbed pane, dialogs and file chooser into
 * fields, and it must run before events arrive. actionPerformed then copies the current tab's
 * directory, path, line, selection, undo manager and text area on every event. The save button's
 * enabled state works as the unsaved-changes flag: saveChanges, openFile and exitEdit read it, and
 * writeFile and discardEdits clear it along with the matching menu and popup items.
 */
package edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import runtime.SimpleRuntimeThread;

import utilities.ExtendedJFileChooser;
import utilities.MessageDialog;
import utilities.Utilities;

class FileActionListener implements ActionListener
{
    private Edit edit = null;
    private String directoryPath = null;
    private String filePath = null;
    /**
     * Copied from Edit on each event and passed with selection to ReadFileThread when a file is
     * opened; it stays -1 until the first event.
     */
    private int lineIndex = -1;
    private String selection = null;
    private ExtendedUndoManager undoManager = null;
    private JMenuItem saveMenuItem = null, undoMenuItem = null,
        redoMenuItem = null;
    private JButton saveButton = null, undoButton = null, redoButton = null;
    private EditTextArea textArea = null;
    private JMenuItem savePopupMenuItem = null, undoPopupMenuItem = null,
        redoPopupMenuItem = null;
    private JTabbedPane tabbedPane = null;
    private TabChangeListener tabChangeListener = null;
    private MessageDialog messageDialog = null;
    private ExtendedJFileChooser fileChooser = null;
    /**
     * Scratch text for the next dialog; each routine overwrites it before showing an error or a
     * confirmation.
     */
    private String message = null;

    public FileActionListener(Edit edit)
    {
        this.edit = edit;
    }

    /**
     * Until this runs, the widget, dialog and chooser fields are null, and any command that uses
     * them throws NullPointerException.
     */
    void updateVariables()
    {
        saveMenuItem = edit.saveMenuItem;
        undoMenuItem = edit.undoMenuItem;
        redoMenuItem = edit.redoMenuItem;
        saveButton = edit.saveButton;
        undoButton = edit.undoButton;
        redoButton = edit.redoButton;
        savePopupMenuItem = edit.savePopupMenuItem;
        undoPopupMenuItem = edit.undoPopupMenuItem;
        redoPopupMenuItem = edit.redoPopupMenuItem;
        tabbedPane = edit.tabbedPane;
        tabChangeListener = edit.tabChangeListener;
        messageDialog = edit.messageDialog;
        fileChooser = edit.fileChooser;
    }

    /**
     * Refreshes the per-tab state before dispatching, so each routine works on the tab selected
     * when the event arrived. exitEdit depends on this when it calls back in with Close File once
     * for each tab.
     */
    public void actionPerformed(ActionEvent ae)
    {
        directoryPath = edit.directoryPath;
        filePath = edit.filePath;
        lineIndex = edit.lineIndex;
        selection = edit.selection;
        undoManager = edit.undoManager;
        textArea = edit.textArea;

        String ac = ae.getActionCommand();

        if(ac.equals("Create New File"))
        {
            createNewFile();
        }
        else if(ac.equals("Open File"))
        {
            openFile();
        }
        else if(ac.equals("Close File"))
        {
            closeFile();
        }
        else if(ac.equals("Save File"))
        {
            saveFile();
        }
        else if(ac.equals("Save As File"))
        {
            saveAsFile();
        }
        else if(ac.equals("Change Page Setup"))
        {
            changePageSetup();
        }
        else if(ac.equals("Print File"))
        {
            printFile();
        }
        else if(ac.equals("Show File Properties"))
        {
            showFileProperties();
        }
        else if(ac.equals("Browse File"))
        {
            browseFile();
        }
        else if(ac.equals("Delete File or Directory"))
        {
            deleteFileOrDirectory();
        }
        else if(ac.equals("Exit Edit"))
        {
            exitEdit();
        }
        else
        {
            // An unrecognised command is only printed to standard output; the user sees nothing.
            System.out.println("Unknown file command " + ac);
        }
    }

    /**
     * updateTab runs while edit.filePath still holds the old tab's path, and createTab runs only
     * after it has been set to null.
     */
    private void createNewFile()
    {
        Edit.updateTab();
        edit.filePath = null;
        Edit.createTab();
        Utilities.setKeyboardFocus(edit.textArea);
    }

    /**
     * Takes the file from the chooser when standalone, or from Edit's directory and path when
     * embedded. Missing or unreadable files are rejected. A tab already holding the file is shown
     * instead. Otherwise the file is read into a reused or newly created tab.
     */
    private void openFile()
    {
        File fin = null;

        if(Edit.isStandalone())
        {
            // File Chooser
            if(showOpenDialog() != JFileChooser.APPROVE_OPTION)
                return;

            // Canonicalising resolves forms such as dir/../notes.txt before the tab lookup; if
            // canonicalisation throws, the chosen file is kept unchanged.
            fin = getCanonicalFile(fileChooser.getSelectedFile());

            // Directory

            if(fin.isDirectory())
                return;

            // Incomplete

            if(!fin.isAbsolute())
            {
                message = "File path isn't complete\n" + fin;
                messageDialog.showErrorDialog(message);
                return;
            }

            // Change file path

            filePath = fin.getPath();
        }
        else
        {
            // In embedded mode the file is joined from directoryPath and filePath.
            fin = new File(directoryPath, filePath);
        }

        // Missing file

        if(!fin.isFile())
        {
            message = "File doesn't exist\n" + fin;
            messageDialog.showErrorDialog(message);
            return;
        }

        // Unreadable file

        if(!fin.canRead())
        {
            message = "File isn't readable\n" + fin;
            messageDialog.showErrorDialog(message);
            return;
        }

        // Current document

        int tabIndex = Edit.getTabIndex(directoryPath, filePath);

        if(tabIndex > -1)
        {
            Edit.show(tabIndex);
            return;
        }

        // edit.filePath is set before the tab calls below and before the read begins.
        edit.filePath = filePath;

        // Blank document

        if(Edit.isTabTitle() && !saveButton.isEnabled())
        {
            Edit.updateTab(filePath);
        }
        else
        {
            Edit.updateTab();
            Edit.createTab();
        }

        // Read file

        new ReadFileThread(edit, fin.getPath(), lineIndex, selection).start();
    }

    /**
     * Stops without closing if saveChanges reports a cancel or a failed save; otherwise the text
     * and undo history are cleared before the tab itself is handled.
     */
    private void closeFile()
    {
        // See if canceled

        if(saveChanges())
        {
            discardEdits();
        }
        else
        {
            return;
        }

        // Remove tab

        int tabIndex = tabbedPane.getSelectedIndex();

        // The change listener is detached around remove and select, so TabChangeListener does not
        // fire for the in-between states; selectTab and setComboBoxes then run once. Selection
        // goes to the last remaining tab: closing index 0 of 3 tabs leaves 2 and selects index 1,
        // the former last tab.
        if(tabbedPane.getTabCount() > 1)
        {
            Edit.removeTab();

            tabbedPane.removeChangeListener(tabChangeListener);
            tabbedPane.remove(tabIndex);
            tabIndex = tabbedPane.getTabCount() - 1;
            tabbedPane.setSelectedIndex(tabIndex);
            tabbedPane.addChangeListener(tabChangeListener);

            Edit.selectTab();
            Edit.setComboBoxes();
        }
        else if(Edit.isStandalone())
        {
            Edit.clearTab();
            Edit.selectTab();
            textArea.setSyntaxHighlighted(false);
        }
        else
        {
            // Embedded closing of the last tab also disposes the window and clears Edit.instance.
            Edit.removeTab();
            tabbedPane.removeChangeListener(tabChangeListener);
            tabbedPane.remove(tabIndex);
            tabbedPane.addChangeListener(tabChangeListener);

            edit.setVisible(false);
            edit.dispose();
            Edit.instance = null;
        }

        Utilities.setKeyboardFocus(textArea);
    }

    /**
     * Writes the selected tab back to its own path after checking that the file still exists and
     * is writable; when Edit.isTabTitle holds, it hands off to saveAsFile.
     */
    private void saveFile()
    {
        // Save as

        if(Edit.isTabTitle())
        {
            saveAsFile();
            return;
        }

        // Missing file

        int tabIndex = tabbedPane.getSelectedIndex();
        // The path comes from Edit by tab index, not from the filePath field, which this local
        // hides.
        String filePath = Edit.getFilePath(tabIndex);
        File file = new File(filePath);

        if(!file.isFile())
        {
            message = "File doesn't exist\n" + file;
            messageDialog.showErrorDialog(message);
            return;
        }

        // Unwritable file

        if(!file.canWrite())
        {
            message = "File isn't writable\n" + file;
            messageDialog.showErrorDialog(message);
            return;
        }

        // Write file

        writeFile(file);
    }

    private void saveAsFile()
    {
        // File chooser

        if(showSaveDialog() != JFileChooser.APPROVE_OPTION)
            return;

        // File

        File fout = fileChooser.getSelectedFile();
        fout = getCanonicalFile(fout);
        String filename = fout.getName();

        // A name with no dot gets the extension of the chooser's ExtendedFileFilter: typing notes
        // with a filter whose getExtension gives .txt yields notes.txt, and the chooser selection
        // is updated to match.
        if((filename.indexOf('.') < 0) &&
            (fileChooser.getFileFilter() instanceof ExtendedFileFilter))
        {
            ExtendedFileFilter eff = (ExtendedFileFilter)fileChooser.getFileFilter();
            String extension = eff.getExtension();
            filename = filename + extension;
            fout = new File(fout.getParent(), filename);
            Edit.setSelectedFile(fout.getPath());
        }

        // Directory

        if(fout.isDirectory())
            return;

        filePath = fout.getPath();

        // Existing file

        if(fout.isFile())
        {
            if(fout.canWrite())
            {
                int tabIndex = Edit.getTabIndex(filePath);

                if(tabIndex > -1)
                {
                    message = "Close file first\n" + filePath;
                    messageDialog.showErrorDialog(message);
                    Edit.show(tabIndex);
                    return;
                }
            }
            else
            {
                message = "File isn't writable\n" + fout;
                messageDialog.showErrorDialog(message);
                return;
            }

            message = "Do you want to overwrite existing file\n" + filePath;

            // Any answer other than 0, the first option, cancels the overwrite.
            if(messageDialog.showConfirmDialog(message) != 0)
                return;

            // The tab takes the new path, and Edit's current end-of-line style is set on the text
            // area before writing.
            edit.filePath = filePath;
            Edit.updateTab(filePath);

            String endLine = Edit.getEndOfLine();
            textArea.setEndOfLine(endLine);

            writeFile(fout);
            return;
        }

        // New file

        File directory = fout.getParentFile();

        if(directory.isDirectory())
        {
            if(directory.canWrite())
            {
                try
                {
                    fout.createNewFile();
                }
                catch(IOException ioe)
                {
                    System.out.println(ioe);
                    message = "File isn't writable\n" + fout;
                    messageDialog.showErrorDialog(message);
                    return;
                }

                String endLine = Edit.getEndOfLine();
                textArea.setEndOfLine(endLine);

                writeFile(fout);
                edit.filePath = filePath;
                Edit.updateTab(filePath);
            }
            else
            {
                message = "File isn't writable\n" + fout;
                messageDialog.showErrorDialog(message);
            }
        }
        else
        {
            message = "Directory doesn't exist\n" + directory;
            messageDialog.showErrorDialog(message);
        }
    }

    private void changePageSetup()
    {
        new PrintThread().start();
    }

    private void printFile()
    {
        // Open file first

        if(filePath == null)
        {
            message = "Open file first";
            messageDialog.showErrorDialog(message);
            return;
        }

        // Print

        new PrintThread(Edit.isStandalone() ? filePath : directoryPath +
            File.separator + filePath, edit.headerAndFooter,
            textArea.getBorder() != null, textArea.getWrapStyleWord(),
            textArea.getTabSize()).start();
    }

    private void showFileProperties()
    {
        // Open file first

        String path = filePath;

        if(path == null)
        {
            message = "Open file first";
            messageDialog.showErrorDialog(message);
            return;
        }

        // Properties

        if(Edit.isEmbedded())
            path = directoryPath + File.separator + path;

        messageDialog.showPropertiesDialog("File Properties", path);
    }

    private void browseFile()
    {
        // Open file first

        if(filePath == null)
        {
            message = "Open file first";
            messageDialog.showErrorDialog(message);
            return;
        }

        // Browse

        String sc = Environment.BROWSER_COMMAND_PATH + " " +
            Utilities.getFileURL(filePath);
        SimpleRuntimeThread.create(edit, sc).start();
    }

    /**
     * Deletes the chooser's selection. A file must be writable and not open in a tab; a directory
     * must be empty and writable. Each deletion asks for confirmation first.
     */
    private void deleteFileOrDirectory()
    {
        // File chooser

        if(showDeleteDialog() != JFileChooser.APPROVE_OPTION)
            return;

        // File

        File fout = fileChooser.getSelectedFile();
        fout = getCanonicalFile(fout);
        filePath = fout.getPath();

        // Existing file

        if(fout.isFile())
        {
            if(fout.canWrite())
            {
                int tabIndex = Edit.getTabIndex(filePath);

                if(tabIndex > -1)
                {
                    message = "Close file first\n" + filePath;
                    messageDialog.showErrorDialog(message);
                    Edit.show(tabIndex);
                    return;
                }
            }
            else
            {
                message = "File isn't writable\n" + filePath;
                messageDialog.showErrorDialog(message);
                return;
            }

            message = "Are you sure you want to delete file\n" + filePath;

            if(messageDialog.showConfirmDialog(message) == 0)
            {
                // After a deletion, Edit.setSelectedFile is given the selected tab's path, if a
                // tab is selected.
                fout.delete();
                int tabIndex = tabbedPane.getSelectedIndex();
                if(tabIndex > -1)
                {
                    Edit.setSelectedFile(Edit.getFilePath(tabIndex));
                }
            }
        }

        // Existing directory

        else if(fout.isDirectory())
        {
            // list() counts every entry, hidden ones included, so any non-empty directory is
            // refused.
            if(fout.list().length > 0)
            {
                message = "Delete contents of directory first\n" + filePath;
                messageDialog.showErrorDialog(message);
            }
            else if(fout.canWrite())
            {
                message = "Are you sure you want to delete directory\n" + filePath;

                if(messageDialog.showConfirmDialog(message) == 0)
                {
                    fout.delete();
                    int tabIndex = tabbedPane.getSelectedIndex();
                    if(tabIndex > -1)
                    {
                        Edit.setSelectedFile(Edit.getFilePath(tabIndex));
                    }
                }
            }
            else
            {
                message = "Directory isn't writable\n" + filePath;
                messageDialog.showErrorDialog(message);
            }
        }

        // Missing file or directory

        else
        {
            message = "File or directory doesn't exist\n" + filePath;
            messageDialog.showErrorDialog(message);
        }
    }

    /**
     * Closes tabs from last to first: each tab is selected with the change listener detached, then
     * a Close File event goes through actionPerformed, so every tab gets the usual save prompt.
     * With 3 tabs, indexes 2, 1 and 0 are closed in that order.
     */
    private void exitEdit()
    {
        // Close files

        int tabCount = tabbedPane.getTabCount();

        while(--tabCount > -1)
        {
            Edit.updateTab();
            tabbedPane.removeChangeListener(tabChangeListener);
            tabbedPane.setSelectedIndex(tabCount);
            tabbedPane.addChangeListener(tabChangeListener);
            Edit.selectTab();
            Edit.setComboBoxes();
            ActionEvent ae = new ActionEvent(edit, ActionEvent.ACTION_PERFORMED,
                "Close File");
            actionPerformed(ae);
        }

        // Stand alone

        if(Edit.isStandalone())
        {
            if(saveButton.isEnabled())
            {
                Edit.show(0);
            }
            else
            {
                System.exit(0);
            }
        }

        // Embedded

        else
        {
            if(tabbedPane.getTabCount() > 0)
            {
                Edit.show(0);
            }
            else
            {
                edit.setVisible(false);
                edit.dispose();
            }
        }
    }

    private int showOpenDialog()
    {
        return fileChooser.showOpenDialog(edit);
    }

    private int showSaveDialog()
    {
        return fileChooser.showSaveDialog(edit);
    }

    /**
     * The file chooser's generic dialog, with Delete as the approve button text.
     */
    private int showDeleteDialog()
    {
        return fileChooser.showDialog(edit, "Delete");
    }

    /**
     * Returns the canonical form, or the same file unchanged if getCanonicalFile throws
     * IOException.
     */
    private File getCanonicalFile(File file)
    {
        try
        {
            file = file.getCanonicalFile();
        }
        catch(IOException ioe)
        {
        }

        return file;
    }

    /**
     * Returns true when the tab may be discarded: there are no unsaved edits, the user answered
     * No, or the save left the save button disabled. Returns false on cancel or close, or when
     * saving failed, for example Yes followed by a cancelled Save As chooser.
     */
    private boolean saveChanges()
    {
        // No changes to save

        if(!saveButton.isEnabled())
            return true;

        // Save changes

        if(edit.filePath == null)
            message = "Do you want to save changes";
        else
            message = "Do you want to save changes\n" + edit.filePath;

        switch(messageDialog.showConfirmDialog(message))
        {
            case JOptionPane.YES_OPTION:
                saveFile();
                return !saveButton.isEnabled();
            case JOptionPane.NO_OPTION:
                return true;
            default:
                return false;
        }
    }

    /**
     * The undo manager is detached while setText("") clears the text, so the clearing is not
     * recorded as an undoable edit; history is then wiped and save, undo and redo disabled
     * everywhere before it is reattached.
     */
    private void discardEdits()
    {
        // Discard edits

        textArea.getDocument().removeUndoableEditListener(undoManager);
        textArea.setText("");
        undoManager.discardAllEdits();

        // Disable buttons

        saveButton.setEnabled(false);
        saveMenuItem.setEnabled(false);
        savePopupMenuItem.setEnabled(false);

        undoButton.setEnabled(false);
        undoMenuItem.setEnabled(false);
        undoPopupMenuItem.setEnabled(false);

        redoButton.setEnabled(false);
        redoMenuItem.setEnabled(false);
        redoPopupMenuItem.setEnabled(false);

        textArea.getDocument().addUndoableEditListener(undoManager);
    }

    private void writeFile(File f)
    {
        // Syntax highlighting is switched on only for paths ending in .java.
        textArea.setSyntaxHighlighted(f.getPath().endsWith(".java"));
        PrintWriter out = null;

        try
        {
            out = Utilities.createTextFileWriter(f);
            textArea.write(out);

            out = Utilities.close(out);
            // Recording the current edit count as saved marks this point as the clean state for
            // the undo manager.
            undoManager.editCountSaved = undoManager.editCount;

            // Disable buttons

            saveButton.setEnabled(false);
            saveMenuItem.setEnabled(false);
            savePopupMenuItem.setEnabled(false);

            // Update component

            Utilities.setKeyboardFocus(textArea);
        }
        catch(FileNotFoundException fnfe)
        {
            message = "File is in use\n" + f;
            messageDialog.showErrorDialog(message);
        }
        catch(IOException ioe)
        {
            System.out.println(ioe);
            message = "File isn't writable\n" + f;
            messageDialog.showErrorDialog(message);
        }

        // Closing again here covers a writer left open when an exception skipped the first close.
        Utilities.close(out);
    }
}
