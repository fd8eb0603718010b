/*
 * Keeps the source-directory and source-file combo boxes of AndroidTools in step with the folders
 * and files under a project's src directory. The directory combo box holds a blank entry, then the
 * chosen path components, then a SEPARATOR entry followed by the subdirectories that can be chosen
 * next. Picking an entry cuts the list back to that point, lists the new subdirectories and
 * refills the file combo box with the files of the resulting path. updateVariables must run once
 * the AndroidTools components exist and before any event or update call, since every method reads
 * the copied combo boxes.
 */
package androidtools;

import filter.DirectoryNameFilter;
import filter.FileNameFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;

import utilities.StringWrapper;

public class SourceActionListener implements ActionListener
{
  private static final DirectoryNameFilter DIRECTORY_NAME_FILTER = new DirectoryNameFilter();
  private static final FileNameFilter FILE_NAME_FILTER = new FileNameFilter();
  private AndroidTools androidTools = null;
  private JComboBox projectDirectoryComboBox = null;
  private JComboBox sourceDirectoryComboBox = null;
  private JComboBox sourceFileComboBox = null;
  /**
   * Component that raised the current event; only an event from a combo box pushes its selection
   * on to AndroidTools' selection path.
   */
  private Object source = null;
  
  public SourceActionListener(AndroidTools androidTools) {
    this.androidTools = androidTools;
  }
  
  /**
   * Copies the component references from AndroidTools; until this runs they are null and any
   * handler throws NullPointerException.
   */
  void updateVariables() {
    projectDirectoryComboBox = androidTools.projectDirectoryComboBox;
    sourceDirectoryComboBox = androidTools.sourceDirectoryComboBox;
    sourceFileComboBox = androidTools.sourceFileComboBox;
  }

  /**
   * Dispatches on the action command, so one listener serves both combo boxes and any other
   * component given one of these commands.
   */
  public void actionPerformed(ActionEvent event) {
    source = event.getSource();

    String command = event.getActionCommand();
    if (command.equals("Select Source Directory")) {
      selectSourceDirectory();
    } else if (command.equals("Select Source File")) {
      selectSourceFile();
    } else {
      System.out.println("Unknown source command " + command);
    }
  }

  private void selectSourceDirectory() {
    // get project name
    String projectName = projectDirectoryComboBox.getSelectedItem().toString();

    // get previous source directory name
    String previousDirectoryName = sourceDirectoryComboBox.getSelectedItem().toString();
    // Index of the chosen entry, narrowed below to the point where the list is cut.
    int index = sourceDirectoryComboBox.getSelectedIndex();

    // disable action listener
    sourceDirectoryComboBox.removeActionListener(this);

    // if separator is selected skip over it
    if (previousDirectoryName.equals("SEPARATOR")) {
      sourceDirectoryComboBox.setSelectedIndex(++index);
      previousDirectoryName = sourceDirectoryComboBox.getSelectedItem().toString();
    }

    // trim combo box to new length based on selected combo box
    int length = sourceDirectoryComboBox.getItemCount();
    // Stops at the first SEPARATOR: a choice after it (a listed subdirectory) moves the cut up to
    // the separator, while a choice before it (an earlier path component) keeps its own index.
    // With items blank, com, SEPARATOR, a, b and a chosen at 3, index becomes 2.
    for (int i = 0; i < length; i++) {
      if (sourceDirectoryComboBox.getItemAt(i).toString().equals("SEPARATOR")) {
        if (index > i) {
          index = i;
        }
        break;
      }
    }

    // delete rest of combo box
    length = sourceDirectoryComboBox.getItemCount();
    // Always removes at the same index because later items shift down, giving length minus index
    // removals; in the example items 2 to 4 go, leaving blank and com.
    for (int i = index; i < length; i++) {
      sourceDirectoryComboBox.removeItemAt(index);
    }

    // Re-appends the chosen name as the last path component and selects it, giving blank, com, a
    // with index 2.
    sourceDirectoryComboBox.addItem(new StringWrapper(previousDirectoryName));
    index = sourceDirectoryComboBox.getItemCount() - 1;
    sourceDirectoryComboBox.setSelectedIndex(index);

    // add the subdirectories of the selected directory
    String sourceDirectoryFilePath = androidTools.getDirectoryPath(sourceDirectoryComboBox);
    File sourceDirectory = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectName +
        File.separator + "src" + File.separator + sourceDirectoryFilePath);
    String[] directoryNames = sourceDirectory.list(DIRECTORY_NAME_FILTER);
    // Sorted so subdirectories are offered alphabetically; the SEPARATOR goes in only when
    // something follows it.
    Arrays.sort(directoryNames);
    if (directoryNames.length > 0) {
      sourceDirectoryComboBox.addItem(new StringWrapper("SEPARATOR"));
      for (int i = 0; i < directoryNames.length; i++) {
        sourceDirectoryComboBox.addItem(new StringWrapper(directoryNames[i]));
      }
    }

    // enable action listener
    sourceDirectoryComboBox.addActionListener(this);

    // The file list follows the new directory path and selects its first file.
    updateSourceFileComboBox();

