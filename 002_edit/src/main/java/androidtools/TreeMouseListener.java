/*
 * Handles mouse input on the project tree of AndroidTools. A left double click toggles a folder
 * node open or closed, or opens a leaf file for editing when it is text and for viewing when it is
 * an image. A right press on a node selects it, syncs the combo boxes, points Edit at the file and
 * shows the node's popup menu. Double clicks are counted here from event times instead of taken
 * from the event.
 */
package androidtools;

import edit.Edit;

import filter.ImageFileNameFilter;
import filter.TextFileNameFilter;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import utilities.ExtendedJTree;

public class TreeMouseListener extends MouseAdapter
{
  private AndroidTools androidTools = null;
  /**
   * Copied by updateVariables; mouseClicked uses it, while mousePressed uses whichever tree sent
   * the event.
   */
  private ExtendedJTree tree = null;
  private long previousClickTime = 0;
  private int clickCount = 0;
  
  public TreeMouseListener(AndroidTools androidTools) {
    this.androidTools = androidTools;
  }
  
  void updateVariables() {
    tree = androidTools.tree;
  }
  
  @Override
  public void mouseClicked(MouseEvent event) {
    if (SwingUtilities.isLeftMouseButton(event)) {
      if (getClickCount(event) == 2) {
        // The node under the pointer; a click below the rows has none.
        TreePath treePath = tree.getPathForLocation(event.getX(), event.getY());
        if (treePath == null) {
          return;
        }
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)(treePath.getLastPathComponent());
        // Nodes that allow children are toggled; all other nodes are treated as files.
        if (treeNode.getAllowsChildren()) {
          if (tree.isExpanded(treePath)) {
            tree.collapsePath(treePath);
          } else {
            tree.expandPath(treePath);
            tree.scrollPathToVisible(treePath);
          }
        } else {
          // Files whose names are neither text nor image names are ignored.
          String path = androidTools.getFilePath(treePath);
          String fileName = path;
          if (TextFileNameFilter.isTextFileName(fileName)) {
            androidTools.editFile(path);
          } else if (ImageFileNameFilter.isImageFileName(fileName)) {
            androidTools.viewFile(path);
          }
        }
      }
    }
  }

  @Override
  public void mousePressed(MouseEvent event) {
    if (SwingUtilities.isRightMouseButton(event)) {
      ExtendedJTree extendedJTree = (ExtendedJTree)(event.getComponent());
      int x = event.getX();
      int y = event.getY();
      // getClosestPathForLocation returns the nearest row even when the pointer is beside or below
      // it, hence the bounds check that follows.
      TreePath treePath = extendedJTree.getClosestPathForLocation(x, y);
      Rectangle rectangle = extendedJTree.getPathBounds(treePath);
      // only react when the click lies on the closest node itself
      if ((x >= rectangle.x) &&
        (x <= (rectangle.x + rectangle.width)) &&
        (y >= rectangle.y) &&
        (y <= (rectangle.y + rectangle.height)))
      {
        androidTools.setSelectionPath(treePath);
        androidTools.updateComboBoxes(treePath);
        String filePath = androidTools.getFilePath(treePath);
        Edit.select(Environment.PROJECT_DIRECTORY_PATH, filePath);
        JPopupMenu popupMenu = androidTools.getPopupMenu(treePath);
        if (popupMenu != null) {
          // The menu opens at the node's right edge, level with its top.
          popupMenu.show(extendedJTree, rectangle.x + rectangle.width, rectangle.y);
        }
      }
    }
  }
  
  /**
   * Each click within CLICK_INTERVAL milliseconds of the previous one raises the count, which
   * restarts at 1 past CLICK_COUNT or after a longer pause; previousClickTime starts at 0, so the
   * first click counts 1. mouseClicked acts only when this returns 2, so a fast third click does
   * not toggle the node back.
   */
  private int getClickCount(MouseEvent event) {
    // counts clicks within 400 ms of each other, wrapping after 4
    long currentTime = event.getWhen();
    if ((currentTime - previousClickTime) <= Constants.CLICK_INTERVAL) {
      clickCount++;
      if (clickCount > Constants.CLICK_COUNT) {
        clickCount = 1;
      }
    } else {
      clickCount = 1;
    }
    
    previousClickTime = currentTime;
    return clickCount;
  }

}
