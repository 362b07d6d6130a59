package IxmeZa;

/**
 * Callbacks for transfer progress, status, responses and messages.
 */
public interface ProgressListener {
  /**
   * Raised to send processing messages to the client.
   *
   * @param direction
   *          on which bytes are sent and received.
   * @param bytesTransferred
   *          Number of bytes transferred so far.
   * @param percentDone
   *          Percent complete.
   */
  void onBytes(int direction, long bytesTransferred, int percentDone);

  /**
   * Raised to notify the client of a change in the control channel code.
   *
   * @param code
   *          The code.
   * @param message
   *          The message.
   */
  void onCode(int code, String message);

  /**
   * Raised when a response is received from the server.
   *
   * @param code
   *          The result code of the operation.
   * @param message
   *          The result message.
   */
  void onResponse(int code, String message);

  /**
   * Raised to notify the client of the current status.
   *
   * @param type
   *          The type of status being sent.
   */
  void onStatus(int type);

  /**
   * Raised in controls that support progress tracking to report the completion
   * of a request.
   *
   * @param percentDone
   *          1 to 100 representing the percent complete.
   */
  void onProgress(int percentDone);

  /**
   * Raised to notify the user of warning conditions.
   *
   * @param message
   *          The reason for the warning.
   */
  void onWarning(String message);

  /**
   * Raised to send processing messages to the client.
   *
   * @param direction
   *          on which messages are sent and received.
   * @param type
   *          The type of message.
   * @param message
   *          The message itself.
   */
  void onMessage(String direction, int type, String message);
}
