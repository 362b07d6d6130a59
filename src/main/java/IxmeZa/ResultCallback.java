/*
 * Callback interface of five methods that receive data blocks with name, type and source, flagged
 * blocks, indexed entries, status codes and plain messages.
 */
package IxmeZa;

 public abstract interface ResultCallback
 {
   public abstract void onBlock(byte[] data, String name, String type, String source, int offset, int length);

   public abstract void onFlaggedBlock(byte[] data, String name, String type, String source, boolean flag);

   public abstract void onEntry(String name, int index, String value, int count);

   public abstract void onStatus(int code, String message);

   public abstract void onMessage(String message);
 }
