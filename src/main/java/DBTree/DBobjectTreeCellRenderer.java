/*
 * Tree renderer that keeps the default look and, for leaf nodes holding a DBobject, swaps the icon
 * by type and status. Listed code-like types marked INVALID and triggers not ENABLED get a stop
 * icon, and other objects of those types get an add icon. String user objects, branch nodes and
 * other types keep the default icon.
 */
package DBTree;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class DBobjectTreeCellRenderer extends DefaultTreeCellRenderer {
    public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {

        // The default renderer sets text, colours and icon first, so the setIcon calls below
        // replace only the icon.
        super.getTreeCellRendererComponent(
                        tree, value, sel,
                        expanded, leaf, row,
                        hasFocus);
        DefaultMutableTreeNode node =
                         (DefaultMutableTreeNode)value;
	   // getClass is called on the user object here, so every node needs a non-null user object.
	   Class c =node.getUserObject().getClass();

        if(node != null){
        //leaf node
        if(node.isLeaf() && !c.toString().equals("class java.lang.String")){
        	// Any leaf whose user object is not a String is assumed to hold a DBobject.
        	DBobject d = (DBobject)node.getUserObject();
        	 	if(d.getType().equals("VIEW") || d.getType().equals("PACKAGE") || d.getType().equals("PACKAGE BODY") || d.getType().equals("MATERIALIZED VIEW") || d.getType().equals("DIMENSION") || d.getType().equals("INDEX") || d.getType().equals("TYPE")|| d.getType().equals("TYPE BODY") || d.getType().equals("JAVA") || d.getType().equals("JAVA SERVER PROCEDURE") || d.getType().equals("PROCEDURE") || d.getType().equals("FUNCTION")){
                    if(d.getStatus().equals("INVALID")){
                      setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Stop16.gif")));
                    }else{
                      setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Add16.gif")));
                   }
            	}

			 // Triggers are judged on ENABLED rather than INVALID, so any other status, including
			 // an empty one, gets the stop icon.
			 if(d.getType().equals("TRIGGER")){
				 if(!d.getStatus().equals("ENABLED")){
					 setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Stop16.gif")));
				 }else{
					 setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Add16.gif")));
				 }
			 }
           return this;
        }else{
           return this;
	    }
    }
    return this;
    }
 }
