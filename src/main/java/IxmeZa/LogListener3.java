/*
 * Callback contract of six methods that receive header, status, code, error, warning and record
 * events with their numeric codes and positions.
 */
package IxmeZa;

 public abstract interface LogListener3
 {
   public abstract void onHeader(String name, int code, String value);

   public abstract void onStatus(int status);

   public abstract void onCode(int code, String text);

   public abstract void onError(int code, String message);

   public abstract void onWarning(int code);

   public abstract void onRecord(int index, long position, int length);
 }
