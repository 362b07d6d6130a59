package IxmeZa;

/**
 * A pair of {@link Object}s.
 */
public class ObjectPair extends PairBase {
  /**
   * Instantiates a new <code>ObjectPair</code> object.
   * 
   * @param l
   *          the first element.
   * @param r
   *          the second element.
   */
  public ObjectPair(final Object l, final Object r) {
    super(l, r);
  }

}
