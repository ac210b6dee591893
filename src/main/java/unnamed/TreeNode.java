/*
 * A binary tree node with an int value, a NodeInfo and two children.
 */
package unnamed;

public class TreeNode {
  public int value;
  public NodeInfo info;
  public TreeNode left,right;
}
