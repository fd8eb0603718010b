/*
 * Starts Edit on a Java file given by a path relative to the working directory. It then checks the
 * usage output, the title, the syntax colours by column and the indentation kept on Enter. The
 * Java text has two block comments over several lines, a keyword after each closing mark, and a
 * string and a line comment that each hold the word if.
 */
package edit;

import static edit.EditTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/** E1 with -help and with a relative path, and E18: Java colours and auto-indent. */
public class EditStartTest {
    private static final String JAVA = "/* one\n   two\n   three */ int i;\n/* four\n   five */ int j;\nclass A {\n    String s = \"if\"; // if\n}\n";
    private static File file;
    private static Edit edit;

    @BeforeClass
    public static void startWithJavaFile() throws Exception {
        file = write(folder(), "A.java", JAVA);
        // The file is relativized against the current directory so that Edit receives a relative
        // path.
        edit = start(new File("").getAbsoluteFile().toPath().relativize(file.toPath()).toString());
        waitForText(JAVA);
    }

    @Test
    public void helpOrTwoArgumentsPrintUsage() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured here and restored in finally, even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Edit.main(new String[] {"-help"});
            Edit.main(new String[] {"a.txt", "b.txt"});
        } finally {
            System.setOut(out);
        }
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // the usage lines: one for -help and one for two files.
        assertEquals(2, printed.toString().split("java -jar Edit.jar \\[-help\\] \\[file\\]", -1).length - 1);
        // Neither call opened a frame, because Edit.instance is still the first one.
        assertSame("no second Edit", edit, Edit.instance);
    }

    @Test
    public void oneRelativePathOpensTheFileByItsFullPath() throws Exception {
        assertEquals("Edit " + file.getCanonicalPath(), edit.getTitle());
        assertEquals("A.java", edit.tabbedPane.getTitleAt(0));
        assertEquals(1, edit.tabbedPane.getTabCount());
    }

    /**
     * Returns the colours of one line, one per column, from the view that paints the text area.
     */
    private Color[] colors(final int line) throws Exception {
        return onEdt(new Callable<Color[]>() {
            public Color[] call() throws Exception {
                ExtendedWrappedPlainView view = (ExtendedWrappedPlainView)
                    edit.textArea.getUI().getRootView(edit.textArea).getView(0);
                int start = edit.textArea.getLineStartOffset(line);
                return view.getColors(line, start, edit.textArea.getLineEndOffset(line));
            }
        });
    }

    @Test
    public void javaTextIsColouredBySyntax() throws Exception {
        assertTrue(edit.textArea.isSyntaxHighlighted());
        assertTrue(edit.textArea.isMultiLineComment(1));
        Color[] first = colors(0);
        assertEquals(Constants.COMMENT_COLOR, first[0]);
        Color[] inside = colors(1);
        assertEquals("inside a block comment", Constants.COMMENT_COLOR, inside[3]);
        Color[] closing = colors(2);
        assertEquals(Constants.COMMENT_COLOR, closing[9]);
        // Column 11 is the space after the closing mark and has the default colour; column 12
        // starts int.
        assertEquals(Constants.DEFAULT_COLOR, closing[11]);
        assertEquals(Constants.KEYWORD_COLOR, closing[12]);
        assertEquals(Constants.IDENTIFIER_COLOR, closing[16]);
        Color[] second = colors(4);
        assertEquals("the second of two comment lines", Constants.COMMENT_COLOR, second[3]);
        assertEquals(Constants.KEYWORD_COLOR, second[11]);
        Color[] string = colors(6);
        // String at column 4 has the identifier colour; the quote at 15 and the if at 16 take the
        // string colour, and the if at 24 after the slashes takes the comment colour.
        assertEquals(Constants.IDENTIFIER_COLOR, string[4]);
        assertEquals(Constants.STRING_COLOR, string[15]);
        assertEquals("a keyword in a string", Constants.STRING_COLOR, string[16]);
        assertEquals("a keyword in a comment", Constants.COMMENT_COLOR, string[24]);
    }

    @Test
    public void enterKeepsTheIndentation() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                edit.textArea.setCaretPosition(edit.textArea.getDocument().getLength());
                // A tab and two spaces start a new last line before Enter is typed.
                edit.textArea.replaceSelection("\t  x");
                edit.textArea.replaceSelection("\n");
            }
        });
        assertTrue(edit.textArea.getText().endsWith("}\n\t  x\n\t  "));
    }
}
