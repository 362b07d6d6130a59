/*
 * Callback interface that receives a transferred-byte count and a completion percentage.
 */
package IxmeZa;

interface CallbackListener {
  public void onEvent(long bytesTransferred, int percentComplete);
}
