package edit;

import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Element;
import javax.swing.text.View;

/** Text area UI that renders the text with an ExtendedWrappedPlainView. */
class ExtendedBasicTextAreaUI extends BasicTextAreaUI {
  public ExtendedBasicTextAreaUI() {}

  /** Overrides method from BasicTextAreaUI. */
  public View create(Element element) {
    // Throws ClassCastException if installed on a text area that is not an EditTextArea.
    EditTextArea textArea = (EditTextArea)getComponent();
    return new ExtendedWrappedPlainView(element, textArea.getWrapStyleWord());
  }
}
