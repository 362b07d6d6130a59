/*
 * Declares three callbacks for passing on a code, a triple or a pair of strings.
 */
package IxmeZa;

public interface MessageSink {
  public void acceptCode(int id, String key);

  public void acceptTriple(String tag, String value, String prop);

  public void acceptPair(String text, String textAgain);
}
