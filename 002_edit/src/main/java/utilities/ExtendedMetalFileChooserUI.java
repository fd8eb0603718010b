package utilities;

import edit.Edit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * A specialized <code>MetalFileChooserUI</code> that listens for mouse
 * clicks and tracks file renames so that open tabs can be updated.
 */
public class ExtendedMetalFileChooserUI extends MetalFileChooserUI {

    private AnyPropertyChangeListener anyPropertyChangeListener = null;
    private MouseClickListener mouseClickListener = null;
    private ModelDataListener modelDataListener = null;
    private JFileChooser fileChooser = null;
    private JList list = null;
    /**
     * Rename tracking state: the file or directory last single-clicked, its list row (-1 for none)
     * and the Integer indexes of tabs open on it or beneath it.
     */
    private File savedFile = null;
    private int savedIndex = -1;
    private ArrayList savedTabIndexes = new ArrayList();

    /**
     * Base constructor.
     *
     * @param fileChooser The current file selection dialog.
     */
    public ExtendedMetalFileChooserUI(JFileChooser fileChooser) {

        super(fileChooser);
        this.fileChooser = fileChooser;
    }

    /**
     * Creates the list of files and adds a listener to handle any mouse button
     * click, and a listener for changes of the list model.
     *
     * @param fileChooser The current file selection dialog.
     * @return The newly created list of files.
     */
    protected JPanel createList(JFileChooser fileChooser) {

        JPanel panel = super.createList(fileChooser);
        // Depends on the Metal list panel holding a JScrollPane first whose view is the file
        // JList; any other layout makes these casts throw ClassCastException.
        JScrollPane scrollPane = (JScrollPane)panel.getComponent(0);
        list = (JList)scrollPane.getViewport().getView();

        if (mouseClickListener == null) {

            mouseClickListener = new MouseClickListener(this);
        }

        list.addMouseListener(mouseClickListener);

        if (modelDataListener == null) {

            modelDataListener = new ModelDataListener();
        }

        // When the model's contents change, the chooser's selected file is selected in the list
        // again.
        getModel().addListDataListener(modelDataListener);

        return panel;
    }

    /**
     * Makes sure that the specified file is viewable.
     *
     * @param fileChooser The current file selection dialog.
     * @param file The file that should be shown.
     */
    public void ensureFileIsVisible(JFileChooser fileChooser, File file) {

    //  Without a file, scroll to the top of the list and clear the file name.

        if (file == null) {

            // list is assigned in createList, which must have run before this point.
            list.ensureIndexIsVisible(0);
            setFileName(null);
        }

        // The superclass is still called when file is null.
        super.ensureFileIsVisible(fileChooser, file);
    }

    /**
     * Sets up listeners based on the specified file selection dialog.
     *
     * @param fileChooser The current file selection dialog.
     */
    protected void installListeners(JFileChooser fileChooser) {

        super.installListeners(fileChooser);

        if (anyPropertyChangeListener == null) {

            anyPropertyChangeListener = new AnyPropertyChangeListener();
        }

        fileChooser.addPropertyChangeListener(anyPropertyChangeListener);
    }

    /**
     * Removes listeners based on the specified file selection dialog.
     *
     * @param fileChooser The current file selection dialog.
     */
    protected void uninstallListeners(JFileChooser fileChooser) {

        super.uninstallListeners(fileChooser);

        fileChooser.removePropertyChangeListener(anyPropertyChangeListener);
    }

    /**
     * Discard any previously remembered file reference information.
     */
    private void discardSavedFile() {

        // Clearing all three fields lets a recorded rename be applied only once.
        savedFile = null;
        savedIndex = -1;
        savedTabIndexes.clear();
    }

    /**
     * A specialized property change listener used to detect a file rename and
     * inform the tab pane so that it can update the tab title.
     */
    private class AnyPropertyChangeListener implements PropertyChangeListener {

        /**
         * Base constructor.
         */
        public AnyPropertyChangeListener() {
        }

        /**
         * Called to detect a file or directory name change and to inform
         * the <code>Edit</code> class for tab pane information so that it can
         * be updated.
         *
         * @param event The property change which may contain new directory
         *    or file information.
         */
        public void propertyChange(PropertyChangeEvent event) {

            // Acts only after a single click has recorded a file or directory that has open tabs.
            if ((savedFile != null) && (savedTabIndexes.size() > 0)) {

                File selectedFile = fileChooser.getSelectedFile();

                // A selected file that differs from the clicked one is taken to be the renamed
                // entry.
                if ((selectedFile != null)
                &&  !savedFile.equals(selectedFile))
                {
                    boolean shouldProcess = false;

                    // An empty selection or one still on the clicked row means a rename; another
                    // row selected means the user picked a different file.
                    if (list.isSelectionEmpty()) {

                        shouldProcess = true;
                    }
                    else if (list.isSelectedIndex(savedIndex)) {

                        shouldProcess = true;
                    }

                    if (shouldProcess) {

                        // isFile and isDirectory check the new name on disk; if neither holds, the
                        // state is kept.
                        if (selectedFile.isFile()) {

                            String newFilePath = selectedFile.getPath();
                            // A clicked file records exactly one tab, at position 0.
                            int tabIndex = ((Integer)savedTabIndexes.get(0)).intValue();

                            Edit.updateTab(tabIndex, newFilePath);

                            discardSavedFile();
                        }
                        else if (selectedFile.isDirectory()) {

                            String oldDirectoryPath = savedFile.getPath();
                            String newDirectoryPath = selectedFile.getPath();
                            int size = savedTabIndexes.size();

                            for (int i = 0; i < size; i++) {

                                int tabIndex = ((Integer)savedTabIndexes.get(i)).intValue();
                                String oldFilePath = Edit.getFilePath(tabIndex);

                                // Swaps the old directory prefix for the new one, e.g. "/a/old" to
                                // "/a/new" turns "/a/old/x.txt" into "/a/new/x.txt"; every
                                // recorded tab path starts with the old path.
                                String newFilePath = newDirectoryPath + oldFilePath.substring(oldDirectoryPath.length());
                                Edit.updateTab(tabIndex, newFilePath);
                            }

                            discardSavedFile();
                        }
                    }
                }
            }
        }
    }

