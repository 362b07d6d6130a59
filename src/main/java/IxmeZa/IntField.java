package IxmeZa;

/**
 * Three-state yes/no field under another name; the same field as IntDataField.
 */
class IntField extends IntDataField
{
    IntField(Object owner, int defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }
}
