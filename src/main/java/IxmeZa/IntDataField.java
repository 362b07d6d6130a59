package IxmeZa;

/**
 * A yes/no element kept as a three-state integer: 0 leaves the element out, 1 writes true and
 * 2 writes false. Replies may carry true/false or the numbers themselves.
 */
class IntDataField extends QbIntField
{
    IntDataField(Object owner, int defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }

    @Override
    void parseValue(String input) throws ValidationException
    {
        String s = input == null ? "" : input.trim();
        if (s.equalsIgnoreCase("true")) {
            value = 1;
        } else if (s.equalsIgnoreCase("false")) {
            value = 2;
        } else {
            super.parseValue(s);
        }
        if (value < 0 || value > 2) {
            value = 0;
            throw new QuickBooksException(107, "Failure to parse " + input + " as boolean (must be 'true' or 'false')");
        }
    }

    @Override
    void setIntValue(int newValue) throws ValidationException
    {
        if (newValue < 0 || newValue > 2) {
            throw new QuickBooksException(104, "Illegal value " + newValue + " for " + getFieldName() + " (0 unset, 1 true, 2 false).");
        }
        super.setIntValue(newValue);
    }

    @Override
    String getValueString()
    {
        return value == 1 ? "true" : (value == 2 ? "false" : "");
    }

    @Override
    boolean hasValue()
    {
        return value != 0;
    }
}