    /**
     * A specialized mouse listener that remembers the tabs of a clicked file or
     * directory for rename tracking and handles double clicks.
     */
    protected static class MouseClickListener extends MouseAdapter {

        private long previousClickTime;
        private int clickCount;
        private final ExtendedMetalFileChooserUI owner;

        public MouseClickListener(ExtendedMetalFileChooserUI owner) {
           this.owner = owner;
           previousClickTime = 0L;
           clickCount = 0;
        }

        public void mouseClicked(MouseEvent event) {

            if (SwingUtilities.isLeftMouseButton(event)) {

                // Every left click drops earlier state, so only the latest single click is
                // tracked.
                owner.discardSavedFile();

                // Counts come from getClickCount below, not from the event, so only counts 1 and 2
                // act and counts 3 and 4 do nothing.
                switch (getClickCount(event)) {

                    case 1:
                        File file = owner.fileChooser.getSelectedFile();
                        int index = owner.list.getSelectedIndex();

                        if (file != null) {

                            if (file.isFile()) {

                                int tabIndex = Edit.getTabIndex(file.getPath());
                                // Recorded only when the file is open in a tab, which
                                // Edit.getTabIndex reports as an index above -1.
                                if (tabIndex > -1) {

                                    owner.savedFile = file;
                                    owner.savedIndex = index;
                                    owner.savedTabIndexes.add(new Integer(tabIndex));
                                }
                            }
                            else if (file.isDirectory()) {

                                // The trailing separator stops "/a/dir" from matching tabs under
                                // "/a/dir2".
                                String filePathPrefix = file.getPath() + File.separator;
                                int size = Edit.getTabCount();
                                for (int i = 0; i < size; i++) {

                                    String tabFilePath = Edit.getFilePath(i);
                                    if (tabFilePath != null) {

                                        if (tabFilePath.startsWith(filePathPrefix)) {

                                            owner.savedFile = file;
                                            owner.savedIndex = index;
                                            owner.savedTabIndexes.add(new Integer(i));
                                        }
                                    }
                                }
                            }
                        }

                        break;
                    case 2:
                        File selectedFile = owner.fileChooser.getSelectedFile();

                        if (selectedFile != null) {

                            if (owner.fileChooser.isTraversable(selectedFile)) {

                                // The selection is cleared before entering the directory so that
                                // no row from the old directory stays selected.
                                owner.list.clearSelection();
                                owner.fileChooser.setCurrentDirectory(selectedFile);
                            }
                            else {

                                owner.fileChooser.approveSelection();
                            }
                        }

                        break;
                }
            }
        }

        /**
         * Counts clicks that follow each other within 400 ms, starting over
         * after the fourth click.
         */
        private int getClickCount(MouseEvent event) {

            long time = event.getWhen();

            // Clicks within 400 ms count up, e.g. at 0, 300 and 650 ms they count 1, 2 and 3; a
            // fifth quick click starts again at 1.
            if ((time - previousClickTime) > 400) {

                clickCount = 1;
            }
            else {

                if (++clickCount > 4) {

                    clickCount = 1;
                }
            }

            previousClickTime = time;
            return clickCount;
        }
    }

    /**
     * A specialized data change listener class.
     */
    private class ModelDataListener implements ListDataListener {

        /**
         * Base constructor.
         */
        public ModelDataListener() {
        }

        /**
         * Called when a file chooser data model changes.
         *
         * @param event The event that was fired.
         */
        public void contentsChanged(ListDataEvent event) {

            File selectedFile = fileChooser.getSelectedFile();
            // true scrolls the row into view; a null selected file clears the list selection.
            list.setSelectedValue(selectedFile, true);
        }

        /**
         * Called when a file chooser data model contents are added.
         *
         * @param event The event that was fired.
         */
        public void intervalAdded(ListDataEvent event) {
        }

        /**
         * Called when a file chooser data model contents are removed.
         *
         * @param event The event that was fired.
         */
        public void intervalRemoved(ListDataEvent event) {
        }
    }
}
