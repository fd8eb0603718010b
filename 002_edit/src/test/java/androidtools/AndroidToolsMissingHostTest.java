package androidtools;

import static androidtools.AndroidToolsTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.security.Permission;

import org.junit.Test;

import utilities.Dialogs;

/** A1: a missing host shows its dialog and ends Android Tools. */
public class AndroidToolsMissingHostTest {
    @Test
    public void aMissingAntShowsItsDialogAndExits() throws Exception {
        environment(new File(REPOSITORY, "missing/ant1.8.4").getPath());
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        Dialogs.answer("OK");
        try {
            AndroidTools.main(new String[0]);
        } catch (SecurityException exception) {
            // The exit is stopped here.
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(1, status[0]);
        assertEquals("Ant Build Command doesn't exist\n" + new File(REPOSITORY, "missing/ant1.8.4/bin/ant")
            + "\nInstall Apache Ant Build Tool Add-on first", Dialogs.lastMessage());
    }
}
