/*
 * Callback interface for a response: implementers receive the status code and text, headers, data
 * chunks with a last flag, errors, warnings and completion.
 */
package IxmeZa;

public interface ResponseListener
{
    public void onCode(int code,String text);
    public void onHeader(String key,int defaultCode,String defaultValue);
    public void onData(byte[] data,boolean last);
    public void onError(int code,String msg);
    public void onWarning(int code,String msg);
    public void onComplete();
}
