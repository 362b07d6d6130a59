/*
 * Callback that receives one line of text together with an int length value.
 */
package IxmeZa;

public interface LineListener {

    public void onLine(final int lineLength, final String line);

}
