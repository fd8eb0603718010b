package utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * A scroll pane whose scrollbar policies are chosen by a state string.
 */
public class ExtendedJScrollPane extends JScrollPane
{
  public static final String VERTICAL_SCROLLBAR_ONLY = "Vertical Scrollbar Only";
  public static final String VERTICAL_AND_HORIZONTAL_SCROLLBARS = "Vertical and Horizontal Scrollbars";

  public ExtendedJScrollPane(Component component)
  {
    this(component,VERTICAL_AND_HORIZONTAL_SCROLLBARS);
  }

  public ExtendedJScrollPane(Component component, String state)
  {
    super(component);

    // The state must not be null. An unknown state keeps JScrollPane's as-needed policies.
    if (state.equals(VERTICAL_SCROLLBAR_ONLY))
    {
      setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_ALWAYS);
      setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
    }
    else if (state.equals(VERTICAL_AND_HORIZONTAL_SCROLLBARS))
    {
      setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_ALWAYS);
      setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_ALWAYS);
    }
  }

  public Dimension getPreferredSize()
  {
    // this method is to work around the fact that the preferred width of the
    // scroll pane does not match the preferred width of its embedded text area
    // because of the presence of the border in the text area; by adjusting
    // the size of the scroll pane by one border width, this anomaly is corrected
    Dimension thisSize = super.getPreferredSize();

    if (getViewport() != null)
    {
      Component viewportView = getViewport().getView();

      if (viewportView instanceof JComponent)
      {
        JComponent viewportComponent = (JComponent)viewportView;
        Dimension componentSize = viewportComponent.getPreferredSize();

        // Only the width is widened, and only when the pane is narrower than its view.
        if (thisSize.width < componentSize.width)
        {
          Border border = viewportComponent.getBorder();

          if (border != null)
          {
            Insets insets = border.getBorderInsets(viewportComponent);
            thisSize.width += insets.left + insets.right;
          }
        }
      }
    }
    return thisSize;
  }

}
