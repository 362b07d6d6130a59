package IxmeZa;

/**
 * A text field: one qbXML element holding escaped text. The value starts as defaultValue and
 * the field has data once the value differs from it. Values a user sets (setContext and its
 * aliases) mark the field selected and are checked against the maximum length when the
 * component enforces lengths (EnforceMaxLength); values taken from a reply (setValue) are
 * stored as they come.
 */
class SimpleFieldBase extends FieldBase
{
    /** Initial value; the field has data once value differs from it. */
    protected String defaultValue = "";
    protected String value = "";
    /** Kind of text (0 date, 1 plain); informative only. */
    protected int typeCode = 1;
    /** Longest accepted value when lengths are enforced; 0 means no limit. */
    protected int maxLength = 0;

    SimpleFieldBase()
    {
        super();
    }

    SimpleFieldBase(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, fieldName, displayName, minValue, maxValue, length);
        if (defaultValue == null) {
            defaultValue = "";
        }
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    SimpleFieldBase(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length, int maxLength)
    {
        this(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
        this.maxLength = maxLength;
    }

    /** Stores a value; subclasses validate it first. */
    void assignValue(String value) throws ValidationException
    {
        this.value = value == null ? "" : value;
    }

    @Override
    void setValue(String s) throws ValidationException
    {
        assignValue(s);
    }

    /** Sets the value on the user's behalf: selects the field and checks its length. */
    void setContext(String s) throws ValidationException
    {
        if (s == null) {
            s = "";
        }
        if (maxLength > 0 && s.length() > maxLength && !isUnlimited()) {
            throw new QuickBooksException(101, "String too long: " + getFieldName() + " may hold at most " + maxLength + " characters.");
        }
        setSelected(true);
        assignValue(s);
    }

    void setValueText(String s) throws ValidationException { setContext(s); }
    void setDate(String s) throws ValidationException { setContext(s); }
    void setDateText(String s) throws ValidationException { setContext(s); }
    void setText(String s) throws ValidationException { assignValue(s); }
    void setValueString(String s) throws ValidationException { assignValue(s); }
    void setRawValue(String s) throws ValidationException { assignValue(s); }

    String getValue() { return value; }
    String getText() { return value; }
    String getValueText() { return value; }
    String getMinValue() { return value; }
    String getDate() { return value; }
    String getDateText() { return value; }

    @Override
    String getValueString()
    {
        return value;
    }

    String getDefaultValue()
    {
        return defaultValue;
    }

    @Override
    boolean hasData()
    {
        return !value.equals(defaultValue);
    }

    /** Same as hasData: the field was given a value. */
    boolean isSet()
    {
        return hasData();
    }

    /** False drops the user's selection, so an empty value is left out of a modify request. */
    void setPresent(boolean present)
    {
        setSelected(present);
    }

    void setAlternateTag(String tag)
    {
        setAltName(tag);
    }

    @Override
    String fetchValue() throws ValidationException
    {
        return "<" + getDisplayName() + ">" + XmlEscaper.escapeXml(value) + "</" + getDisplayName() + ">";
    }
}
