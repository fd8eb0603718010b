package androidtools;

import static androidtools.AndroidToolsTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;

import org.junit.Test;

/** A1: the environment check passes on the hosts of stubs/setup-hosts, and the window fills. */
public class AndroidToolsStartTest {
    @Test
    public void startsWithTheTreeAndTheBoxesFilled() throws Exception {
        environment(null);
        new File(projects, "Existing/src").mkdirs();
        new File(projects, "Existing/AndroidManifest.xml").createNewFile();
        AndroidTools androidTools = start();

        assertEquals(1, androidTools.tree.getModel().getChildCount(androidTools.tree.getModel().getRoot()));
        assertEquals("Existing", androidTools.tree.getModel().getChild(androidTools.tree.getModel().getRoot(), 0).toString());
        // The stand-in SDK has one platform and one add-on, so two targets; the last is selected.
        assertEquals(",1,2", items(androidTools.androidTargetComboBox));
        assertEquals("2", androidTools.androidTargetComboBox.getSelectedItem());
        assertEquals("Basic", androidTools.tabbedPane.getTitleAt(androidTools.tabbedPane.getSelectedIndex()));
        waitFor(() -> androidTools.androidDeviceComboBox.getItemCount() > 0);
        for (Frame frame : Frame.getFrames()) {
            assertFalse("the hidden adb devices window stays hidden",
                frame.getTitle().equals("List Android Devices") && frame.isVisible());
        }

        // A project without src and res directories is chosen, and its resource rows go.
        new File(projects, "Existing/src").delete();
        select(androidTools, "Existing");
        assertEquals("Existing", androidTools.projectDirectoryComboBox.getSelectedItem());
        assertEquals("", items(androidTools.sourceDirectoryComboBox));
        assertNull(androidTools.drawableDirectoryComboBox.getParent());
    }
}
