/*
 * Handles Help menu commands for the installer by showing the about text in the installer's
 * message dialog.
 */
package install.androidtools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import androidtools.Version;
import utilities.MessageDialog;

class HelpActionListener implements ActionListener {
    private InstallAndroidTools installAndroidTools = null;
    private MessageDialog messageDialog = null;
    
    public HelpActionListener(InstallAndroidTools installAndroidTools) {
        this.installAndroidTools = installAndroidTools;
    }
    
    /**
     * Must run after the installer has created its message dialog; until then messageDialog is
     * null and an About command would throw.
     */
    void updateVariables() {
        messageDialog = installAndroidTools.messageDialog;
    }
    
    public void actionPerformed(ActionEvent actionEvent) {
        String command = actionEvent.getActionCommand();
        if (command.equals(Constants.ABOUT_ANDROID_TOOLS)) {
            aboutAndroidTools();
        } else {
            // Unrecognized commands are only reported on standard output.
            System.out.println("Unknown Help command " + command);
        }
    }
    
    /** Show the About Android Tools Dialog */
    private void aboutAndroidTools() {
        messageDialog.showInformationDialog(Version.ABOUT_ANDROID_TOOLS, Constants.ABOUT_ANDROID_TOOLS);
    }
    
}
