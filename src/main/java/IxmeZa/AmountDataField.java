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

    String getText()
    {
        return getValue();
    }

    /** Sets the amount on the user's behalf (see parseAmount). */
    void setText(String value) throws QbException
    {
        parseAmount(value);
    }
}
