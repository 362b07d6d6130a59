package IxmeZa;

/**
 * Callbacks for transfer events.
 */
public interface TransferListener2 {

  /**
   * Occurs when a transfer completes.
   *
   * @param status
   *          the status
   */
  void onComplete(int status);

  /**
   * Occurs when new data is available.
   *
   * @param direction
   *          the direction
   * @param bytesTransferred
   *          the BytesTransferred
   * @param percentDone
   *          the percent of transferred data
   * @param eventData
   *          the event data
   */
  void onData(int direction, long bytesTransferred, int percentDone,
      byte[] eventData);

  /**
   * Occurs if an Error occurs during the transfer.
   *
   * @param errorCode
   *          the error code
   * @param description
   *          the error description
   */
  void onError(int errorCode, String description);

  /**
   * Occurs to pass along diagnostic information.
   *
   * @param type
   *          the message type
   * @param message
   *          the logged message
   */
  void onLog(int type, String message);

  /**
   * Occurs when transfer state changes.
   *
   * @param state
   *          the new state
   */
  void onState(int state);

  /**
   * Occurs when the transfer receives information.
   *
   * @param message
   *          the message
   * @param code
   *          the code
   * @param description
   *          the description
   */
  void onNotice(String message, int code, String description);

  /**
   * Occurs when transfer a single file entry
   *
   * @param path
   *          the path of the entry
   * @param entryType
   *          the entry type
   * @param isDirectory
   *          whether the entry is a directory
   * @param size
   *          the size of the entry
   * @param modifiedDate
   *          the last modified date
   */
  void onFileEntry(String path, String entryType, boolean isDirectory,
      long size, String modifiedDate);

}
