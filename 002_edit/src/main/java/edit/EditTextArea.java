package edit;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.TreeSet;

import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

import utilities.ExtendedJTextArea;
import utilities.Utilities;

/** Provides an edit window for a simple text editor, with automatic
  * indenting and tracking of multi-line comments. */
class EditTextArea extends ExtendedJTextArea {

  // Variables.

  /** Scanner states used by getMultiLineComments. */
  private static final int NO_COMMENT = 0;
  private static final int MULTI_LINE_COMMENT = 1;
  private static final int SINGLE_LINE_COMMENT = 2;
  private static final int SINGLE_QUOTE = 3;
  private static final int DOUBLE_QUOTE = 4;
  private static final int IDENTIFIER = 5;

  /** Flag indicating that automatic indenting is enabled. */
  private boolean automaticIndentingEnabled = false;

  /** Set of Integer objects indicating which lines in the document
    * are part of a multi-line comment. */
  private TreeSet multiLineComments = new TreeSet();


  // Public methods.

  /** Constructs an initially empty EditTextArea. */
  public EditTextArea() {}

  /** Provides a default document model for this object.
    * Used by this class's superclass. */
  protected Document createDefaultModel() {
    return new ExtendedPlainDocument(this);
  }

  /** Reads the text into a new document and installs it on the event
    * thread, keeping the current tab size. Automatic indenting is
    * disabled while reading and enabled afterwards. */
  public void read(Reader reader, Object description) throws IOException {
    // Off while reading, so text inserted by the editor kit gets no indentation added and triggers
    // no comment rescan on each insert.
    automaticIndentingEnabled = false;
    try {
      // The tab size is stored as a property of the document, so it is read from the old document
      // and reapplied to the new one.
      int tabSize = getTabSize();
      ExtendedPlainDocument document = new ExtendedPlainDocument(this);
      getUI().getEditorKit(this).read(reader, document, 0);
      // Waits for the event thread, where the comment lines of the new document are scanned.
      Utilities.invokeAndWait(
        new SetDocumentRunnable(document, tabSize));
    }
    catch(BadLocationException e) {System.out.println(e);}
    // Turned on here whatever it was before the call; an IOException from reading skips this line
    // and leaves it off.
    automaticIndentingEnabled = true;
  }

  /** Writes the text and refreshes the multi-line comment information. */
  public void write(Writer writer) throws IOException {
    super.write(writer);
    if(isSyntaxHighlighted()) getMultiLineComments();
  }

  /** Enables/disables automatic indenting. */
  public void setAutomaticIndentingEnabled(boolean enabled) {
    this.automaticIndentingEnabled = enabled;
  }

  /** Records the lines that are part of a multi-line comment, and
    * repaints if their number changed. This method needs to be called
    * before using isMultiLineComment. */
  void getMultiLineComments() {
    boolean refresh = false;
    // Previous count, compared with the new one at the end.
    int previousCount = multiLineComments.size();
    multiLineComments.clear();
    Segment segment = new Segment();
    int lineCount = getLineCount();
    char c;
    // The state and the comment's start line carry over from one line to the next, so a comment
    // opened on one line continues into the following ones.
    int comment = NO_COMMENT;
    int place = -1;
    for(int line = 0; line < lineCount; ++line) {
      // A line that cannot be read is skipped, with the scanner state unchanged.
      try {
        int startOffset = getLineStartOffset(line);
        int endOffset = getLineEndOffset(line);
        int count = endOffset - startOffset;
        // The line's text includes its trailing newline, except on the last line; the newline is
        // what ends single-line comments and records comment lines.
        getDocument().getText(startOffset, count, segment);
      }
      catch(BadLocationException e) {System.out.println(e); continue;}
      c = segment.first();
      while(c != Segment.DONE) {
        switch(comment) {
          case NO_COMMENT:
            switch(c) {
              case '\'': comment = SINGLE_QUOTE; break;
              case '"': comment = DOUBLE_QUOTE; break;
              case '/':
                // Peek at the next character; if it starts no comment, step back so the loop's
                // next() examines it again.
                switch(c = segment.next()) {
                  case '*': comment = MULTI_LINE_COMMENT; place = line; break;
                  case '/': comment = SINGLE_LINE_COMMENT; break;
                  default: segment.previous(); break;
                }
                break;
              default:
                // A run of identifier characters is consumed as one token.
                if(Character.isJavaIdentifierPart(c)) comment = IDENTIFIER;
                else comment = NO_COMMENT;
            }
            break;
          // Quote states end only at the matching quote, not at a newline, so an unclosed quote
          // continues onto the next line.
          case SINGLE_QUOTE:
            switch(c) {
              case '\\':
                // A backslash skips the escaped character, so an escaped quote does not close the
                // literal. At the end of the line, step back so the loop's next() returns DONE
                // again instead of moving past the end.
                if((c = segment.next()) == Segment.DONE)
                  segment.previous();
                break;
              case '\'': comment = NO_COMMENT;
            }
            break;
          case DOUBLE_QUOTE:
            switch(c) {
              case '\\':
                if((c = segment.next()) == Segment.DONE)
                  segment.previous();
                break;
              case '"': comment = NO_COMMENT;
            }
            break;
          case SINGLE_LINE_COMMENT:
            if(c == '\n') comment = NO_COMMENT;
            break;
          case MULTI_LINE_COMMENT:
            switch(c) {
              case '*':
                if((c = segment.next()) == '/') {
                  comment = NO_COMMENT;
                  place = -1;
                }
                else segment.previous();
                break;
              case '\n':
                // Records a line when its newline is reached inside the comment, except the line
                // the comment opened on. For a comment opened on line 3 and closed on line 6,
                // lines 4 and 5 are recorded.
                if(line > place) multiLineComments.add(new Integer(line));
                break;
              default: break;
            }
            break;
          case IDENTIFIER:
            if(!Character.isJavaIdentifierPart(c)) {
              // Step back so the character that ended the identifier is examined in the NO_COMMENT
              // state.
              segment.previous();
              comment = NO_COMMENT;
            }
            break;
          default: System.out.println("Unknown state " + comment); break;
        }
        c = segment.next();
      }
    }
    if(previousCount != multiLineComments.size()) refresh = true;
    if(refresh) repaint(getVisibleRect());
  }

