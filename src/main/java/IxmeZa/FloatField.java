package IxmeZa;

/**
 * Decimal number (quantity, rate, percentage) under the name most components use; the same field as RateDataField.
 */
class FloatField extends RateDataField
{
    FloatField(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }
}
