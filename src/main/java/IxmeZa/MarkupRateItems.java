package IxmeZa;

public class MarkupRateItems extends BaseItem implements Cloneable {
    private AmountDataField markupRate;
    private RateDataField markupRatePercent;

    public MarkupRateItems() {
        super.initialize("Items Undefined", 1, 1, 2);
    }

    public MarkupRateItems(String name) {
        super.initialize("Items Undefined", 1, 1, 2);
        setValue(name);
        rawText = name;
    }

    public MarkupRateItems(Object container, String defaultValue, String name, int required, int id, int type) {
        super(container, defaultValue, name, required, id, type);
    }

    @Override
    protected void initFields() {
        super.initFields();
        markupRate = new AmountDataField(null, "", "MarkupRate", "MarkupRate", 1, 1, 2);
        markupRatePercent = new RateDataField(null, "", "MarkupRatePercent", "MarkupRatePercent", 1, 1, 2);
        rateField.setVersion("7.0");
        fieldCount = 0;
        fields = new FieldBase[19];
        fields[fieldCount++] = idField;
        fields[fieldCount++] = nameField;
        fields[fieldCount++] = typeField;
        fields[fieldCount++] = statusField;
        fields[fieldCount++] = codeField;
        fields[fieldCount++] = groupField;
        fields[fieldCount++] = descriptionField;
        fields[fieldCount++] = amountField;
        fields[fieldCount++] = percentField;
        fields[fieldCount++] = quantityField;
        fields[fieldCount++] = unitField;
        fields[fieldCount++] = priceField;
        fields[fieldCount++] = costField;
        fields[fieldCount++] = markupRate;
        fields[fieldCount++] = markupRatePercent;
        fields[fieldCount++] = rateField;
        fields[fieldCount++] = taxField;
        fields[fieldCount++] = vendorField;
        fields[fieldCount++] = noteField;
    }

    public String getMarkupRate() {
        return markupRate.getValueText();
    }

    public String getMarkupRatePercent() {
        return markupRatePercent.getValue();
    }

    @Override
    public void setAmount(String name) throws ValidationException {
        checkModifiable();
        amountField.setContext(name);
        percentField.setContext("");
    }

    @Override
    public void setPercent(String name) throws ValidationException {
        checkModifiable();
        percentField.setAltValue(name);
        amountField.setAltValue("");
    }

    public void setMarkupRate(String value) throws ValidationException {
        checkModifiable();
        markupRate.parseAmount(value);
        markupRatePercent.assign("");
        rateField.setValue("");
    }

    public void setMarkupRatePercent(String value) throws ValidationException {
        checkModifiable();
        markupRatePercent.setPercentValue(value);
        markupRate.setRawValue("");
        rateField.setValue("");
    }

    @Override
    public void setRateAmount(String name) throws ValidationException {
        checkModifiable();
        rateField.setContext(name);
        rateField.setAltValue("");
        markupRate.setRawValue("");
        markupRatePercent.assign("");
    }

    @Override
    public void setRatePercent(String name) throws ValidationException {
        checkModifiable();
        rateField.setAltValue(name);
        rateField.setContext("");
        markupRate.setRawValue("");
        markupRatePercent.assign("");
    }
}
