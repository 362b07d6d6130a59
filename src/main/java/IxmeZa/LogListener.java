/*
 * Receives four kinds of notice: general status, connection status, read progress and buffer-size
 * changes.
 */
package IxmeZa;

public interface LogListener {

   public void onStatus(int statusCode, String statusMessage);
 
   public void onConnectionStatus(String headers, int statusCode, String liveConnect);

   public void onReadStatus(int read, String status);

   public void onBufferChange(int bufferSize, String mode);
   
}
