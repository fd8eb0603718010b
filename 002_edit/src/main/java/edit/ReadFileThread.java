package edit;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.text.BadLocationException;

import utilities.ExtendedThread;
import utilities.Utilities;

/**
 * The {@code ReadFileThread} class loads (opens) a text file into an edit
 * window.
 */
class ReadFileThread extends ExtendedThread implements KeyListener {
    // edit window
    private Edit edit = null;

    // file path
    private String filePath = null;

    // line index
    private int lineIndex = -1;

    // selection
    private String selection = null;

    // undo manager
    private ExtendedUndoManager undoManager = null;

    // edit text area
    private EditTextArea textArea = null;

    /**
     * Receives the edit window and file path.
     *
     * @param edit the edit window.
     * @param filePath the file path.
     */
    public ReadFileThread(Edit edit, String filePath) {
        // A line index of -1 and a null selection leave the caret at the start of the file with
        // nothing selected.
        this(edit, filePath, -1, null);
    }

    /**
     * Receives the edit window, file path, and selection.
     *
     * @param edit the edit window.
     * @param filePath the file path.
     * @param lineIndex the line index at which to select the first occurrence
     * of the specified string contained in the line; -1, if no line is to be
     * selected.
     * @param selection the string in the specified line to be selected; null,
     * if no substring of the line is to be selected.
     */
    public ReadFileThread(Edit edit, String filePath, int lineIndex,
        String selection) {
        setName(Utilities.getUnqualifiedClassName(getClass().getName()));

        // set thread priority to normal
        setPriority(NORM_PRIORITY);

        this.edit = edit;
        this.filePath = filePath;
        this.lineIndex = lineIndex;
        this.selection = selection;
        // The edit window's undo manager and text area are shared. run detaches the manager while
        // loading and reattaches it afterwards.
        undoManager = edit.undoManager;
        textArea = edit.textArea;
    }

    /**
     * Runs the {@code ReadFileThread}.
     */
    public void run() {
        // set wait cursor
        Utilities.showWaitCursor(textArea);

        // consume all key events
        textArea.addKeyListener(this);

        // disable the undo manager while the text file is read into the
        // document
        textArea.getDocument().removeUndoableEditListener(undoManager);

        // syntax highlight Java files
        textArea.setSyntaxHighlighted(filePath.endsWith(".java"));

        // load text file into text area
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = Utilities.createTextFileReader(filePath);
            textArea.read(bufferedReader, null);

            int selectionStart = 0;
            int selectionEnd = 0;

            if (lineIndex > -1) {
                // A line index past the last line throws before either offset is assigned, so the
                // caret stays at offset 0.
                try {
                    // get the start offset of the line
                    int lineStartOffset =
                        textArea.getLineStartOffset(lineIndex);

                    // get the end offset of the line
                    int lineEndOffset = textArea.getLineEndOffset(lineIndex);

                    // place the caret at the start of the line
                    selectionStart = lineStartOffset;
                    // If the string is not found in the line, the caret stays at the line start
                    // with nothing selected.
                    selectionEnd = lineStartOffset;

                    // Only a line followed by a newline is shortened. For "ab\ncd", line 0 selects
                    // 0 to 2, and the last line selects 3 to 5 because 5 equals the document
                    // length.
                    if (selection == null) {
                        // select the line
                        selectionEnd = lineEndOffset;

                        // select the line without selecting the last newline
                        if (selectionEnd < textArea.getDocument().getLength())
                            selectionEnd--;
                    } else {
                        // get the first occurrence of the specified string in
                        // the line
                        int index =
                            textArea.getText(lineStartOffset,
                            (lineEndOffset - lineStartOffset)).indexOf(selection);

                        // select the string in the line
                        if (index > -1) {
                            // The search covers only this line, and the index is relative to the
                            // line start, so it is added to the line offset.
                            selectionStart += index;
                            selectionEnd = selectionStart + selection.length();
                        }
                    }
                } catch (BadLocationException badLocationException) {
                    System.out.println(badLocationException);
                }
            }

            // set selection
            Utilities.invokeAndWait(new SetSelectionRunnable(selectionStart,
                selectionEnd));

            bufferedReader = Utilities.close(bufferedReader);
        } catch (IOException ioException) {
            System.out.println(ioException);
        }

        // This close covers the path where reading threw before the reader was closed above.
        Utilities.close(bufferedReader);

        // update the edit window's end of line selection
        Edit.selectEndLines(textArea.getEndOfLine());

        // cleanup
        textArea.getDocument().addUndoableEditListener(undoManager); // enable the undo manager
        // Keys stay blocked and undo stays detached until the selection is set, so the loaded text
        // never becomes an undoable edit.
        textArea.removeKeyListener(this); // consume no key events
        Utilities.showDefaultCursor(textArea); // set default cursor
    }

    /**
     * Processes the {@code KeyEvent}.
     *
     * @param event the {@code KeyEvent} to be processed.
     */
    public void keyPressed(KeyEvent event) {
        // Consuming every key while loading keeps typing out of a partly loaded document.
        event.consume();
    }

    /**
     * Processes the {@code KeyEvent}.
     *
     * @param event the {@code KeyEvent} to be processed.
     */
    public void keyReleased(KeyEvent event) {
        event.consume();
    }

    /**
     * Processes the {@code KeyEvent}.
     *
     * @param event the {@code KeyEvent} to be processed.
     */
    public void keyTyped(KeyEvent event) {
        event.consume();
    }

    /**
     * The {@code SetSelectionRunnable} class sets the selection.
     */
    private class SetSelectionRunnable implements Runnable {
        // selection start/end
        private int selectionStart = -1;
        private int selectionEnd = -1;

        /**
         * Receives the selection start/end.
         *
         * @param selectionStart the selection start.
         * @param selectionEnd the selection end.
         */
        public SetSelectionRunnable(int selectionStart, int selectionEnd) {
            this.selectionStart = selectionStart;
            this.selectionEnd = selectionEnd;
        }

        /**
         * Runs the {@code SetSelectionRunnable}.
         */
        public void run() {
            // set selection
            textArea.setCaretPosition(selectionStart);

            // Setting the caret and then moving it leaves the mark at the start and the dot at the
            // end, which forms the selection. Equal positions leave only the caret.
            if (selectionStart != selectionEnd)
                textArea.moveCaretPosition(selectionEnd);

            // restore the edit window if it is minimized
            if (edit.getState() == Frame.ICONIFIED)
                edit.setState(Frame.NORMAL);

            // set keyboard focus
            Utilities.setKeyboardFocus(textArea);
        }
    }
}
