package IxmeZa;

/**
 * The bar code of an item: BarCodeValue, AssignEvenIfUsed and AllowOverride written as one
 * BarCode element.
 */
class QbBarCodeField extends XmlElementGroup
{
    private SimpleField barCodeValue;
    private BooleanValue assignEvenIfUsed;
    private BooleanValue allowOverride;

    QbBarCodeField(Object owner, String name, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, name, displayName, minValue, maxValue, length);
        barCodeValue = new SimpleField(owner, "", "BarCodeValue", "BarCodeValue", 1, 1, 2);
        assignEvenIfUsed = new BooleanValue(owner, false, "AssignEvenIfUsed", "AssignEvenIfUsed", 1, 1, 2);
        allowOverride = new BooleanValue(owner, false, "AllowOverride", "AllowOverride", 1, 1, 2);
        fields = new FieldBase[3];
        fieldCount = 0;
        fields[fieldCount++] = barCodeValue;
        fields[fieldCount++] = assignEvenIfUsed;
        fields[fieldCount++] = allowOverride;
    }

    String getBarCodeValue() { return barCodeValue.getValue(); }
    boolean isAssignEvenIfUsed() { return assignEvenIfUsed.getValue(); }
    boolean isAllowOverride() { return allowOverride.getValue(); }

    void setBarCodeValue(String value) throws ValidationException { barCodeValue.setContext(value); }
    void setAssignEvenIfUsed(boolean value) throws ValidationException { assignEvenIfUsed.assignValue(value); }
    void setAllowOverride(boolean value) throws ValidationException { allowOverride.assignValue(value); }
}
