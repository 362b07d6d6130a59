package IxmeZa;

/**
 * Dollar amount under the name most components use; the same field as DollarAmount.
 */
class AmountDataField extends DollarAmount
{
    AmountDataField()
    {
        super();
    }

    AmountDataField(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }
}
