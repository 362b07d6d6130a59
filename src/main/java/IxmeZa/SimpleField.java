/*
 * Concrete SimpleFieldBase whose constructors pass every argument straight to the matching
 * superclass constructor, adding no behavior; the two argument lists differ only by the trailing
 * maxLength.
 */
package IxmeZa;

public class SimpleField extends SimpleFieldBase
{
    SimpleField()
    {
        super();
    }

    SimpleField(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }

    SimpleField(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length, int maxLength)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length, maxLength);
    }
}
