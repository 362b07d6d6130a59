package IxmeZa;

import java.util.Vector;

public class PriceLevel extends NameQueryRequest {
    private OtherField listId;
    private OtherField timeCreated;
    private OtherField timeModified;
    private OtherField editSequence;
    private OtherField name;
    private BooleanValue active;
    private EnumField priceLevelType;
    private OtherField fixedPercentage;
    private PerItemListField perItemList;
    private ListReference currency;
    private int lastItemIndex;

    @Override
    String getTypeName() {
        return "PriceLevel";
    }

    public PriceLevel(Object omitIdOrEditSequence, Object omitRequestId) {
        super(omitRequestId);
        if (omitIdOrEditSequence instanceof SettingsContract) {
            messageListener = (SettingsContract) omitIdOrEditSequence;
        }
        initFields();
    }

    @Override
    protected void initFields() {
        fields = new FieldBase[10];
        listId = new OtherField(this, "", "Id", "ListID", 2, 0, 2);
        timeCreated = new OtherField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
        timeModified = new OtherField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
        editSequence = new OtherField(this, "", "EditSequence", "EditSequence", 2, 0, 2);
        name = new OtherField(this, "", "Name", "Name", 0, 1, 2);
        active = new BooleanValue(this, true, "IsActive", "IsActive", 1, 1, 2);
        priceLevelType = new EnumField(this, 0, "PriceLevelType", "PriceLevelType", 2, 2, 0, 2);
        fixedPercentage = new OtherField(this, "", "FixedPercentage", "PriceLevelFixedPercentage", 1, 1, 2);
        perItemList = new PerItemListField(this, "PriceLevelPerItem", "", "PriceLevelPerItemRet", "", 1, 1, 2);
        currency = new ListReference(this, "", "Currency", "CurrencyRef", 1, 1, 2);
        priceLevelType.setValueAt("", 0);
        priceLevelType.setValueAt("FixedPercentage", 1);
        priceLevelType.setValueAt("PerItem", 2);
        currency.setMinimumVersion("8.0");
        currency.applyVersionRestriction();
        fieldCount = 0;
        fields[fieldCount++] = listId;
        fields[fieldCount++] = timeCreated;
        fields[fieldCount++] = timeModified;
        fields[fieldCount++] = editSequence;
        fields[fieldCount++] = name;
        fields[fieldCount++] = active;
        fields[fieldCount++] = priceLevelType;
        fields[fieldCount++] = fixedPercentage;
        fields[fieldCount++] = perItemList;
        fields[fieldCount++] = currency;
        lastItemIndex = fieldCount - 1;
        setQbxmlVersion("4.0");
    }

    @Override
    public void setQbxmlVersion(String newVersion) throws ValidationException {
        if (isVersionAtLeast(newVersion, "4.0")) {
            super.setQbxmlVersion(newVersion);
        } else {
            throw new QuickBooksException(752, "The PriceLevel component requires that QBXMLVersion be 4.0 or " + "higher.");
        }
    }

    public String getListId() {
        return listId.getValue();
    }

    public boolean isActive() {
        return active.getValue();
    }

    public int getPriceLevelType() {
        return priceLevelType.getValue();
    }

    public String getFixedPercentage() {
        return fixedPercentage.getValue();
    }

    public String getName() {
        return name.getValue();
    }

    public void setActive(boolean value) throws ValidationException {
        active.setValue(value);
    }

    public void setPriceLevelType(int value) throws ValidationException {
        priceLevelType.setValue(value);
    }

    public void setFixedPercentage(String value) throws ValidationException {
        perItemList.getItems().clear();
        fixedPercentage.setValue(value);
    }

    public void setName(String value) throws ValidationException {
        name.setValue(value);
    }

    public Vector getPerItemList() {
        return perItemList.getItems();
    }

    @Override
    String getIdQueryEnd() {
        return "</ListID></" + getTypeName() + "QueryRq>";
    }

    @Override
    String getNameQueryEnd() {
        return "</FullName></" + getTypeName() + "QueryRq>";
    }

    @Override
    protected void afterParse(XmlEscaper pctx) throws ValidationException {
        perItemList.applyTo(pctx);
    }

