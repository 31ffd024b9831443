/*
 * Table cell renderer that colours four known text values and gives them an icon: "Check" is
 * green, "Refer" blue, and "Primary" or "Unique" red, all with the same search icon. Every other
 * value has its colour and icon cleared.
 */
package DBTree;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

class IconTableCellRenderer extends DefaultTableCellRenderer
{

    IconTableCellRenderer()
    {
    }

    /**
     * Matching is exact and case-sensitive on toString(), so for example "check" falls through to
     * the default branch.
     */
    public void setValue(Object value)
    {
        if(value.toString().equals("Check"))
        {
            setForeground(Color.green);
            setText(value.toString());
            // The icon is loaded from the classpath again each time a matching cell is rendered.
            setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Search16.gif")));
        } else
        if(value.toString().equals("Refer"))
        {
            setForeground(Color.blue);
            setText(value.toString());
            setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Search16.gif")));
        } else
        if(value.toString().equals("Primary") || value.toString().equals("Unique"))
        {
            setForeground(Color.red);
            setText(value.toString());
            setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Search16.gif")));
        } else
        {
            // Any other value gets the table's own colour and no icon, whatever came before.
            setForeground(null);
            setIcon(null);
        }
        // super.setValue sets the text from the value in every branch, including the default one.
        super.setValue(value);
    }
}
