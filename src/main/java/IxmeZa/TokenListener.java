/*
 * Callback interface notified of parse events: element start and end, attributes, text, comments
 * and numeric values.
 */
package IxmeZa;

public interface TokenListener
{
    void onAttribute(String name, int offset, String value);

    void onText(int offset, String value);

    void onComment(int intValue, String value);

    void onEnd(int offset);

    void onNumber(int offset, long width, int symbolId);

    void onStart(int offset);
}