    // Members as SalesTaxGroup names them. Label = Name, Enabled = IsActive, Memo =
    // FixedPercentage, CalcType = PriceLevelType, Source / Target = the currency's full name /
    // ListID, Note = EditSequence, Title = the qbXML version, Code = TimeModified, Mode = the
    // request mode (0 online: requests are sent, 1 offline: only built), Id = ListID, Items = the
    // per-item prices (PriceLevelItem).

    /** Raised by the owner while it applies default values: they are then not marked as user-set. */
    public boolean initializing = false;
    private boolean modified = false;

    /** Marks the price level as changed or not since it was last sent or read. */
    public void setModified(boolean value) { modified = value; }
    public boolean isModified() { return modified; }

    /** Sets a field: a default (while initializing) is only its starting value, not user-set. */
    private void set(SimpleField field, String value) throws ValidationException {
        if (initializing) {
            field.setValue(value == null ? "" : value);
            field.setSelected(false);
        } else {
            field.setContext(value);
            modified = true;
        }
    }

    public String getLabel() { return getName(); }
    public void setLabel(String value) throws ValidationException { set(name, value); }
    public boolean isEnabled() { return isActive(); }

    public void setEnabled(boolean value) throws ValidationException {
        setActive(value);
        if (initializing) {
            active.clearModified();
        } else {
            modified = true;
        }
    }

    public String getMemo() { return getFixedPercentage(); }

    /** A fixed percentage replaces the per-item prices. */
    public void setMemo(String value) throws ValidationException {
        perItemList.getItems().clear();
        set(fixedPercentage, value);
    }

    public int getCalcType() { return getPriceLevelType(); }

    public void setCalcType(int value) throws ValidationException {
        setPriceLevelType(value);
        priceLevelType.setSelected(!initializing);
    }

    public String getSource() { return currency.getFullName(); }

    public void setSource(String value) throws ValidationException {
        currency.setFullName(value);
        currency.setSelected(!initializing);
    }

    public String getTarget() { return currency.getListId(); }

    public void setTarget(String value) throws ValidationException {
        currency.setListId(value);
        currency.setSelected(!initializing);
    }

    public String getNote() { return editSequence.getValue(); }
    public void setNote(String value) throws ValidationException { editSequence.setValue(value == null ? "" : value); }
    public String getTitle() { return getQbxmlVersion(); }

    public void setTitle(String value) throws ValidationException {
        if (value != null && !value.equals("")) {
            setQbxmlVersion(value);
        }
    }

    public String getCode() { return timeModified.getValue(); }
    public void setCode(String value) throws ValidationException { timeModified.setValue(value == null ? "" : value); }
    public int getMode() { return getRequestMode(); }

    public void setMode(int value) throws ValidationException {
        if (value != 0 && value != 1) {
            throw new QuickBooksException(113, "The Enum value '" + value + "' is invalid.");
        }
        setRequestMode(value);
    }

    public String getId() { return getListId(); }
    public Vector getItems() { return getPerItemList(); }

    // Verbs SalesTaxGroup calls besides those of LineGroupBase (reset, resolveValue = config,
    // flush, save, close, putValue, dispose).

    /** Sends the price level: added while it has no ListID yet, modified once it has one. */
    public void validate() throws QbException { commit(); }

    /** Reads the price level again by its ListID. */
    public void refresh() throws QbException { getById(getListId()); }

    /** Reads the price level with that ListID. */
    public void applyValue(String id) throws QbException { getById(id); }

    /** Reads the price level with that name and returns its ListID. */
    public String lookupEntry(String fullName) throws QbException {
        sendGetByName(fullName);
        return getListId();
    }

    /** Deletes the price level with that ListID. */
    public void removeEntry(String id) throws QbException {
        listId.setValue(id == null ? "" : id);
        delete();
    }

    /** A custom field (data extension) of the price level by name. */
    public String translate(String fieldName) throws QbException { return getCustomField(fieldName); }

    /** Reads a price level from an export document (AcctSync-Export holding one PriceLevel). */
    public void setRegion(String xml) throws QbException { importAcctSync(xml); }
}
