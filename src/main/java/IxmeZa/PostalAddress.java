package IxmeZa;

/**
 * Address aggregate under the name some components use; the same field as AddressField.
 */
class PostalAddress extends AddressField
{
    PostalAddress(Object owner, String defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }

    String getXml()
    {
        return getXmlText();
    }

    /** Marks an address block (Addr1 to Addr5 only), as read from replies. */
    void setBlockFormat(boolean block)
    {
        setCompact(block);
    }

    /** The address as XML text (its elements without the enclosing tag). */
    String toText()
    {
        return getXmlText();
    }
}
