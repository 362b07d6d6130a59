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
        initialValue = name;
    }

    public MarkupRateItems(Object container, String defaultValue, String name, int required, int id, int type) {
        super(container, defaultValue, name, required, id, type);
    }

    @Override
    protected void initFields() {
        super.initFields();
        markupRate = new AmountDataField(null, "", "MarkupRate", "MarkupRate", 1, 1, 2);
        markupRatePercent = new RateDataField(null, "", "MarkupRatePercent", "MarkupRatePercent", 1, 1, 2);
        overrideUomSetRef.setMinVersion("7.0");
        fieldCount = 0;
        fields = new FieldBase[19];
        fields[fieldCount++] = lineId;
        fields[fieldCount++] = itemRef;
        fields[fieldCount++] = itemGroupRef;
        fields[fieldCount++] = desc;
        fields[fieldCount++] = quantity;
        fields[fieldCount++] = unitOfMeasure;
        fields[fieldCount++] = overrideUomSetRef;
        fields[fieldCount++] = rate;
        fields[fieldCount++] = ratePercent;
        fields[fieldCount++] = classRef;
        fields[fieldCount++] = amount;
        fields[fieldCount++] = inventorySiteRef;
        fields[fieldCount++] = salesTaxCodeRef;
        fields[fieldCount++] = markupRate;
        fields[fieldCount++] = markupRatePercent;
        fields[fieldCount++] = priceLevelRef;
        fields[fieldCount++] = overrideItemAccountRef;
        fields[fieldCount++] = other1;
        fields[fieldCount++] = other2;
    }

    @Override
    protected void defineElementNames() {
        setElementName("EstimateLine");
        setGroupElementName("EstimateLineGroup");
        setRetElementName("EstimateLineRet");
        setGroupRetElementName("EstimateLineGroupRet");
    }

    public String getMarkupRate() {
        return markupRate.getValueText();
    }

    public String getMarkupRatePercent() {
        return markupRatePercent.getValue();
    }

    @Override
    public void setAmount(String name) throws ValidationException {
        checkEditable();
        amount.parseAmount(name);
        amount.setSpecified(true);
    }

    /** Sets the rate percent and clears the rate. */
    public void setPercent(String name) throws ValidationException {
        checkEditable();
        ratePercent.setStringValue(name);
        rate.setStringValue("");
    }

    public void setMarkupRate(String value) throws ValidationException {
        checkEditable();
        markupRate.parseAmount(value);
        markupRatePercent.assign("");
        rate.setStringValue("");
    }

    public void setMarkupRatePercent(String value) throws ValidationException {
        checkEditable();
        markupRatePercent.setStringValue(value);
        markupRate.setRawValue("");
        rate.setStringValue("");
    }

    /** Sets the rate and clears the rate percent and the markup. */
    public void setRateAmount(String name) throws ValidationException {
        checkEditable();
        rate.parseAmount(name);
        ratePercent.assign("");
        markupRate.setRawValue("");
        markupRatePercent.assign("");
    }

    @Override
    public void setRatePercent(String name) throws ValidationException {
        checkEditable();
        ratePercent.setStringValue(name);
        rate.setStringValue("");
        markupRate.setRawValue("");
        markupRatePercent.assign("");
    }
}
