/*
 * Describes one estimate line: initFields lists the line's nineteen fields in a fixed order,
 * defineElementNames gives the estimate-line element names, and two markup fields are added to the
 * inherited ones. The price setters each call checkEditable first, then store their own value and
 * blank some of the competing price fields, so which fields survive depends on which setter ran
 * last. The short-named accessors at the end only forward to the inherited getters and setters or
 * to the setters here.
 */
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
        // The base fields are set up first, and only then listed below; fieldCount is reset to 0
        // so the list built here starts from the first slot of a new array.
        super.initFields();
        markupRate = new AmountDataField(null, "", "MarkupRate", "MarkupRate", 1, 1, 2);
        markupRatePercent = new RateDataField(null, "", "MarkupRatePercent", "MarkupRatePercent", 1, 1, 2);
        overrideUomSetRef.setMinVersion("7.0");
        fieldCount = 0;
        // The array has exactly 19 slots, one per assignment below; adding a field without raising
        // this size makes the extra assignment throw ArrayIndexOutOfBoundsException.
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
        // With this order the markup amount sits at index 13 and the markup percent at index 14,
        // between the sales-tax code (12) and the price level (15).
        fields[fieldCount++] = markupRate;
        fields[fieldCount++] = markupRatePercent;
        fields[fieldCount++] = priceLevelRef;
        fields[fieldCount++] = overrideItemAccountRef;
        fields[fieldCount++] = other1;
        fields[fieldCount++] = other2;
    }

    @Override
    protected void defineElementNames() {
        // Single lines and line groups each get a request name and a response name.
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
        // The text is parsed into the amount and the amount is flagged as specified; rate, rate
        // percent and the markup fields keep their values.
        checkEditable();
        amount.parseAmount(name);
        amount.setSpecified(true);
    }

    /** Sets the rate percent and clears the rate. */
    public void setPercent(String name) throws ValidationException {
        // Unlike setRatePercent, this leaves both markup fields as they are.
        checkEditable();
        ratePercent.setStringValue(name);
        rate.setStringValue("");
    }

    public void setMarkupRate(String value) throws ValidationException {
        // A markup amount blanks the markup percent and the rate, but the rate percent keeps its
        // value. Example: setRatePercent("5") then setMarkupRate("2") leaves ratePercent at 5,
        // markupRate at 2 and rate blank.
        checkEditable();
        markupRate.parseAmount(value);
        markupRatePercent.assign("");
        rate.setStringValue("");
    }

    public void setMarkupRatePercent(String value) throws ValidationException {
        // The markup percent blanks the markup amount and the rate; the rate percent is left as it
        // is.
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
        // The rate percent blanks the rate and both markup fields, so after this call only the
        // percent among the price fields holds a value; setDiscount comes here.
        checkEditable();
        ratePercent.setStringValue(name);
        rate.setStringValue("");
        markupRate.setRawValue("");
        markupRatePercent.assign("");
    }

    // Members as OrderFacade names them: Code = the item's full name, Sku = the item's ListID,
    // Description = Desc, Price = Rate, Discount = RatePercent, Unit = UnitOfMeasure, Tax = the
    // sales-tax code, Account = the override item account, ClassRef = the class, Memo = Other1,
    // Note = Other2, Date = ServiceDate (kept on the line; estimate lines do not send it),
    // Id = TxnLineID, Owner / Weight = the item group's full name / ListID, Ref = the price level,
    // Status = the inventory site, Color (set) / Size (get) = the override unit-of-measure set,
    // Total = Amount; references by full name.

    public String getCode() { return getItemFullName(); }
    public void setCode(String value) throws ValidationException { setItemFullName(value); }
    public String getSku() { return getItemId(); }
    public void setSku(String value) throws ValidationException { setItemId(value); }
    public String getDescription() { return getDesc(); }
    public void setDescription(String value) throws ValidationException { setDesc(value); }
    public String getPrice() { return getRate(); }
    /**
     * Price goes through setRateAmount, so setting it also blanks the rate percent and both markup
     * fields.
     */
    public void setPrice(String value) throws ValidationException { setRateAmount(value); }
    public String getDiscount() { return getRatePercent(); }
    public void setDiscount(String value) throws ValidationException { setRatePercent(value); }
    public String getUnit() { return getUnitOfMeasure(); }
    public void setUnit(String value) throws ValidationException { setUnitOfMeasure(value); }
    public String getTax() { return getSalesTaxCodeFullName(); }
    public void setTax(String value) throws ValidationException { setSalesTaxCodeFullName(value); }
    public String getAccount() { return getOverrideAccountFullName(); }
    public void setAccount(String value) throws ValidationException { setOverrideAccountFullName(value); }
    public String getClassRef() { return getClassFullName(); }
    public void setClassRef(String value) throws ValidationException { setClassFullName(value); }
    public String getMemo() { return getOther1(); }
    public void setMemo(String value) throws ValidationException { setOther1(value); }
    public String getNote() { return getOther2(); }
    public void setNote(String value) throws ValidationException { setOther2(value); }
    public String getDate() { return getServiceDate(); }
    public void setDate(String value) throws ValidationException { setServiceDate(value); }
    /**
     * Id can only be read: it is the line id's text, with no matching setter.
     */
    public String getId() { return lineId.getValueText(); }
    public String getOwner() { return getItemGroupFullName(); }
    public void setOwner(String value) throws ValidationException { setItemGroupFullName(value); }
    public String getWeight() { return getItemGroupId(); }
    public void setWeight(String value) throws ValidationException { setItemGroupId(value); }
    public String getRef() { return getPriceLevelFullName(); }
    public void setRef(String value) throws ValidationException { setPriceLevelFullName(value); }
    public String getStatus() { return getInventorySiteFullName(); }
    public void setStatus(String value) throws ValidationException { setInventorySiteFullName(value); }
    public String getSize() { return getOverrideUomSetFullName(); }
    public void setColor(String value) throws ValidationException { setOverrideUomSetFullName(value); }
    public String getTotal() { return getAmount(); }
    /**
     * Total goes through the overridden setAmount above, so it is checked for editability and
     * flagged as specified.
     */
    public void setTotal(String value) throws ValidationException { setAmount(value); }
}
