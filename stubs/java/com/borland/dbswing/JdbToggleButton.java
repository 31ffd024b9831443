// A small stand-in for Borland's library, which is not served: the toggle button bean that
// JdbToggleButtonBeanInfo describes, with the properties its rows name beyond JToggleButton's.
package com.borland.dbswing;

import javax.swing.JToggleButton;

public class JdbToggleButton extends JToggleButton
{
  private String columnName;
  private Object dataSet;
  private Object selectedDataValue;
  private Object unselectedDataValue;
  private int unknownDataValueMode;
  private String textWithMnemonic;

  public String getColumnName() { return columnName; }
  public void setColumnName(String columnName) { this.columnName = columnName; }

  public Object getDataSet() { return dataSet; }
  public void setDataSet(Object dataSet) { this.dataSet = dataSet; }

  public Object getSelectedDataValue() { return selectedDataValue; }
  public void setSelectedDataValue(Object value) { selectedDataValue = value; }

  public Object getUnselectedDataValue() { return unselectedDataValue; }
  public void setUnselectedDataValue(Object value) { unselectedDataValue = value; }

  public int getUnknownDataValueMode() { return unknownDataValueMode; }
  public void setUnknownDataValueMode(int mode) { unknownDataValueMode = mode; }

  public String getTextWithMnemonic() { return textWithMnemonic; }
  public void setTextWithMnemonic(String text) { textWithMnemonic = text; }
}
