/*
 * Fills and reacts to pairs of resource combo boxes, one directory box and one file box for each
 * resource kind. A directory box lists subdirectories of the selected project's res folder whose
 * names start with a prefix that AndroidTools supplies for that box. Its file box lists the files
 * inside the directory it shows. Picking a directory refills the paired file box; picking a file
 * moves the selection path and switches to editing. updateComboBoxes rebuilds every pair directory
 * first, because each file refill reads its directory box's current selection, and then hands the
 * boxes back to AndroidTools. updateVariables must run before any refill so the box fields are
 * set.
 */
package androidtools;

import filter.DirectoryNameFilter;
import filter.FileNameFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;

public class ResourceActionListener implements ActionListener {

    private static final DirectoryNameFilter DIRECTORY_NAME_FILTER = new DirectoryNameFilter();
    private static final FileNameFilter FILE_NAME_FILTER = new FileNameFilter();

    private AndroidTools androidTools = null;

    // UI
    private JComboBox projectDirectoryComboBox = null;
    private JComboBox animationDirectoryComboBox = null;
    private JComboBox animationFileComboBox = null;
    private JComboBox colorDirectoryComboBox = null;
    private JComboBox colorFileComboBox = null;
    private JComboBox drawableDirectoryComboBox = null;
    private JComboBox drawableFileComboBox = null;
    private JComboBox layoutDirectoryComboBox = null;
    private JComboBox layoutFileComboBox = null;
    private JComboBox menuDirectoryComboBox = null;
    private JComboBox menuFileComboBox = null;
    private JComboBox rawDirectoryComboBox = null;
    private JComboBox rawFileComboBox = null;
    private JComboBox valueDirectoryComboBox = null;
    private JComboBox valueFileComboBox = null;
    private JComboBox xmlDirectoryComboBox = null;
    private JComboBox xmlFileComboBox = null;

    /**
     * Component of the event being handled; the select methods move the selection path only when
     * it is a JComboBox.
     */
    private Object source = null;

    public ResourceActionListener(AndroidTools androidTools) {
        this.androidTools = androidTools;
    }

    /**
     * Copies the project box and all sixteen resource boxes from AndroidTools; the refills compare
     * boxes by identity against these fields, so they must be set before any update call.
     */
    void updateVariables() {
        projectDirectoryComboBox = androidTools.projectDirectoryComboBox;
        animationDirectoryComboBox = androidTools.animationDirectoryComboBox;
        animationFileComboBox = androidTools.animationFileComboBox;
        colorDirectoryComboBox = androidTools.colorDirectoryComboBox;
        colorFileComboBox = androidTools.colorFileComboBox;
        drawableDirectoryComboBox = androidTools.drawableDirectoryComboBox;
        drawableFileComboBox = androidTools.drawableFileComboBox;
        layoutDirectoryComboBox = androidTools.layoutDirectoryComboBox;
        layoutFileComboBox = androidTools.layoutFileComboBox;
        menuDirectoryComboBox = androidTools.menuDirectoryComboBox;
        menuFileComboBox = androidTools.menuFileComboBox;
        rawDirectoryComboBox = androidTools.rawDirectoryComboBox;
        rawFileComboBox = androidTools.rawFileComboBox;
        valueDirectoryComboBox = androidTools.valueDirectoryComboBox;
        valueFileComboBox = androidTools.valueFileComboBox;
        xmlDirectoryComboBox = androidTools.xmlDirectoryComboBox;
        xmlFileComboBox = androidTools.xmlFileComboBox;
    }

