/*
 * Dispatches the Help menu's two commands. One launches the configured browser on the
 * getting-started page through SimpleRuntimeThread; the other shows an information dialog with the
 * about text. updateVariables must run first to fetch Edit's MessageDialog, which the about
 * command uses.
 */
package edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import runtime.SimpleRuntimeThread;

import utilities.MessageDialog;
import utilities.Utilities;

class HelpActionListener implements ActionListener
{
    private Edit edit = null;
    private MessageDialog messageDialog = null;
    private String message = null;

    public HelpActionListener(Edit edit)
    {
        this.edit = edit;
    }

    void updateVariables()
    {
        messageDialog = edit.messageDialog;
    }

    public void actionPerformed(ActionEvent ae)
    {
        String ac = ae.getActionCommand();

        if(ac.equals("Browse Getting Started"))
        {
            browseGettingStarted();
        }
        else if(ac.equals("About Edit"))
        {
            aboutEdit();
        }
        else
        {
            // Unknown commands are printed to standard output only.
            System.out.println("Unknown help command " + ac);
        }
    }

    private void browseGettingStarted()
    {
        // The page address goes through Utilities.getFileURL before being appended to the browser
        // command.
        String sc = Environment.BROWSER_COMMAND_PATH + " " +
            Utilities.getFileURL("http://editor.example/Edit/GettingStarted.html");
        SimpleRuntimeThread.create(edit, sc).start();
    }

    private void aboutEdit()
    {
        message = "Edit Version 0.33\n" +
            "Copyright 2001-2013 Alex Sample\n" +
            "http://editor.example/Edit/";
        messageDialog.showInformationDialog(message, "About Edit");
    }
}
