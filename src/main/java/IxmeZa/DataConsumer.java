/*
 * Receiver for data chunks with tag and table names and a cancel flag array, plus coded errors,
 * text, log lines and warnings.
 */
package IxmeZa;

public interface DataConsumer
{
  public void onData(byte[] data, String beginTag, String endTag, String baseTable, boolean[] cancel);
  public void onError(int code, String msg);
  public void onText(String data);
  public void onLog(String data);
  public void onWarning(int code, String msg);
}
