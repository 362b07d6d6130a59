/*
 * Property part whose setValue2 appends each value as a new InvoiceLineElement rather than
 * replacing it, so repeated calls build up a list.
 */
package IxmeZa;

import java.util.Vector;

  class MultiValueAttribute extends PropertyPart
  {
    MultiValueAttribute(Object parent, String defaultValue, String name, String xmlName, String altXmlName, int kind, int readAccess, int writeAccess)
    {
      super(parent, defaultValue, name, xmlName, altXmlName, kind, readAccess, writeAccess);
    }

    @Override
    public void setValue2(String value)
    {
      // The list is created lazily with the first value.
      if (this.parts == null)
      {
        this.parts = new Vector();
      }
      this.parts.add(new InvoiceLineElement(value));
    }
  }
