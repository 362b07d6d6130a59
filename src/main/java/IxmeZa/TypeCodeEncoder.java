/*
 * A primitive element whose encoding writes its value with the tag set here.
 */
package IxmeZa;

class TypeCodeEncoder extends DerPrimitive {

  public TypeCodeEncoder() {
    tag = 3;
  }

  @Override
  public void encode(DerStream par0) throws ValidationException
  {
    par0.writeValue(value, tag);
  }
}
