/*
 * Callback interface with five events: start and end markers, indexed strings and events, and
 * binary data with accompanying strings and flags.
 */
package IxmeZa;

public interface ValueSink {

  public void onIndexedString(int iIndex, String sValue);

  public void onBinaryValue(byte[] bbdata, String sValue, 
    String sValue1, String sValue2, boolean[] bValue);

  public void onStart(String sValue);

  public void onEnd(String sValue);

  public void onIndexedEvent(int iValue, String sValue);

}
