/*
 * DER set of algorithm identifiers under tag 49 (0x31); encode writes each item to a scratch
 * writer, rejects any item of another type with code 222, then adds the tag.
 */
package IxmeZa;

class DigestAlgorithmSet extends AbstractSetType
{

  public DigestAlgorithmSet()
  {
    tag = 49;
  }

  @Override
  public void encode(DerStream out)
      throws CodecException
  {
    DerWriter os = new DerWriter();
    for (int i = 0; i < items.size(); i++)
    {
      if (!(items.get(i) instanceof AlgorithmIdentifierType))
      {
        throw new CodecException(222, "Type validation error in DigestAlgorithmIdentifiers.");
      }
      ((AlgorithmIdentifierType) items.get(i)).encode(os);
    }
    os.writeTag(tag);
    out.write(os.toByteArray());
  }

  @Override
  protected Asn1Value createElement()
  {
    return new AlgorithmIdentifierType();
  }
}
