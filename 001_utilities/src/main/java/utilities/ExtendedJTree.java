package utilities;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

/**
 * The tree of the Android Tools projects. Popup menus tell it from their other invokers by its
 * class.
 */
public class ExtendedJTree extends JTree
{
   public ExtendedJTree(
      TreeNode root)
   {
      super(root);
   }
}
