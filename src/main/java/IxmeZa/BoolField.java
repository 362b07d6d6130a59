package IxmeZa;

/**
 * Boolean field under the name most components use; the same field as BooleanValue.
 */
class BoolField extends BooleanValue
{
    BoolField(Object owner, boolean defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }

    /** Sets the value on the user's behalf (the field is selected). */
    void value(boolean b) throws ValidationException
    {
        assignValue(b);
    }
}
