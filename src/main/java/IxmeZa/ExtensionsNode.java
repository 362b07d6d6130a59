/*
 * Sequence of Extension entries under tag 0x30. encode writes every entry into a buffer, wraps the
 * buffer with the tag and emits the bytes, while createElement supplies new Extension instances.
 */
package IxmeZa;

/**
 * Extensions structure: a sequence of extension entries.
 */
class ExtensionsNode extends AbstractSetType {
  /**
   * Extensions constructor.
   */
  public ExtensionsNode() {
    super();
    tag = 0x30;
  }

  @Override
  public void encode(final DerStream writer) throws CodecException {
    DerWriter encodedValueWriter = new DerWriter();
    for (int i = 0; i < elements.size(); i++) {
      // Any other element type aborts with error 222 before writer receives anything.
      if (!(elements.get(i) instanceof Extension)) {
        throw new CodecException(222,
            "Type validation error in Extensions.");
      }
      ((Extension) elements.get(i)).encode(encodedValueWriter);
    }
    encodedValueWriter.wrap(tag);
    writer.write(encodedValueWriter.toByteArray());
  }

  @Override
  protected Asn1Value createElement() {
    return new Extension();
  }
}
