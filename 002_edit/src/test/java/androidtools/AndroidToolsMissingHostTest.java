/*
 * Points ANT_HOME at a directory with no ant command and checks that startup shows the
 * missing-command message and ends with status 1.
 */
package androidtools;

import static androidtools.AndroidToolsTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import utilities.Dialogs;
import utilities.Swing;

/** A1: a missing host shows its dialog and ends Android Tools. */
public class AndroidToolsMissingHostTest {
    @Test
    public void aMissingAntShowsItsDialogAndExits() throws Exception {
        environment(new File(REPOSITORY, "missing/ant1.8.4").getPath());
        Dialogs.answer("OK");
        // Running main inside Swing.exitStatus returns its exit status.
        int status = Swing.exitStatus(() -> {
            AndroidTools.main(new String[0]);
            return null;
        });
        assertEquals(1, status);
        assertEquals("Ant Build Command doesn't exist\n" + new File(REPOSITORY, "missing/ant1.8.4/bin/ant")
            + "\nInstall Apache Ant Build Tool Add-on first", Dialogs.lastMessage());
    }
}
