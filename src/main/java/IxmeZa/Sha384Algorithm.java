package IxmeZa;

/**
* The <code>DigestAlgorithm</code> implementation for SHA-384.
*/

public class Sha384Algorithm extends SpongeDigest {
  
  public Sha384Algorithm() {
    super();
    this.digestBits = 384;
    this.rateBytes = 104;
    try { reset(); } catch (Exception e) { }
  }
  
  
  /**
  * Clones this instance of the digest algorithm.
  * @return the cloned digest algorithm
  * @exception CloneNotSupportedException if there is a problem with the cloning
  */
  @Override
  public Object clone() throws CloneNotSupportedException {
    Sha384Algorithm clone = new Sha384Algorithm();
    copyTo(clone);
    return clone;
  }
  
}
