package edit;

import static edit.EditTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import utilities.Dialogs;

/** E1 with a path that does not exist: its dialog, and nothing is read. */
public class EditMissingFileTest {
    @Test
    public void aMissingPathShowsItsDialog() throws Exception {
        File missing = new File(folder(), "missing.txt");
        Dialogs.answer("OK");
        Edit edit = start(missing.getPath());
        Dialogs.waitAnswered(10000);
        assertEquals("File doesn't exist\n" + missing.getAbsolutePath(), Dialogs.lastMessage());
        assertEquals("", edit.textArea.getText());
    }
}
