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

    /** The address as XML text (its elements without the enclosing tag). */
    String toText()
    {
        return getXmlText();
    }
}
