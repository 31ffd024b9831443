/*
 * Shows a table cell as a checkbox that is ticked when the value's text is one of a fixed set of
 * words such as N, ENABLED, VALID or YES, and unticked for anything else, including Y.
 */
package DBTree;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class CheckCellRenderer extends JCheckBox implements TableCellRenderer
{

    public CheckCellRenderer()
    {
        // Opaque so the background chosen per cell below is actually painted.
        setOpaque(true);
    }


  public Component getTableCellRendererComponent(JTable table,Object value,
                                                 boolean isSelected, boolean hasFocus, int row, int column)
  {

     // Calls toString on the value, so the model must give non-null cell values.
     if(value.toString().equals("N")){
        setSelected(true);
     }else if(value.toString().equals("ENABLED")){
        setSelected(true);
     }else if(value.toString().equals("VALID")){
        setSelected(true);
     }else if(value.toString().equals("ASC")){
        setSelected(true);
     }else if(value.toString().equals("UNIQUE")){
        setSelected(true);
     }else if(value.toString().equals("DEFERRABLE")){
        setSelected(true);
     }else if(value.toString().equals("VALIDATED")){
        setSelected(true);
     }else if(value.toString().equals("DEFERRED")){
        setSelected(true);
     }else if(value.toString().equals("YES")){
        setSelected(true);
     }else if(value.toString().equals("Y")){
        setSelected(false);
     }else {
       setSelected(false);
     }


      // Selection colours apply only to a selected cell without focus, and a focused one keeps the
      // table's normal colours.
      setBackground(isSelected && !hasFocus ?table.getSelectionBackground() : table.getBackground());
      setForeground(isSelected && !hasFocus ?table.getSelectionForeground() : table.getForeground());
     setFont(table.getFont());

    return this;
}
}
