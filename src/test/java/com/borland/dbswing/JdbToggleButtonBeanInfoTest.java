/*
 * Checks what java.beans.Introspector reports for JdbToggleButton: a bean descriptor marked as not
 * a container, display names taken from Res by number, a mnemonic setter taking int, and model
 * marked expert while text is not.
 */
package com.borland.dbswing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** A bean builder reads the toggle button's properties through its BeanInfo. */
public class JdbToggleButtonBeanInfoTest {

  @Test(timeout = 60000)
  public void builderSeesTheDeclaredRows() throws Exception {
    BeanInfo info = Introspector.getBeanInfo(JdbToggleButton.class);
    assertEquals(Boolean.FALSE, info.getBeanDescriptor().getValue("isContainer"));
    Map<String, PropertyDescriptor> properties = new HashMap<>();
    for (PropertyDescriptor p : info.getPropertyDescriptors())
      properties.put(p.getName(), p);
    assertEquals(Res.bundle.getString(331), properties.get("columnName").getDisplayName());
    assertEquals(Res.bundle.getString(282), properties.get("unknownDataValueMode").getDisplayName());
    // JToggleButton has both setMnemonic(int) and setMnemonic(char), so this checks that the int
    // one is the write method.
    assertEquals(int.class, properties.get("mnemonic").getWriteMethod().getParameterTypes()[0]);
    assertTrue(properties.get("model").isExpert());
    assertFalse(properties.get("text").isExpert());
  }
}