    /**
     * Dispatches on the exact action command text; each resource kind has one directory command
     * and one file command, and any unmatched command is only printed.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        source = actionEvent.getSource();
        String actionCommand = actionEvent.getActionCommand();

        if (actionCommand.equals("Select Animation Directory")) {
            selectAnimationDirectory();
        } else if (actionCommand.equals("Select Animation File")) {
            selectAnimationFile();
        } else if (actionCommand.equals("Select Color Directory")) {
            selectColorDirectory();
        } else if (actionCommand.equals("Select Color File")) {
            selectColorFile();
        } else if (actionCommand.equals("Select Drawable Directory")) {
            selectDrawableDirectory();
        } else if (actionCommand.equals("Select Drawable File")) {
            selectDrawableFile();
        } else if (actionCommand.equals("Select Layout Directory")) {
            selectLayoutDirectory();
        } else if (actionCommand.equals("Select Layout File")) {
            selectLayoutFile();
        } else if (actionCommand.equals("Select Color File")) {
            selectMenuFile();
        } else if (actionCommand.equals("Select Menu Directory")) {
            selectMenuDirectory();
        } else if (actionCommand.equals("Select Menu File")) {
            selectMenuFile();
        } else if (actionCommand.equals("Select Raw Directory")) {
            selectRawDirectory();
        } else if (actionCommand.equals("Select Raw File")) {
            selectRawFile();
        } else if (actionCommand.equals("Select Value Directory")) {
            selectValueDirectory();
        } else if (actionCommand.equals("Select Value File")) {
            selectValueFile();
        } else if (actionCommand.equals("Select XML Directory")) {
            selectXMLDirectory();
        } else if (actionCommand.equals("Select XML File")) {
            selectXMLFile();
        } else {
            System.out.println("Unknown resource command " + actionCommand);
        }

    }

    /**
     * The file box is refilled before the selection path moves, so it already lists the new
     * directory's files when AndroidTools reacts to the selection.
     */
    private void selectAnimationDirectory() {
        updateAnimationFileComboBox();
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(animationDirectoryComboBox);
        }
    }

    /**
     * Editing is selected for every file pick, whatever fired the event; only the selection path
     * depends on the source being a combo box.
     */
    private void selectAnimationFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(animationFileComboBox);
        }
        androidTools.selectEdit();
    }

    /**
     * Same order as the other directory picks: refill the paired file box, then record the
     * directory box as the selection path.
     */
    private void selectColorDirectory() {
        updateColorFileComboBox();
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(colorDirectoryComboBox);
        }
    }

    private void selectColorFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(colorFileComboBox);
        }
        androidTools.selectEdit();
    }

    /**
     * Refills the drawable file box from the newly chosen directory before moving the selection
     * path.
     */
    private void selectDrawableDirectory() {
        updateDrawableFileComboBox();
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(drawableDirectoryComboBox);
        }
    }

    private void selectDrawableFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(drawableFileComboBox);
        }
        androidTools.selectEdit();
    }

    /**
     * Refills the layout file box from the newly chosen directory before moving the selection
     * path.
     */
    private void selectLayoutDirectory() {
        updateLayoutFileComboBox();
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(layoutDirectoryComboBox);
        }
    }

    private void selectLayoutFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(layoutFileComboBox);
        }
        androidTools.selectEdit();
    }

    /**
     * Refills the menu file box from the newly chosen directory before moving the selection path.
     */
    private void selectMenuDirectory() {
        updateMenuFileComboBox();
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(menuDirectoryComboBox);
        }
    }

    private void selectMenuFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(menuFileComboBox);
        }
        androidTools.selectEdit();
    }

    /**
     * Refills the raw file box from the newly chosen directory before moving the selection path.
     */
    private void selectRawDirectory() {
        updateRawFileComboBox();
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(rawDirectoryComboBox);
        }
    }

    private void selectRawFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(rawFileComboBox);
        }
        androidTools.selectEdit();
    }

    /**
     * Refills the value file box from the newly chosen directory before moving the selection path.
     */
    private void selectValueDirectory() {
        updateValueFileComboBox();
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(valueDirectoryComboBox);
        }
    }

    private void selectValueFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(valueFileComboBox);
        }
        androidTools.selectEdit();
    }

    /**
     * Refills the XML file box from the newly chosen directory before moving the selection path.
     */
    private void selectXMLDirectory() {
        updateXMLFileComboBox();
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(xmlDirectoryComboBox);
        }
    }

    private void selectXMLFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(xmlFileComboBox);
        }
        androidTools.selectEdit();
    }

    /**
     * Each file refill reads the selection of its paired directory box, so each directory refill
     * must come first; swapped, the file box would list the previous project's directory.
     */
    void updateComboBoxes() {
        updateAnimationDirectoryComboBox();
        updateAnimationFileComboBox();
        updateColorDirectoryComboBox();
        updateColorFileComboBox();
        updateDrawableDirectoryComboBox();
        updateDrawableFileComboBox();
        updateLayoutDirectoryComboBox();
        updateLayoutFileComboBox();
        updateMenuDirectoryComboBox();
        updateMenuFileComboBox();
        updateRawDirectoryComboBox();
        updateRawFileComboBox();
        updateValueDirectoryComboBox();
        updateValueFileComboBox();
        updateXMLDirectoryComboBox();
        updateXMLFileComboBox();
        // Runs once all sixteen boxes are refilled, so AndroidTools receives them with their final
        // contents.
        androidTools.addResourceComboBoxes();
    }

    void updateComboBox(JComboBox comboBox) {
        updateComboBox(comboBox, null);
    }

    /**
     * Refreshes a single box matched by identity; a directory box also refills its paired file box
     * with no requested name, so that file box falls back to its first file.
     */
    void updateComboBox(JComboBox comboBox, String selectedName) {
        if (comboBox == animationDirectoryComboBox) {
            updateAnimationDirectoryComboBox(selectedName);
            updateAnimationFileComboBox();
        } else if (comboBox == animationFileComboBox) {
            updateAnimationFileComboBox(selectedName);
        } else if (comboBox == colorDirectoryComboBox) {
            updateColorDirectoryComboBox(selectedName);
            updateColorFileComboBox();
        } else if (comboBox == colorFileComboBox) {
            updateColorFileComboBox(selectedName);
        } else if (comboBox == drawableDirectoryComboBox) {
            updateDrawableDirectoryComboBox(selectedName);
            updateDrawableFileComboBox();
        } else if (comboBox == drawableFileComboBox) {
            updateDrawableFileComboBox(selectedName);
        } else if (comboBox == layoutDirectoryComboBox) {
            updateLayoutDirectoryComboBox(selectedName);
            updateLayoutFileComboBox();
        } else if (comboBox == layoutFileComboBox) {
            updateLayoutFileComboBox(selectedName);
        } else if (comboBox == menuDirectoryComboBox) {
            updateMenuDirectoryComboBox(selectedName);
            updateMenuFileComboBox();
        } else if (comboBox == menuFileComboBox) {
            updateMenuFileComboBox(selectedName);
        } else if (comboBox == rawDirectoryComboBox) {
            updateRawDirectoryComboBox(selectedName);
            updateRawFileComboBox();
        } else if (comboBox == rawFileComboBox) {
            updateRawFileComboBox(selectedName);
        } else if (comboBox == valueDirectoryComboBox) {
            updateValueDirectoryComboBox(selectedName);
            updateValueFileComboBox();
        } else if (comboBox == valueFileComboBox) {
            updateValueFileComboBox(selectedName);
        } else if (comboBox == xmlDirectoryComboBox) {
            updateXMLDirectoryComboBox(selectedName);
            updateXMLFileComboBox();
        } else if (comboBox == xmlFileComboBox) {
            updateXMLFileComboBox(selectedName);
        }
        // A box with no parent is not in any container yet, so AndroidTools is asked to add the
        // resource boxes; a box already placed is left where it is.
        if (comboBox.getParent() == null) {
            androidTools.addResourceComboBoxes();
        }
    }

    private void updateAnimationDirectoryComboBox() {
        updateAnimationDirectoryComboBox(null);
    }

    private void updateAnimationDirectoryComboBox(String selectedName) {
        updateDirectoryComboBox(animationDirectoryComboBox, selectedName);
    }

    private void updateAnimationFileComboBox() {
        updateAnimationFileComboBox(null);
    }

    private void updateAnimationFileComboBox(String selectedName) {
        updateFileComboBox(animationFileComboBox, selectedName);
    }

    private void updateColorDirectoryComboBox() {
        updateColorDirectoryComboBox(null);
    }

    private void updateColorDirectoryComboBox(String selectedName) {
        updateDirectoryComboBox(colorDirectoryComboBox, selectedName);
    }

    private void updateColorFileComboBox() {
        updateColorFileComboBox(null);
    }

    private void updateColorFileComboBox(String selectedName) {
        updateFileComboBox(colorFileComboBox, selectedName);
    }

    private void updateDrawableDirectoryComboBox() {
        updateDrawableDirectoryComboBox(null);
    }

    private void updateDrawableDirectoryComboBox(String selectedName) {
        updateDirectoryComboBox(drawableDirectoryComboBox, selectedName);
    }

    private void updateDrawableFileComboBox() {
        updateDrawableFileComboBox(null);
    }

    private void updateDrawableFileComboBox(String selectedName) {
        updateFileComboBox(drawableFileComboBox, selectedName);
    }

    private void updateLayoutDirectoryComboBox() {
        updateLayoutDirectoryComboBox(null);
    }

    private void updateLayoutDirectoryComboBox(String selectedName) {
        updateDirectoryComboBox(layoutDirectoryComboBox, selectedName);
    }

    private void updateLayoutFileComboBox() {
        updateLayoutFileComboBox(null);
    }

    private void updateLayoutFileComboBox(String selectedName) {
        updateFileComboBox(layoutFileComboBox, selectedName);
    }

    private void updateMenuDirectoryComboBox() {
        updateMenuDirectoryComboBox(null);
    }

    private void updateMenuDirectoryComboBox(String selectedName) {
        updateDirectoryComboBox(menuDirectoryComboBox, selectedName);
    }

    private void updateMenuFileComboBox() {
        updateMenuFileComboBox(null);
    }

    private void updateMenuFileComboBox(String selectedName) {
        updateFileComboBox(menuFileComboBox, selectedName);
    }

    private void updateRawDirectoryComboBox() {
        updateRawDirectoryComboBox(null);
    }

    private void updateRawDirectoryComboBox(String selectedName) {
        updateDirectoryComboBox(rawDirectoryComboBox, selectedName);
    }

    private void updateRawFileComboBox() {
        updateRawFileComboBox(null);
    }

    private void updateRawFileComboBox(String selectedName) {
        updateFileComboBox(rawFileComboBox, selectedName);
    }

    private void updateValueDirectoryComboBox() {
        updateValueDirectoryComboBox(null);
    }

    private void updateValueDirectoryComboBox(String selectedName) {
        updateDirectoryComboBox(valueDirectoryComboBox, selectedName);
    }

    private void updateValueFileComboBox() {
        updateValueFileComboBox(null);
    }

    private void updateValueFileComboBox(String selectedName) {
        updateFileComboBox(valueFileComboBox, selectedName);
    }

    private void updateXMLDirectoryComboBox() {
        updateXMLDirectoryComboBox(null);
    }

    private void updateXMLDirectoryComboBox(String selectedName) {
        updateDirectoryComboBox(xmlDirectoryComboBox, selectedName);
    }

    private void updateXMLFileComboBox() {
        updateXMLFileComboBox(null);
    }

    private void updateXMLFileComboBox(String selectedName) {
        updateFileComboBox(xmlFileComboBox, selectedName);
    }

    /**
     * Keeps only those subdirectories of res whose names start with this box's prefix, e.g. with
     * prefix "drawable" and res holding [drawable, drawable-hdpi, layout], the box gets "",
     * drawable, drawable-hdpi.
     */
    private void updateDirectoryComboBox(JComboBox comboBox, String selectedName) {
        String projectDirectory = projectDirectoryComboBox.getSelectedItem().toString();
        comboBox.removeActionListener(this);
        comboBox.removeAllItems();
        comboBox.addItem("");

        // An empty project selection leaves only the empty entry, so the paired file refill also
        // finds an empty directory name and lists nothing.
        if (projectDirectory.length() > 0) {
            String directoryName = androidTools.getDirectoryName(comboBox);
            String[] files = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectory +
                    File.separator +
                    "res").list(DIRECTORY_NAME_FILTER);
            // A project without a res directory lists none.
            if (files == null) {
                files = new String[0];
            }

            // Sorting before filtering keeps the matching names in alphabetical order, and it
            // makes the default first pick the alphabetically first match.
            Arrays.sort(files);

            for (int i = 0; i < files.length; i++) {
                if (files[i].startsWith(directoryName)) {
                    comboBox.addItem(files[i]);

                    if (files[i].equals(selectedName)) {
                        // Names without the prefix are skipped, so array position no longer
                        // matches combo index; the item just added is at getItemCount() - 1 rather
                        // than i + 1.
                        comboBox.setSelectedIndex(comboBox.getItemCount() - 1);
                    }
                }
            }
            // With no requested name the first matching directory is chosen; a requested name that
            // is not found leaves the empty entry selected.
            if (selectedName == null && comboBox.getItemCount() > 1) {
                comboBox.setSelectedIndex(1);
            }
        }
        // Reattached only after the refill, so the refill's own selection changes fire no
        // directory commands.
        comboBox.addActionListener(this);
    }

    /**
     * The directory comes from the box that AndroidTools pairs with this file box, not from a
     * parameter, so that box must already hold its final selection.
     */
    private void updateFileComboBox(JComboBox comboBox, String selectedName) {
        String projectDirectory = projectDirectoryComboBox.getSelectedItem().toString();
        String resourceDirectory = androidTools.getComboBox(comboBox).getSelectedItem().toString();
        comboBox.removeActionListener(this);
        comboBox.removeAllItems();
        comboBox.addItem("");

        // Only the resource directory is checked for emptiness; it can be non-empty only if the
        // project selection was non-empty when the directory box was filled.
        if (resourceDirectory.length() > 0) {
            // Builds the path as PROJECT_DIRECTORY_PATH, then the project name, then res, then the
            // chosen resource directory, e.g. "Demo" and "layout" give
            // PROJECT_DIRECTORY_PATH/Demo/res/layout.
            String[] files = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectory +
                    File.separator +
                    "res" + File.separator + resourceDirectory).list(FILE_NAME_FILTER);

            Arrays.sort(files);

            for (int i = 0; i < files.length; i++) {
                comboBox.addItem(files[i]);

                if (files[i].equals(selectedName)) {
                    // Every filtered file is added, so here the i + 1 offset past the empty entry
                    // stays exact.
                    comboBox.setSelectedIndex(i + 1);
                }
            }
            // Without a requested name the first file is chosen, which is what a directory change
            // relies on to show a file right away.
            if (selectedName == null && comboBox.getItemCount() > 1) {
                comboBox.setSelectedIndex(1);
            }
        }
        comboBox.addActionListener(this);
    }
}
