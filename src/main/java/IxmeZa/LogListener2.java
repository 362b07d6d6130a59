/*
 * Receives progress as a position and a percentage, and messages with an integer type.
 */
package IxmeZa;

public interface LogListener2 
{
    public void reportProgress(long position, int percentage);
    public void reportMessage(int type, String message);
}
