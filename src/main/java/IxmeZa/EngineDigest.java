package IxmeZa;

/**
 * A hash computed by an engine that the subclass creates once, in the constructor.
 */
abstract class EngineDigest
  extends HashAlgorithm
{
  private HashAlgorithm engine;

  EngineDigest()
  {
    engine = createEngine();
    hashSize = engine.getLength();
  }

  protected abstract HashAlgorithm createEngine();

  @Override
  public void reset()
  {
    engine.reset();
  }

  @Override
  protected void update(byte[] input, int offset, int length)
  {
    engine.update(input, offset, length);
  }

  @Override
  protected byte[] digest()
  {
    hashValue = engine.digest();
    return hashValue;
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
    EngineDigest copy = (EngineDigest) super.clone();
    copy.engine = (HashAlgorithm) engine.clone();
    return copy;
  }
}
