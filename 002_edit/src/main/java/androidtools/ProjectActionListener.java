/*
 * Keeps the project combo boxes in step with the file system and with each other. The project box
 * lists subdirectories of Environment.PROJECT_DIRECTORY_PATH. The manifest, properties and build
 * boxes list the matching files inside whichever project is selected. Choosing a project refills
 * those three boxes and then asks the source and resource listeners to refill theirs, so every
 * dependent list follows the chosen project. updateVariables must run before anything else,
 * because every refill reads the boxes and listeners it copies from the shared AndroidTools
 * object. Each refill detaches this listener while it rebuilds a box, so the box's own selection
 * changes do not re-enter actionPerformed.
 */
package androidtools;

import filter.DirectoryNameFilter;
import filter.FileNameExtensionFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

import javax.swing.JComboBox;

public class ProjectActionListener implements ActionListener {

    private static final DirectoryNameFilter DIRECTORY_NAME_FILTER = new DirectoryNameFilter();
    private static final FileNameExtensionFilter MANIFEST_FILE_NAME_FILTER = new FileNameExtensionFilter("Manifest.xml");
    private static final FileNameExtensionFilter PROPERTIES_FILE_NAME_FILTER = new FileNameExtensionFilter(".properties");
    private static final FileNameExtensionFilter BUILD_FILE_NAME_FILTER = new FileNameExtensionFilter("build.xml");

    // properties
    private AndroidTools androidTools = null;

    // cross reference
    private SourceActionListener sourceActionListener = null;
    private ResourceActionListener resourceActionListener = null;
    private ToolsActionListener toolsActionListener = null;

    // UI
    private JComboBox projectDirectoryComboBox = null;
    private JComboBox manifestFileComboBox = null;
    private JComboBox propertiesFileComboBox = null;
    private JComboBox buildFileComboBox = null;

    /**
     * Component that fired the event being handled; the select methods move the selection path
     * only when this is a JComboBox, and events from any other source skip that step.
     */
    private Object source = null;

    public ProjectActionListener(AndroidTools androidTools) {
        this.androidTools = androidTools;
    }

    /**
     * Copies the shared listeners and boxes out of AndroidTools; until it runs these fields stay
     * null and every update or select method would throw NullPointerException.
     */
    void updateVariables() {
        sourceActionListener = androidTools.sourceActionListener;
        resourceActionListener = androidTools.resourceActionListener;
        toolsActionListener = androidTools.toolsActionListener;

        projectDirectoryComboBox = androidTools.projectDirectoryComboBox;
        manifestFileComboBox = androidTools.manifestFileComboBox;
        propertiesFileComboBox = androidTools.propertiesFileComboBox;
        buildFileComboBox = androidTools.buildFileComboBox;
    }

    /**
     * Dispatches on the exact action command string; an unmatched command is only printed to
     * standard output and changes nothing.
     */
    public void actionPerformed(ActionEvent actionEvent) {

        source = actionEvent.getSource();
        String actionCommand = actionEvent.getActionCommand();

        if (actionCommand.equals("Select Project Directory")) {
            selectProjectDirectory();
        } else if (actionCommand.equals("Select Manifest File")) {
            selectManifestFile();
        } else if (actionCommand.equals("Select Propperties File")) {
            selectPropertiesFile();
        } else if (actionCommand.equals("Select Build File")) {
            selectBuildFile();
        } else {
            System.out.println("Unknown project command " + actionCommand);
        }
    }

