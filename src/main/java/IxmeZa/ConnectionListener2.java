/*
 * Declares the callbacks a connection listener receives, each keyed by a connection id, for
 * status, state changes, messages, progress, close and warnings.
 */
package IxmeZa;

public interface ConnectionListener2 {
  public void onStatus(String connectionId, int remotePort, String remoteAddress);

  public void onStateChange(int connectionId);

  public void onMessage(int connectionId, String content);

  public void onProgress(int connectionId, long dateMillis, int progress);

  public void onClose(int connectionId);

  public void onWarning(int connectionId, String content);
}
