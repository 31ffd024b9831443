// A small stand-in for Borland's library, which is not served: the string table the dbswing bean
// infos read their display names from, by number.
package com.borland.dbswing;

import java.util.HashMap;
import java.util.MissingResourceException;

public class Res
{
  private static final Object[][] contents =
  {
    {85, "action command"},
    {86, "content area filled"},
    {89, "icon when disabled"},
    {90, "icon when disabled and selected"},
    {91, "focus painted"},
    {92, "horizontal alignment"},
    {93, "horizontal text position"},
    {94, "icon"},
    {95, "margin"},
    {96, "mnemonic key"},
    {97, "icon when pressed"},
    {98, "rollover enabled"},
    {99, "icon on rollover"},
    {100, "icon on rollover when selected"},
    {101, "selected"},
    {102, "icon when selected"},
    {103, "text"},
    {104, "vertical alignment"},
    {105, "vertical text position"},
    {110, "text with mnemonic"},
    {282, "mode for unknown data values"},
    {283, "data value when selected"},
    {284, "data value when not selected"},
    {309, "alignment along X"},
    {310, "alignment along Y"},
    {311, "scrolls when dragged"},
    {312, "background color"},
    {313, "border"},
    {314, "border painted"},
    {315, "debug graphics options"},
    {316, "double buffered"},
    {317, "enabled"},
    {318, "font"},
    {319, "foreground color"},
    {321, "locale"},
    {322, "maximum size"},
    {323, "minimum size"},
    {324, "button model"},
    {325, "next component to focus"},
    {326, "opaque"},
    {327, "preferred size"},
    {328, "takes focus on request"},
    {329, "tool tip text"},
    {330, "visible"},
    {331, "column name"},
    {332, "data set"},
  };

  private final HashMap strings = new HashMap();

  public static final Res bundle = new Res();

  private Res()
  {
    for (int i = 0; i < contents.length; i++)
      strings.put(contents[i][0], contents[i][1]);
  }

  public String getString(int id)
  {
    String string = (String) strings.get(Integer.valueOf(id));
    if (string == null)
      throw new MissingResourceException("No string " + id, getClass().getName(), String.valueOf(id));
    return string;
  }
}