    private void selectProjectDirectory() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(projectDirectoryComboBox);
        }
        String projectDirectory = projectDirectoryComboBox.getSelectedItem().toString();
        // A project directory name ending in "Test" turns the run button on, e.g. "DemoTest"
        // passes true and "Demo" passes false.
        androidTools.setRunButton(projectDirectory.endsWith("Test"));
        // The file boxes are refilled before the resource listener runs, because its refills read
        // this project box's selection; the build refill also refreshes the Ant target list.
        updateManifestFileComboBox();
        updatePropertiesFileComboBox();
        updateBuildFileComboBox();
        sourceActionListener.updateComboBoxes();
        resourceActionListener.updateComboBoxes();
    }

    private void selectManifestFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(manifestFileComboBox);
        }
        androidTools.selectEdit();
    }

    private void selectPropertiesFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(propertiesFileComboBox);
        }
        androidTools.selectEdit();
    }

    private void selectBuildFile() {
        if (source instanceof JComboBox) {
            androidTools.setSelectionPath(buildFileComboBox);
        }
        // The Ant target list depends on the chosen build file, so it is refreshed before editing
        // is selected.
        toolsActionListener.updateAntTargetComboBox();
        androidTools.selectEdit();
    }

    void updateComboBoxes() {
        updateComboBoxes(null);
    }

    /**
     * Full rebuild from the project level down; selectedName applies only to the project box, and
     * every dependent box falls back to its first real entry.
     */
    void updateComboBoxes(String selectedName) {
        updateProjectDirectoryComboBox(selectedName);
        updateManifestFileComboBox();
        updatePropertiesFileComboBox();
        updateBuildFileComboBox();
        sourceActionListener.updateComboBoxes();
        resourceActionListener.updateComboBoxes();
    }

    void updateComboBox(JComboBox comboBox) {
        updateComboBox(comboBox, null);
    }

    /**
     * Boxes are matched by identity; a request for the project box becomes the full cascade, and a
     * box that is none of these four is ignored.
     */
    void updateComboBox(JComboBox comboBox, String selectedName) {
        if (comboBox == projectDirectoryComboBox) {
            updateComboBoxes(selectedName);
        } else if (comboBox == manifestFileComboBox) {
            updateManifestFileComboBox(selectedName);
        } else if (comboBox == propertiesFileComboBox) {
            updatePropertiesFileComboBox(selectedName);
        } else if (comboBox == buildFileComboBox) {
            updateBuildFileComboBox(selectedName);
        }
    }

    void updateProjectDirectoryComboBox() {
        updateProjectDirectoryComboBox(null);
    }

    void updateProjectDirectoryComboBox(String selectedName) {
        String[] projects = new File(Environment.PROJECT_DIRECTORY_PATH).list(DIRECTORY_NAME_FILTER);

        Arrays.sort(projects);
        projectDirectoryComboBox.removeActionListener(this);
        projectDirectoryComboBox.removeAllItems();
        // Index 0 always holds an empty entry, so the name at array position i sits at combo index
        // i + 1, e.g. projects [Alpha, Beta] with selectedName "Beta" selects index 2.
        projectDirectoryComboBox.addItem("");

        for (int i = 0; i < projects.length; i++) {
            projectDirectoryComboBox.addItem(projects[i]);

            if (projects[i].equals(selectedName)) {
                projectDirectoryComboBox.setSelectedIndex(i + 1);
            }
        }
        // Without a requested name the first real project is chosen; a requested name that is not
        // found leaves the empty entry selected.
        if (selectedName == null && projectDirectoryComboBox.getItemCount() > 1) {
            projectDirectoryComboBox.setSelectedIndex(1);
        }
        // Reattached only after the box is refilled, so the refill's own selection changes fire no
        // project commands.
        projectDirectoryComboBox.addActionListener(this);
    }

    private void updateManifestFileComboBox() {
        updateManifestFileComboBox(null);
    }

    void updateManifestFileComboBox(String selectedName) {
        updateFileComboBox(manifestFileComboBox, MANIFEST_FILE_NAME_FILTER, selectedName);
    }

    private void updatePropertiesFileComboBox() {
        updatePropertiesFileComboBox(null);
    }

    void updatePropertiesFileComboBox(String selectedName) {
        updateFileComboBox(propertiesFileComboBox, PROPERTIES_FILE_NAME_FILTER, selectedName);
    }

    private void updateBuildFileComboBox() {
        updateBuildFileComboBox(null);
    }

    void updateBuildFileComboBox(String selectedName) {
        updateFileComboBox(buildFileComboBox, BUILD_FILE_NAME_FILTER, selectedName);
        toolsActionListener.updateAntTargetComboBox();
    }

    private void updateFileComboBox(JComboBox comboBox, FilenameFilter filenameFilter, String selectedName) {
        // When the selected project is the empty entry, the box keeps only its empty item and no
        // directory is listed.
        String projectDirectory = projectDirectoryComboBox.getSelectedItem().toString();
        comboBox.removeActionListener(this);
        comboBox.removeAllItems();
        comboBox.addItem("");

        if (projectDirectory.length() > 0) {
            String[] files =
                    new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectDirectory).list(filenameFilter);

            // Sorted so the list order, and the default first pick, do not depend on the order the
            // file system returns.
            Arrays.sort(files);

            for (int i = 0; i < files.length; i++) {
                comboBox.addItem(files[i]);

                if (files[i].equals(selectedName)) {
                    // Every listed file is added, so the i + 1 offset past the empty entry stays
                    // exact.
                    comboBox.setSelectedIndex(i + 1);
                }
            }
            if (selectedName == null && comboBox.getItemCount() > 1) {
                comboBox.setSelectedIndex(1);
            }
        }
        comboBox.addActionListener(this);
    }
}
