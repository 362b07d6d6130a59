/*
 * Callbacks that cover a transfer from start to end: status, request and response, verification,
 * data chunks, completion and free-form messages. The array parameters are mutable, so an
 * implementation can write values back into them.
 */
package IxmeZa;

public interface TransferListener {

   public void onStatus(int statusCode, String statusMessage);

   public void onConnectionStatus(String event, int statusCode, String description);
   
   public void onRequest(String headers, String cookies, String liveConnect, String authData, int counter, int counter2, int progress, String note, int[] interrupted);

   public void onReadStatus(int read, String status);

   public void onBufferChange(int bufferSize, String mode);
   
   public void onVerify(byte[] chunk, String progress, String note, String randomParameters, boolean[] returnChecks);
   
   public void onResponse(String liveConnect, int contentLength, int progress, String note);
   
   public void onTransfer(int read, byte[] chunk, int bufferSize, int sizeLimit, String progress, String randomParameters, int checks);
   
   public void onComplete();

   void onMessage(String message);

}
