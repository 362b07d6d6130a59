package IxmeZa;

/**
 * Text field under the name most components use; the same field as SimpleField.
 */
class OtherField extends SimpleField
{
    OtherField(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }

    OtherField(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length, int maxLength)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length, maxLength);
    }
}
