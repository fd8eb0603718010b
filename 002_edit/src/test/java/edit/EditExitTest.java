package edit;

import static edit.EditTestSupport.*;
import static org.junit.Assert.*;

import java.security.Permission;

import org.junit.Test;

import utilities.Dialogs;

/** E12: Exit asks for each modified tab, and a cancel keeps Edit open. */
public class EditExitTest {
    private static class ExitCaught extends SecurityException {
        final int status;

        ExitCaught(int status) {
            this.status = status;
        }
    }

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

        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int code) {
                status[0] = code;
                throw new ExitCaught(code);
            }
        });
        try {
            Dialogs.answer("No");
            Dialogs.answer("No");
            try {
                command(edit.fileActionListener, "Exit Edit");
            } catch (Exception exception) {
                // The exit is stopped by throwing out of the listener.
            }
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        java.util.List<String> asked = Dialogs.messages();
        assertEquals(4, asked.size());
        assertEquals("Do you want to save changes", asked.get(2));
        assertTrue(asked.get(3).startsWith("Do you want to save changes\n"));
    }
}
