// A small stand-in for Borland's library, which is not served: the BeanInfo base class the
// program's bean infos extend. It turns beanClass, namedAttributes and the propertyDescriptors
// rows into the answers a bean builder asks for.
package com.borland.jb.util;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BasicBeanInfo extends SimpleBeanInfo
{
  protected Class beanClass;

  // Rows of {attribute name, value} set on the bean descriptor.
  protected Object[][] namedAttributes;

  // Rows of {property name, display name, short description, write method name ("" for
  // set<Name>), property editor class name, "true" if expert, "true" if hidden, type of the write
  // method's argument (as "int.class" or a class name)}; a row may stop after any column.
  protected String[][] propertyDescriptors;

  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor descriptor = new BeanDescriptor(beanClass);
    if (namedAttributes != null)
      for (int i = 0; i < namedAttributes.length; i++)
        descriptor.setValue((String) namedAttributes[i][0], namedAttributes[i][1]);
    return descriptor;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null)
      return null;
    try
    {
      PropertyDescriptor[] descriptors = new PropertyDescriptor[propertyDescriptors.length];
      for (int i = 0; i < propertyDescriptors.length; i++)
        descriptors[i] = propertyDescriptor(propertyDescriptors[i]);
      return descriptors;
    }
    catch (IntrospectionException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  private PropertyDescriptor propertyDescriptor(String[] row) throws IntrospectionException
  {
    String name = row[0];
    PropertyDescriptor descriptor = new PropertyDescriptor(name, beanClass);
    String writeName = column(row, 3);
    String type = column(row, 7);
    if (writeName != null || type != null)
    {
      if (writeName == null)
        writeName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
      try
      {
        descriptor.setWriteMethod(beanClass.getMethod(writeName,
            type == null ? descriptor.getPropertyType() : typeFor(type)));
      }
      catch (NoSuchMethodException e)
      {
        throw new IntrospectionException(e.toString());
      }
    }
    if (column(row, 1) != null)
      descriptor.setDisplayName(row[1]);
    if (column(row, 2) != null)
      descriptor.setShortDescription(row[2]);
    if (column(row, 4) != null)
    {
      // editors from the same library are not served; without one the builder uses its own
      try
      {
        descriptor.setPropertyEditorClass(Class.forName(row[4]));
      }
      catch (ClassNotFoundException e)
      {
      }
    }
    descriptor.setExpert("true".equals(column(row, 5)));
    descriptor.setHidden("true".equals(column(row, 6)));
    return descriptor;
  }

  // The row's entry at index, or null where the row is shorter or the entry is empty.
  private static String column(String[] row, int index)
  {
    return index < row.length && row[index] != null && row[index].length() > 0 ? row[index] : null;
  }

  private static Class typeFor(String type) throws IntrospectionException
  {
    String name = type.endsWith(".class") ? type.substring(0, type.length() - 6) : type;
    Class[] primitives = {boolean.class, byte.class, char.class, short.class, int.class,
        long.class, float.class, double.class};
    for (int i = 0; i < primitives.length; i++)
      if (primitives[i].getName().equals(name))
        return primitives[i];
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new IntrospectionException(e.toString());
    }
  }
}
