/*
 * Supplies design-time bean metadata for the toggle button class. The constructor resolves the
 * bean class by name once and caches it in a static field. It marks the bean as not a container.
 * It then fills a table of property rows whose display text comes from resource bundle lookups by
 * index. Some rows name a property editor class or carry extra trailing entries.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbToggleButtonBeanInfo extends BasicBeanInfo implements Serializable
{
  /**
   * Shared by every instance and null until the first constructor call, so the by-name lookup runs
   * only while it is still unset.
   */
  static Class jdbToggleButtonClass;

  public JdbToggleButtonBeanInfo()
  {
    // The conditional assignment both fills the cache and yields the class, so later constructions
    // reuse the stored Class without calling classForName.
    beanClass = jdbToggleButtonClass == null ?
	jdbToggleButtonClass = classForName("com.borland.dbswing.JdbToggleButton") : jdbToggleButtonClass;

    // Each inner array is a name and value pair; here only the container flag is set, to false.
    namedAttributes = new Object[][]
    {
    {"isContainer", Boolean.FALSE},
    };

    // Each row starts with the property name, its localized text and two empty strings. A row may
    // add an editor class name (or null) fifth and a "true" sixth. The mnemonic row runs to eight
    // entries, ending with "int.class". Rows range from four to eight entries.
    propertyDescriptors = new String[][] {
	{"background", Res.bundle.getString(312), "", ""},
	{"enabled", Res.bundle.getString(317), "", ""},
	{"font", Res.bundle.getString(318), "", ""},
	{"foreground", Res.bundle.getString(319), "", ""},
	{"locale", Res.bundle.getString(321), "", "", null, "true"},
	{"visible", Res.bundle.getString(330), "", ""},
	{"alignmentX", Res.bundle.getString(309), "", "", null, "true"},
	{"alignmentY", Res.bundle.getString(310), "", "", null, "true"},
	{"autoscrolls", Res.bundle.getString(311), "", "", null, "true"},
	{"border", Res.bundle.getString(313), "", ""},
	{"debugGraphicsOptions", Res.bundle.getString(315), "", "",
	    "com.borland.dbswing.editors.DebugGraphicsEditor", "true"},
	{"doubleBuffered", Res.bundle.getString(316), "", "", null, "true"},
	{"maximumSize", Res.bundle.getString(322), "", ""},
	{"minimumSize", Res.bundle.getString(323), "", ""},
	{"nextFocusableComponent", Res.bundle.getString(325), "", ""},
	{"opaque", Res.bundle.getString(326), "", "", null, "true"},
	{"preferredSize", Res.bundle.getString(327), "", ""},
	{"requestFocusEnabled", Res.bundle.getString(328), "", "", null, "true"},
	{"toolTipText", Res.bundle.getString(329), "", ""},
	{"actionCommand", Res.bundle.getString(85), "", ""},
	{"borderPainted", Res.bundle.getString(314), "", ""},
	{"contentAreaFilled", Res.bundle.getString(86), "", "", null, "true"},
	{"disabledIcon", Res.bundle.getString(89), "", ""},
	{"disabledSelectedIcon", Res.bundle.getString(90), "", ""},
	{"focusPainted", Res.bundle.getString(91), "", ""},
	{"horizontalAlignment", Res.bundle.getString(92), "", "",
	    "com.borland.dbswing.editors.HorizontalAlignmentEditor"},
	{"horizontalTextPosition", Res.bundle.getString(93), "", "",
	    "com.borland.dbswing.editors.HorizontalAlignmentEditor"},
	{"icon", Res.bundle.getString(94), "", ""},
	{"margin", Res.bundle.getString(95), "", ""},
	{"mnemonic", Res.bundle.getString(96), "", "",
	    "com.borland.jbuilder.cmt.editors.MnemonicEditor", null, null,
	    "int.class"},
	{"model", Res.bundle.getString(324), "", "", null, "true"},
	{"pressedIcon", Res.bundle.getString(97), "", ""},
	{"rolloverEnabled", Res.bundle.getString(98), "", ""},
	{"rolloverIcon", Res.bundle.getString(99), "", ""},
	{"rolloverSelectedIcon", Res.bundle.getString(100), "", ""},
	{"selected", Res.bundle.getString(101), "", ""},
	{"selectedIcon", Res.bundle.getString(102), "", ""},
	{"text", Res.bundle.getString(103), "", ""},
	{"verticalAlignment", Res.bundle.getString(104), "", "",
	    "com.borland.dbswing.editors.VerticalAlignmentEditor"},
	{"verticalTextPosition", Res.bundle.getString(105), "", "",
	    "com.borland.dbswing.editors.VerticalAlignmentEditor"},
	{"columnName", Res.bundle.getString(331), "", "",
            "com.borland.jbuilder.cmt.editors.ColumnNameEditor"},
	{"dataSet", Res.bundle.getString(332), "", ""},
	{"selectedDataValue", Res.bundle.getString(283), "", ""},
	{"textWithMnemonic", Res.bundle.getString(110), "", ""},
	{"unknownDataValueMode", Res.bundle.getString(282), "", "",
            "com.borland.dbswing.editors.UnknownDataModeEditor"},
	{"unselectedDataValue", Res.bundle.getString(284), "", ""},
        };

  }

  /**
   * Wraps Class.forName so callers such as the constructor's conditional expression need no
   * checked-exception handling.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      // A missing class becomes a NoClassDefFoundError carrying the original message, so bean-info
      // construction fails with an Error rather than a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
