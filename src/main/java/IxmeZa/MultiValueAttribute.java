package IxmeZa;

import java.util.Vector;

  class MultiValueAttribute extends AttributeField
  {
    MultiValueAttribute(Object parent, String defaultValue, String name, String xmlName, String altXmlName, int kind, int readAccess, int writeAccess)
    {
      super(parent, defaultValue, name, xmlName, altXmlName, kind, readAccess, writeAccess);
    }

    @Override
    public void addValue(String value)
    {
      if (this.values == null)
      {
        this.values = new Vector();
      }
      this.values.add(new InvoiceLineElement(value));
    }
  }
