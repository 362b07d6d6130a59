/*
 * Callback interface receiving string values and integer values, each with an offset.
 */
package IxmeZa;

public interface ValueListener
{
	void onStringValue(int offset, String value);
	void onIntValue(long intValue0, int offset);
}
