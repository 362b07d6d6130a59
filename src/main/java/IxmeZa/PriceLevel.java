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
}
