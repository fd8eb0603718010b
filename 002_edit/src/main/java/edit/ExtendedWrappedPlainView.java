package edit;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.WrappedPlainView;

/** Wrapped view that shows Java text in the syntax colours:
  * comments, strings, identifiers, keywords and default text. */
class ExtendedWrappedPlainView extends WrappedPlainView {
  /** Java's keywords. */
  private static final Set KEYWORDS = new HashSet(Arrays.asList(new String[] {
    "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char",
    "class", "const", "continue", "default", "do", "double", "else", "enum",
    "extends", "final", "finally", "float", "for", "goto", "if", "implements",
    "import", "instanceof", "int", "interface", "long", "native", "new",
    "package", "private", "protected", "public", "return", "short", "static",
    "strictfp", "super", "switch", "synchronized", "this", "throw", "throws",
    "transient", "try", "void", "volatile", "while"}));

  private Segment segment = new Segment();

  /** Creates a view that wraps at words or at characters. */
  public ExtendedWrappedPlainView(Element element, boolean wordWrap) {
    super(element, wordWrap);
  }

  /** Overrides method from WrappedPlainView. Draws the text from p0 to
    * p1 in runs of one colour each. */
  protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1)
    throws BadLocationException {
    Element root = getElement();
    int line = root.getElementIndex(p0);
    int lineStart = root.getElement(line).getStartOffset();
    Color[] colors = getColors(line, lineStart, p1);
    int start = p0;
    while(start < p1) {
      Color color = colors[start - lineStart];
      int end = start + 1;
      while(end < p1 && colors[end - lineStart] == color) ++end;
      g.setColor(color);
      getDocument().getText(start, end - start, segment);
      x = Utilities.drawTabbedText(segment, x, y, g, this, start);
      start = end;
    }
    return x;
  }

  /** Scans the line from its start to p1 and gives each character its
    * colour. */
  Color[] getColors(int line, int lineStart, int p1)
    throws BadLocationException {
    String text = getDocument().getText(lineStart, p1 - lineStart);
    Color[] colors = new Color[text.length()];
    scan(text, getStartState(line), colors);
    return colors;
  }

  /** A line starts inside a block comment when it or the line before it
    * is part of a multi-line comment, or when the line before it ends
    * inside one, as the line that a comment opens on does. */
  private int getStartState(int line) throws BadLocationException {
    EditTextArea textArea = (EditTextArea)getContainer();
    if(textArea.isMultiLineComment(line) || textArea.isMultiLineComment(line - 1))
      return Constants.SINGLE_SLASH_COMMENT_STATE;
    if(line == 0) return Constants.DEFAULT_STATE;
    Element previous = getElement().getElement(line - 1);
    String text = getDocument().getText(previous.getStartOffset(),
      previous.getEndOffset() - previous.getStartOffset());
    int state = scan(text, textArea.isMultiLineComment(line - 2) ?
      Constants.SINGLE_SLASH_COMMENT_STATE : Constants.DEFAULT_STATE, new Color[text.length()]);
    return (state == Constants.SINGLE_SLASH_COMMENT_STATE) ? state : Constants.DEFAULT_STATE;
  }

  /** Colours the text from the given state and returns the state at its end. */
  private int scan(String text, int state, Color[] colors) {
    int i = 0;
    while(i < colors.length) {
      char c = text.charAt(i);
      char next = (i + 1 < colors.length) ? text.charAt(i + 1) : 0;
      switch(state) {
        case Constants.DEFAULT_STATE:
          if(c == '/' && next == '*') {
            state = Constants.SINGLE_SLASH_COMMENT_STATE;
            colors[i++] = Constants.COMMENT_COLOR;
            colors[i++] = Constants.COMMENT_COLOR;
            continue;
          }
          else if(c == '/' && next == '/') state = Constants.DOUBLE_SLASH_COMMENT_STATE;
          else if(c == '\'') state = Constants.SINGLE_QUOTE_STRING_STATE;
          else if(c == '"') state = Constants.DOUBLE_QUOTE_STRING_STATE;
          else if(Character.isJavaIdentifierStart(c)) {
            int end = i;
            while(end < colors.length && Character.isJavaIdentifierPart(text.charAt(end))) ++end;
            Color color = KEYWORDS.contains(text.substring(i, end)) ?
              Constants.KEYWORD_COLOR : Constants.IDENTIFIER_COLOR;
            Arrays.fill(colors, i, end, color);
            i = end;
            continue;
          }
          colors[i++] = (state == Constants.DEFAULT_STATE) ?
            Constants.DEFAULT_COLOR : (state == Constants.DOUBLE_SLASH_COMMENT_STATE) ?
            Constants.COMMENT_COLOR : Constants.STRING_COLOR;
          break;
        case Constants.SINGLE_SLASH_COMMENT_STATE:
          colors[i++] = Constants.COMMENT_COLOR;
          if(c == '*' && next == '/') {
            colors[i++] = Constants.COMMENT_COLOR;
            state = Constants.DEFAULT_STATE;
          }
          break;
        case Constants.DOUBLE_SLASH_COMMENT_STATE:
          colors[i++] = Constants.COMMENT_COLOR;
          break;
        default:
          // Inside a string a backslash escapes the next character, and
          // the matching quote ends the string.
          colors[i++] = Constants.STRING_COLOR;
          if(c == '\\' && i < colors.length) colors[i++] = Constants.STRING_COLOR;
          else if((c == '\'' && state == Constants.SINGLE_QUOTE_STRING_STATE) ||
            (c == '"' && state == Constants.DOUBLE_QUOTE_STRING_STATE))
            state = Constants.DEFAULT_STATE;
          break;
      }
    }
    return state;
  }
}