  /** Indicates whether or not the specified line
    * is part of a multi-line comment.
    * The multiLineComments field must be populated before using this method. */
  boolean isMultiLineComment(int line) {
    return multiLineComments.contains(new Integer(line));
  }

  /** Returns true iff this text area uses the syntax-highlighting UI. */
  boolean isSyntaxHighlighted() {
    // Syntax highlighting is tied to the installed UI rather than to a separate flag.
    return getUI() instanceof ExtendedBasicTextAreaUI;
  }

  /** Sets the syntax-highlighting feature. */
  void setSyntaxHighlighted(boolean value) {
    if(value) {
      // A new UI is installed only when the state actually changes.
      if(!isSyntaxHighlighted()) setUI(new ExtendedBasicTextAreaUI());
    }
    else if(isSyntaxHighlighted()) {
      setUI(new BasicTextAreaUI());
    }
  }


  // Private classes.

  /** Used by EditTextArea.read. */
  private class SetDocumentRunnable implements Runnable {
    private Document document = null;
    private int tabSize = 0;
    public SetDocumentRunnable(Document document, int tabSize) {
      this.document = document;
      this.tabSize = tabSize;
    }
    public void run() {
      EditTextArea.this.setDocument(document);
      // Must follow setDocument, since the tab size is stored on the new document.
      EditTextArea.this.setTabSize(tabSize);
      if(isSyntaxHighlighted()) getMultiLineComments();
    }
  }

  private static class ExtendedPlainDocument extends PlainDocument {
    final private EditTextArea textArea;
    public ExtendedPlainDocument(EditTextArea textArea) {
      this.textArea = textArea;
    }
    public void insertString(int offset, String string, AttributeSet attributes)
      throws BadLocationException {
      // Only when enabled is a newline indented or are the comment lines rescanned; otherwise the
      // text goes in unchanged.
      if(textArea.automaticIndentingEnabled) {
        // Only a single newline is indented; inserted text that merely contains newlines goes in
        // as is.
        if(string != null && string.equals("\n")) {
          int line = textArea.getLineOfOffset(offset);
          int startOffset = textArea.getLineStartOffset(line);
          // At the start of a line there is no indentation to copy.
          if(offset > startOffset) {
            int i = 0;
            int count = offset - startOffset;
            String initialString = getText(startOffset, count);
            // i ends as the number of leading spaces and tabs before the insertion point.
            for( ;i < count; ++i) {
              char c = initialString.charAt(i);
              if(c != ' ' && c != '\t') break;
            }
            if(i > 0) { // Autoindent
              // With the caret right after the indentation, as in "    foo" at column 4, the
              // newline goes at the line start, leaving an empty line above and the indentation in
              // place.
              if(offset == startOffset + i) {  // We're at the end of the indentation.
                offset = startOffset;  // insert the newline before the indentation instead of copying it.
              }
              else {
                // Otherwise the indentation is copied after the newline: "  ab|cd" becomes "  ab"
                // and "  cd".
                String s = initialString.substring(0, i);
                string = string + s;
              }
            }
          }
        }
        super.insertString(offset, string, attributes);
        // Rescan after the insert so the comment lines match the new text.
        if(textArea.isSyntaxHighlighted()) textArea.getMultiLineComments();
      }
      else super.insertString(offset, string, attributes);
    }
    public void remove(int offset, int length) throws BadLocationException {
      super.remove(offset, length);
      if(textArea.automaticIndentingEnabled && textArea.isSyntaxHighlighted())
        textArea.getMultiLineComments();
    }
  }
}
