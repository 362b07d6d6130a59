package IxmeZa;

/**
 * An integer field, and the base of the enumerated field (EnumField) and the duration
 * (DurationValue). The field has data once its value differs from the initial one; values set
 * on the user's behalf (setIntValue and its aliases) also select the field.
 */
class QbIntField extends FieldBase
{
    int value;
    int initialValue;

    QbIntField()
    {
        super();
    }

    QbIntField(Object owner, int defaultValue, String name, String xmlName, int accessFlags, int addFlags, int modFlags)
    {
        super(owner, name, xmlName, accessFlags, addFlags, modFlags);
        this.value = defaultValue;
        this.initialValue = defaultValue;
    }

    /** Stores the value without selecting the field. */
    void assignValue(int newValue)
    {
        value = newValue;
    }

    /** Sets the value on the user's behalf. */
    void setIntValue(int newValue) throws ValidationException
    {
        setSelected(true);
        assignValue(newValue);
    }

    void setValue(int newValue) throws ValidationException { setIntValue(newValue); }
    void setSelectedIndex(int newValue) throws ValidationException { setIntValue(newValue); }
    void setCode(int newValue) throws ValidationException { setIntValue(newValue); }

    int getValue() { return value; }
    int getIntValue() { return value; }
    int getSelectedIndex() { return value; }
    int getCode() { return value; }

    /** Text form of the value: the number here, the name for an enumerated field. */
    @Override
    String getValueString()
    {
        return String.valueOf(value);
    }

    String getSelectedName() { return getValueString(); }
    String getEnumValue() { return getValueString(); }

    /** Reads a value from text; the empty string restores the initial value. */
    void parseValue(String input) throws ValidationException
    {
        input = input == null ? "" : input.trim();
        if (input.equals("")) {
            value = initialValue;
            return;
        }
        try {
            value = Integer.parseInt(input);
        } catch (NumberFormatException ex) {
            throw new QuickBooksException(105, "Failure to parse " + input + " as integer for " + getFieldName() + ".");
        }
    }

    @Override
    void setValue(String s) throws ValidationException
    {
        parseValue(s);
    }

    String getElementName()
    {
        return getDisplayName();
    }

    /** The value as written inside the element. */
    String toIsoString()
    {
        return getValueString();
    }

    String toXmlElement()
    {
        return "<" + getElementName() + ">" + toIsoString() + "</" + getElementName() + ">";
    }

    @Override
    String fetchValue() throws ValidationException
    {
        return toXmlElement();
    }

    @Override
    boolean hasValue()
    {
        return value != initialValue;
    }

    @Override
    boolean hasData()
    {
        return hasValue();
    }
}
