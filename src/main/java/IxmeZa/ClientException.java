package IxmeZa;

/**
 * A checked exception with an optional message.
 */
public class ClientException extends Exception {

  /**
   * Instantiates a new <code>ClientException</code> object.
   */
  public ClientException() {
    super();
  }

  /**
   * Instantiates a new <code>ClientException</code> object with a message.
   *
   * @param message
   *          the exception message.
   */
  public ClientException(final String message) {
    super(message);
  }
}
