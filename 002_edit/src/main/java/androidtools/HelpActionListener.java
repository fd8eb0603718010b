/*
 * Handles help menu actions by matching the action command against the help labels in Constants.
 * For each match it either launches the configured browser on a documentation page or shows an
 * about dialog. Each browse action starts a RuntimeThread whose command line is the browser path,
 * a space, and the page URL from Utilities.getFileURL. updateVariables must run before any action
 * that shows a dialog, because messageDialog stays null until then.
 */
package androidtools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import runtime.RuntimeThread;

import utilities.MessageDialog;
import utilities.Utilities;

/*
 * HelpActionListener
 *
 * This class implements an action listener for help menu items.
 *
 */

public class HelpActionListener implements ActionListener {
   private AndroidTools androidTools = null;
   private MessageDialog messageDialog = null;


   public HelpActionListener(AndroidTools androidTools) {
      this.androidTools = androidTools;
   }


   void updateVariables() {
      // Copies the dialog helper from AndroidTools. Calling it again picks up a replaced instance.
      messageDialog = androidTools.messageDialog;
   }


   public void actionPerformed(ActionEvent event) {
      // Commands are compared with equals in a fixed order, and the first match wins.
      String command = event.getActionCommand();

      if (command.equals(Constants.BROWSE_GETTING_STARTED)) {
         browseGettingStarted();
      }
      else if (command.equals(Constants.BROWSE_JAVA_API_SPECIFICATION)) {
         browseJavaAPISpecification();
      }
      else if (command.equals(Constants.BROWSE_JAVA_TOOLS)) {
         browseJavaTools();
      }
      else if (command.equals(Constants.BROWSE_JAVA_TUTORIAL)) {
         browseJavaTutorial();
      }
      else if (command.equals(Constants.BROWSE_ANDROID_API_SPECIFICATION)) {
         browseAndroidAPISpecification();
      }
      else if (command.equals(Constants.BROWSE_ANDROID_TOOLS)) {
         browseAndroidTools();
      }
      else if (command.equals(Constants.BROWSE_ANDROID_DEVELOPERS_GUIDE)) {
         browseAndroidDevelopersGuide();
      }
      else if (command.equals(Constants.BROWSE_ANT_MANUAL)) {
         browseAntManual();
      }
      else if (command.equals(Constants.ABOUT_ANDROID_TOOLS)) {
         aboutAndroidTools();
      }
      else {
         // An unmatched command is only printed to standard output, and no dialog is shown.
         System.out.println("Unknown help command "+command);
      }
   }


   private void browseGettingStarted() {
      // Passes the getting started address through getFileURL just like the local pages, without
      // checking for a file first.
      RuntimeThread.create(Environment.BROWSER_COMMAND_PATH+" "+
                           Utilities.getFileURL(Environment.ANDROID_TOOLS_GETTING_STARTED_URL)).start();
   }


   private void browseJavaAPISpecification() {
      // The three Java pages are checked with isFile before launching, and a missing page produces
      // an error dialog. The Android and Ant pages below are launched with no check.
      if (new File(Environment.JAVA_API_INDEX_FILE_PATH).isFile()) {
         RuntimeThread.create(Environment.BROWSER_COMMAND_PATH+" "+
                              Utilities.getFileURL(Environment.JAVA_API_INDEX_FILE_PATH)).start();
      }
      else {
         messageDialog.showErrorDialog("Install Java Document Archive File first");
      }
   }


   private void browseJavaTools() {
      if (new File(Environment.JAVA_TOOLS_INDEX_FILE_PATH).isFile()) {
         RuntimeThread.create(Environment.BROWSER_COMMAND_PATH+" "+
                              Utilities.getFileURL(Environment.JAVA_TOOLS_INDEX_FILE_PATH)).start();
      }
      else {
         messageDialog.showErrorDialog("Install Java Document Archive File first");
      }
   }


   private void browseJavaTutorial() {
      if (new File(Environment.JAVA_TUTORIAL_INDEX_FILE_PATH).isFile()) {
         RuntimeThread.create(Environment.BROWSER_COMMAND_PATH+" "+
                              Utilities.getFileURL(Environment.JAVA_TUTORIAL_INDEX_FILE_PATH)).start();
      }
      else {
         // The tutorial has its own message, because it lives in a separate directory from the API
         // and tools pages.
         messageDialog.showErrorDialog("Install Java Tutorial Archive File first");
      }
   }


   private void browseAndroidAPISpecification() {
      RuntimeThread.create(Environment.BROWSER_COMMAND_PATH+" "+
                           Utilities.getFileURL(Environment.ANDROID_API_INDEX_FILE_PATH)).start();
   }


   private void browseAndroidTools() {
      RuntimeThread.create(Environment.BROWSER_COMMAND_PATH+" "+
                           Utilities.getFileURL(Environment.ANDROID_TOOLS_INDEX_FILE_PATH)).start();
   }


   private void browseAndroidDevelopersGuide() {
      RuntimeThread.create(Environment.BROWSER_COMMAND_PATH+" "+
                           Utilities.getFileURL(Environment.ANDROID_DEVELOPERS_GUIDE_INDEX_FILE_PATH)).start();
   }


   private void browseAntManual() {
      RuntimeThread.create(Environment.BROWSER_COMMAND_PATH+" "+
                           Utilities.getFileURL(Environment.ANT_MANUAL_INDEX_FILE_PATH)).start();
   }


   private void aboutAndroidTools() {
      // Uses the two-argument form of showInformationDialog: the message text first, then the
      // dialog title.
      messageDialog.showInformationDialog("Android Tools Version 0.05\n"+
                                          "Copyright 2013 Example Author\n"+
                                          "http://project-site.example/AndroidTools/",
                                          "About Android Tools");
   }
}
