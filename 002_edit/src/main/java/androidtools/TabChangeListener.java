/*
 * Moves one shared set of labels and combo boxes (Android target, virtual device, device, keystore
 * file, Ant target) into whichever of the basic or advanced tab panels becomes selected, so both
 * tabs show the same components. Adding a Swing component to another container removes it from its
 * old parent, so each tab change relocates them rather than copying. updateVariables must run
 * after AndroidTools has built the tabs and components, and the indices passed in must fit the
 * panels' existing contents.
 */
package androidtools;

import java.awt.GridBagConstraints;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabChangeListener implements ChangeListener
{
  private AndroidTools androidTools = null;
  private GridBagConstraints gridBagConstraints = null;
  private JTabbedPane tabbedPane = null;
  private int basicTabIndex = -1;
  private int advancedTabIndex = -1;
  private JPanel basicTab = null;
  private JPanel advancedTab = null;
  private JLabel androidTargetLabel = null;
  private JLabel androidVirtualDeviceLabel = null;
  private JLabel androidDeviceLabel = null;
  private JLabel keystoreFileLabel = null;
  private JLabel antTargetLabel = null;
  private JComboBox androidTargetComboBox = null;
  private JComboBox androidVirtualDeviceComboBox = null;
  private JComboBox androidDeviceComboBox = null;
  private JComboBox keystoreFileComboBox = null;
  private JComboBox antTargetComboBox = null;

  public TabChangeListener(AndroidTools androidTools) {
    this.androidTools = androidTools;
  }
  
  /**
   * Copies references from AndroidTools; stateChanged reads tabbedPane directly, so a change event
   * before this call throws NullPointerException.
   */
  void updateVariables() {
    gridBagConstraints = androidTools.gridBagConstraints;

    tabbedPane = androidTools.tabbedPane;
    basicTabIndex = androidTools.basicTabIndex;
    advancedTabIndex = androidTools.advancedTabIndex;
    basicTab = androidTools.basicTab;
    advancedTab = androidTools.advancedTab;

    androidTargetLabel = androidTools.androidTargetLabel;
    androidVirtualDeviceLabel = androidTools.androidVirtualDeviceLabel;
    androidDeviceLabel = androidTools.androidDeviceLabel;
    keystoreFileLabel = androidTools.keystoreFileLabel;
    antTargetLabel = androidTools.antTargetLabel;

    androidTargetComboBox = androidTools.androidTargetComboBox;
    androidVirtualDeviceComboBox = androidTools.androidVirtualDeviceComboBox;
    androidDeviceComboBox = androidTools.androidDeviceComboBox;
    keystoreFileComboBox = androidTools.keystoreFileComboBox;
    antTargetComboBox = androidTools.antTargetComboBox;
  }

  public void stateChanged(ChangeEvent event) {
    int index = tabbedPane.getSelectedIndex();

    // Indices are positions in each panel's component list, not grid rows: GridBagLayout places
    // components in list order, so each label followed by its combo box forms one row. The basic
    // tab inserts them at 1 to 8 and 18 to 19, leaving 0 and 9 to 17 to what the panel already
    // holds, the advanced tab at 0 to 9. Adding at an index beyond the panel's current component
    // count throws IllegalArgumentException.
    if (index == basicTabIndex) {
      addLabelToTab(basicTab, androidTargetLabel, 1);
      addComboBoxToTab(basicTab, androidTargetComboBox, 2);
      addLabelToTab(basicTab, androidVirtualDeviceLabel, 3);
      addComboBoxToTab(basicTab, androidVirtualDeviceComboBox, 4);
      addLabelToTab(basicTab, androidDeviceLabel, 5);
      addComboBoxToTab(basicTab, androidDeviceComboBox, 6);
      addLabelToTab(basicTab, keystoreFileLabel, 7);
      addComboBoxToTab(basicTab, keystoreFileComboBox, 8);
      addLabelToTab(basicTab, antTargetLabel, 18);
      addComboBoxToTab(basicTab, antTargetComboBox, 19);
    }
    else if (index == advancedTabIndex) {
      addLabelToTab(advancedTab, androidTargetLabel, 0);
      addComboBoxToTab(advancedTab, androidTargetComboBox, 1);
      addLabelToTab(advancedTab, androidVirtualDeviceLabel, 2);
      addComboBoxToTab(advancedTab, androidVirtualDeviceComboBox, 3);
      addLabelToTab(advancedTab, androidDeviceLabel, 4);
      addComboBoxToTab(advancedTab, androidDeviceComboBox, 5);
      addLabelToTab(advancedTab, keystoreFileLabel, 6);
      addComboBoxToTab(advancedTab, keystoreFileComboBox, 7);
      addLabelToTab(advancedTab, antTargetLabel, 8);
      addComboBoxToTab(advancedTab, antTargetComboBox, 9);
    }
  }

  /**
   * Label cell: one column with no extra width, so the combo box that follows takes the rest of
   * the row. The shared constraints object can be reused because GridBagLayout stores its own copy
   * on add; fields not set here keep whatever AndroidTools left in it.
   */
  private void addLabelToTab(JPanel tab, JLabel label, int y) {
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.weightx = 0F;
    gridBagConstraints.weighty = 0F;
    tab.add(label, gridBagConstraints, y);
  }

  private void addComboBoxToTab(JPanel tab, JComboBox comboBox, int y) {
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    // REMAINDER ends the row after the combo box, and weightx 1 lets it take the horizontal space
    // the label leaves unused.
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1F;
    gridBagConstraints.weighty = 0F;
    tab.add(comboBox, gridBagConstraints, y);
  }

}
