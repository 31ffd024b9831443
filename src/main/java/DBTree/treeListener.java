/*
 * Prints "treeExpanded" to standard output each time a tree node expands, and ignores collapse
 * events.
 */
package DBTree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

public class treeListener implements TreeExpansionListener
  {
  public void treeExpanded(TreeExpansionEvent tee)
    {
    System.out.println("treeExpanded");
    }

  public void treeCollapsed(TreeExpansionEvent tee)
    {
    }
  }
