package IxmeZa;

class TypeCodeEncoder extends DerPrimitive {

  public TypeCodeEncoder() {
    tag = 3;
  }

  @Override
  public void writeTo(DerOutputStream par0) throws ValidationException
  {
    par0.writeValue(value, tag);
  }
}
