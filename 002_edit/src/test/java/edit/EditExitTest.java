package edit;

import static edit.EditTestSupport.*;
import static org.junit.Assert.*;


import org.junit.Test;

import utilities.Dialogs;
import utilities.Swing;

/** E12: Exit asks for each modified tab, and a cancel keeps Edit open. */
public class EditExitTest {
    @Test
    public void exitAsksForEachModifiedTab() throws Exception {
        Edit edit = start(write(folder(), "a.txt", "a\n").getPath());
        waitForText("a\n");
        type("changed ");
        command(edit.fileActionListener, "Create New File");
        type("new text");

        // Each tab is asked about, and a cancel on either keeps Edit open.
        Dialogs.answer("Cancel");
        Dialogs.answer("Cancel");
        command(edit.fileActionListener, "Exit Edit");
        assertEquals(2, edit.tabbedPane.getTabCount());
        assertTrue(edit.isShowing());

        Dialogs.answer("No");
        Dialogs.answer("No");
        int status = Swing.exitStatus(() -> {
            command(edit.fileActionListener, "Exit Edit");
            return null;
        });
        assertEquals(0, status);
        java.util.List<String> asked = Dialogs.messages();
        assertEquals(4, asked.size());
        assertEquals("Do you want to save changes", asked.get(2));
        assertTrue(asked.get(3).startsWith("Do you want to save changes\n"));
    }
}
