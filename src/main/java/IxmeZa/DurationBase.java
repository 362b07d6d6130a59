package IxmeZa;

/**
 * Plain integer field (sublevel, transaction number) under another name; the same field as QbIntField.
 */
class DurationBase extends QbIntField
{
    DurationBase(Object owner, int defaultValue, String fieldName, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    }
}
