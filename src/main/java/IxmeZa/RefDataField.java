package IxmeZa;

/**
 * List reference (ListID or FullName) under the name most components use; the same field as ListReference.
 */
class RefDataField extends ListReference
{
    RefDataField(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }

    /** The reference as its element (ListID or FullName inside). */
    String getRefText()
    {
        return getValueString();
    }

    /** Set when the user chose this reference explicitly (the TaxItem.AlteredByUser setting). */
    private boolean alteredByUser;

    boolean isAlteredByUser()
    {
        return alteredByUser;
    }

    void setAlteredByUser(String value)
    {
        String v = value == null ? "" : value.trim();
        alteredByUser = v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1");
    }

    /** Same as getFullName / setFullName. */
    String getText()
    {
        return getFullName();
    }

    void setText(String value)
    {
        setFullName(value);
    }

    /** Same as getListId / setListId. */
    String getRefId()
    {
        return getListId();
    }

    void setRefId(String value)
    {
        setListId(value);
    }

    /** Takes a reference from its XML (as in a reply) without selecting the field. */
    void setInitialValue(String xml)
    {
        setValue(xml == null ? "" : xml);
    }
}
