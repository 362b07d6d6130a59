/*
 * Defines five callbacks an implementer receives: error and status codes with messages, raw bytes
 * with name, type and encoding, text and notices.
 */
package IxmeZa;

public abstract interface ResponseEventHandler
{
  public abstract void handleError(int code, String message);
  
  public abstract void handleData(byte[] data, String name, String type, String encoding, boolean[] flags);
  
  public abstract void handleText(String text);
  
  public abstract void handleNotice(String notice);
  
  public abstract void handleStatus(int code, String message);
}