    if (source instanceof JComboBox) {
      androidTools.setSelectionPath(sourceDirectoryComboBox);
    }
  }

  /**
   * Mirrors a file chosen in its combo box into AndroidTools' selection, then hands over to
   * AndroidTools through selectEdit.
   */
  private void selectSourceFile() {
    if (source instanceof JComboBox) {
      androidTools.setSelectionPath(sourceFileComboBox);
    }

    androidTools.selectEdit();
  }

  void updateComboBoxes() {
    updateSourceDirectoryComboBox();
    updateSourceFileComboBox();
  }

  void updateComboBox(JComboBox comboBox) {
    // A null name makes the file list select its first file.
    updateComboBox(comboBox, null);
  }

  /**
   * The selectedName names a file to select; with any other combo box this does nothing.
   */
  void updateComboBox(JComboBox comboBox, String selectedName) {
    // Reference comparison, so only these two combo boxes are handled; a directory update rebuilds
    // both lists because the file list depends on the directory path.
    if (comboBox == sourceDirectoryComboBox) {
      updateComboBoxes();
    } else if (comboBox == sourceFileComboBox) {
      updateSourceFileComboBox(selectedName);
    }
  }

  /**
   * Rebuilds the directory list from scratch for the selected project: the first sorted directory
   * under src is taken as the base package, and if it has subdirectories the list becomes blank,
   * base, SEPARATOR, those subdirectories, otherwise blank, SEPARATOR, all top-level directories.
   */
  private void updateSourceDirectoryComboBox() {
    String projectName = projectDirectoryComboBox.getSelectedItem().toString();

    sourceDirectoryComboBox.removeActionListener(this);
    sourceDirectoryComboBox.removeAllItems();
    sourceDirectoryComboBox.addItem(new StringWrapper(""));

    // if project is selected load combo box otherwise leave blank
    if (projectName.length() > 0) {
      File sourceDirectory = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectName +
          File.separator + "src");
      String[] directoryNames = sourceDirectory.list(DIRECTORY_NAME_FILTER);
      // A project without a src directory lists none.
      if (directoryNames == null) {
        directoryNames = new String[0];
      }
      Arrays.sort(directoryNames);
      if (directoryNames.length > 0) {

        // if base package name is used get all packages

        String basePackageName = directoryNames[0];
        String[] packageNames = new File(sourceDirectory, basePackageName).list(DIRECTORY_NAME_FILTER);

        if (packageNames.length > 0) {
          sourceDirectoryComboBox.addItem(new StringWrapper(basePackageName));
          sourceDirectoryComboBox.addItem(new StringWrapper("SEPARATOR"));
          for (int i = 0; i < packageNames.length; i++) {
            sourceDirectoryComboBox.addItem(new StringWrapper(packageNames[i]));
          }
        } else {
          sourceDirectoryComboBox.addItem(new StringWrapper("SEPARATOR"));
          for (int i = 0; i < directoryNames.length; i++) {
            sourceDirectoryComboBox.addItem(new StringWrapper(directoryNames[i]));
          }
        }

        // Selects the first real directory: with blank, com, SEPARATOR, example that is index 1
        // (com); with blank, SEPARATOR, a, b it skips the separator to index 2 (a). The listener
        // is still detached, so no subdirectories are appended here.
        int index = 1;
        if (sourceDirectoryComboBox.getItemCount() > 1) {
          if (sourceDirectoryComboBox.getItemAt(1).toString().equals("SEPARATOR")) {
            index = 2;
          }
          sourceDirectoryComboBox.setSelectedIndex(index);
        }
      }
    }

    sourceDirectoryComboBox.addActionListener(this);
  }

  private void updateSourceFileComboBox() {
    updateSourceFileComboBox(null);
  }

  /**
   * Files sit at indices 1 onward behind the blank entry at 0, which is why a match at i is
   * selected at i plus 1: for A.java, B.java and selectedName B.java, index 2. A null name selects
   * the first file; a name that matches nothing leaves the blank entry selected.
   */
  private void updateSourceFileComboBox(String selectedName) {
    String projectName = projectDirectoryComboBox.getSelectedItem().toString();

    sourceFileComboBox.removeActionListener(this);
    sourceFileComboBox.removeAllItems();
    sourceFileComboBox.addItem("");

    if (projectName.length() > 0) {
      String sourceDirectoryFilePath = androidTools.getDirectoryPath(sourceDirectoryComboBox);
      File sourceDirectory = new File(Environment.PROJECT_DIRECTORY_PATH + File.separator + projectName +
          File.separator + "src" + File.separator + sourceDirectoryFilePath);
  
      String[] fileNames = sourceDirectory.list(FILE_NAME_FILTER);
      if (fileNames == null) {
        fileNames = new String[0];
      }
      Arrays.sort(fileNames);
      for (int i = 0; i < fileNames.length; i++) {
        sourceFileComboBox.addItem(fileNames[i]);
        if (fileNames[i].equals(selectedName)) {
          sourceFileComboBox.setSelectedIndex(i + 1);
        }
      }
      if ((selectedName == null) && (sourceFileComboBox.getItemCount() > 1)) {
        sourceFileComboBox.setSelectedIndex(1);
      }
    }

    sourceFileComboBox.addActionListener(this);
  }

}
