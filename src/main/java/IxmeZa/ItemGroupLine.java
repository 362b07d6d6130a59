/*
 * Models one line of an item group as an element with two fields, an item reference and a
 * quantity. A flag switches the line between ItemGroupLine and ItemInventoryAssemblyLine. That
 * flag sets the display name and qb name used by the open and close tags, and also sets the item
 * reference's default. Getters and setters pass straight through to the two fields.
 */
package IxmeZa;

public class ItemGroupLine extends Element implements Cloneable {
    private ListReference itemRef;
    private FloatField quantityField;

    public ItemGroupLine() {
        super.configure("ItemGroupLine", 1, 1, 2);
    }

    public ItemGroupLine(String itemFullName, boolean isInventoryAssemblyItem) {
        this();
        // The assembly choice is applied before the full name is set.
        setInventoryAssembly(isInventoryAssemblyItem);
        setValue(itemFullName);
    }

    public ItemGroupLine(Object parent, String title, String qbfcName, int minOccurs, int maxOccurs, int length) {
        super(parent, title, qbfcName, minOccurs, maxOccurs, length);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    protected void initFields() {
        this.itemRef = new ListReference(null, "", "Item", "ItemRef", 1, 0, 2);
        quantityField = new FloatField(null, "", "Quantity", "Quantity", 1, 1, 2);
        // The count restarts at zero, so a repeated call rebuilds the array instead of appending
        // past its end.
        fieldCount = 0;
        // The size of 2 matches the two fields added below; adding a field means enlarging this
        // array.
        fields = new FieldBase[2];
        fields[fieldCount++] = this.itemRef;
        fields[fieldCount++] = quantityField;
        // Every rebuild returns to the plain group-line naming, so the assembly variant has to be
        // set again afterwards.
        setInventoryAssembly(false);
    }

    public String getQuantity() {
        return quantityField.getValueString();
    }

    public String getItemFullName() {
        return this.itemRef.getFullName();
    }

    public String getItemListId() {
        return this.itemRef.getListId();
    }

    public void setQuantity(String quantity) throws ValidationException {
        // Quantity is stored as text, and the float field's assign decides whether it is accepted.
        quantityField.assign(quantity);
    }

    public void setItemFullName(String itemFullName) throws ValidationException {
        this.itemRef.setFullName(itemFullName);
    }

    public void setItemListId(String itemListId) throws ValidationException {
        this.itemRef.setListId(itemListId);
    }

    /**
     * Passing true makes getOpenTag return <ItemInventoryAssemblyLine> and gives the reference the
     * default ItemInventoryRef; passing false restores <ItemGroupLine> and ItemRef.
     */
    public void setInventoryAssembly(boolean isInventoryAssemblyItem) {
        if (isInventoryAssemblyItem) {
            setDisplayName("ItemInventoryAssemblyLine");
            setQbName("ItemInventoryAssemblyLine");
            this.itemRef.setDefaultValue("ItemInventoryRef");
            return;
        }
        setDisplayName("ItemGroupLine");
        setQbName("ItemGroupLine");
        this.itemRef.setDefaultValue("ItemRef");
    }

    @Override
    public String getOpenTag() {
        // The tag is rebuilt from the current display name on each call, so it follows later
        // setInventoryAssembly calls.
        return '<' + getDisplayName() + '>';
    }

    @Override
    public String getCloseTag() {
        return "</" + getDisplayName() + '>';
    }

    @Override
    public String getStartTag() {
        // Start and end tags are the same strings as open and close tags.
        return getOpenTag();
    }

    @Override
    public String getEndTag() {
        return getCloseTag();
    }

    /** The line's item under the names ItemAdapter uses. */
    public String getListId() { return getItemListId(); }
    public void setListId(String value) throws ValidationException { setItemListId(value); }
    public String getFullName() { return getItemFullName(); }
    public void setFullName(String value) throws ValidationException { setItemFullName(value); }
}
