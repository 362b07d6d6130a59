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
}
