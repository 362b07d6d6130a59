package IxmeZa;

/**
 * Interface used for receiving events from the provider.
 */
public interface ProviderEventSink {
  /**
   * Notifies the listener of a general event from the provider.
   * @param eventCode The event code.
   * @param value Data associated with the event (varies based on the event code.)
   */
  void notifyEvent(int eventCode, String value);

  /**
   * Sets the value of a field.
   * @param param The name of the field.
   * @param fieldIndex The index of the field.
   * @param value The field's value.
   */
  public void setField(String param, int fieldIndex, String value);

  /**
   * Notifies the caller of some data (typically, a document.)
   * @param data The bytes sent.
   * @param isDocument Whether the data is a document.
   */
  public void writeData(byte[] data, boolean isDocument);

  
  void reportWarning(int warning, String text);
  void reportMessage(int messageCode, String text);

  /**
   * Notifies the recipient of the end of a series of events
   */
  void close();
}
