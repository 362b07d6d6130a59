/*
 * SHA-1 digest built on EngineDigest; constructors given data feed it through update at once.
 */
package IxmeZa;

class BytesHasher
  extends EngineDigest
{
  BytesHasher() {}
  
  BytesHasher(byte[] data, int offset, int length)
  {
    this();
    update(data, offset, length);
  }
  
  BytesHasher(byte[] data)
  {
    this(data, 0, data.length);
  }
  
  @Override
  protected HashAlgorithm createEngine()
  {
    return new Sha1Digest();
  }
}
