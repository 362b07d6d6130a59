/*
 * Represents one line of an inventory adjustment and serializes it as XML. The item reference is
 * required. The line adjusts the value when a NewValue is set, and otherwise the quantity, using
 * NewQuantity or QuantityDifference. The setters keep these choices consistent by clearing fields
 * that a new choice would conflict with, and fetchValue enforces the remaining rules while
 * building the XML.
 */
package IxmeZa;

public class InventoryAdjustmentLine extends Element implements Cloneable
{
  private OtherField lotNumber;
  private ListReference itemRef;
  private FloatField newQuantity;
  private FloatField quantityDifference;
  private DollarAmount newValue;
  private DollarAmount valueDifference;
  private OtherField lineId;
  
  public InventoryAdjustmentLine()
  {
    super.initialize("AdjustmentLine", 1, 1, 2);
  }
  
  public InventoryAdjustmentLine(String xml) {
    super.initialize("AdjustmentLine", 1, 1, 2);
    // The xml is parsed into the fields after the same initialization that the default constructor
    // performs.
    setValue(xml);
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
  
  @Override
  public String getResponseName() {
    return "AdjustmentLineRet";
  }
  
  @Override
  protected void initFields() {
    this.lineId = new OtherField(null, "", "LineId", "TxnLineID", 2, 2, 0);
    this.itemRef = new ListReference(null, "", "Item", "ItemRef", 0, 2, 2);
    this.newQuantity = new FloatField(null, "", "NewQuantity", "NewQuantity", 1, 2, 1);
    this.newValue = new DollarAmount(null, "", "NewValue", "NewValue", 1, 2, 1);
    this.lotNumber = new OtherField(null, "", "LotNumber", "LotNumber", 1, 2, 2);
    this.quantityDifference = new FloatField(null, "", "QuantityDifference", "QuantityDifference", 1, 2, 2);
    this.valueDifference = new DollarAmount(null, "", "ValueDifference", "ValueDifference", 2, 2, 0);
    // The array order fixes the order in which the base class holds the fields; the seven slots
    // match the seven fields added below.
    this.fields = new FieldBase[7];
    this.fieldCount = 0;
    this.fields[(this.fieldCount++)] = this.lineId;
    this.fields[(this.fieldCount++)] = this.itemRef;
    this.fields[(this.fieldCount++)] = this.newQuantity;
    this.fields[(this.fieldCount++)] = this.newValue;
    this.fields[(this.fieldCount++)] = this.lotNumber;
    this.fields[(this.fieldCount++)] = this.quantityDifference;
    this.fields[(this.fieldCount++)] = this.valueDifference;
  }
  
  @Override
  protected void defineElementNames() {
    setElementName("InventoryAdjustmentLine");
    setRetElementName("InventoryAdjustmentLineRet");
  }

  /** Adjustment lines are written as InventoryAdjustmentLineAdd / InventoryAdjustmentLineMod. */
  @Override
  boolean hasAddModTags() {
    return true;
  }

  public String getItemListId()
  {
    return this.itemRef.getListId();
  }
  
  public String getItemFullName() {
    return this.itemRef.getFullName();
  }
  
  public String getQuantityDifferenceValue() {
    return this.quantityDifference.getValue();
  }
  
  public String getValueDifferenceValue() {
    return this.valueDifference.getValueText();
  }
  
  public String getNewValueValue() {
    return this.newValue.getValueText();
  }
  
  public String getNewQuantityValue() {
    return this.newQuantity.getValue();
  }
  
  public String getLotNumberValue() {
    return this.lotNumber.getValue();
  }
  
  public void setItemListId(String listId) throws ValidationException {
    this.itemRef.setListId(listId);
  }
  
  public void setItemFullName(String fullName) throws ValidationException {
    this.itemRef.setFullName(fullName);
  }
  
  public void setLotNumber(String lotNumber) throws ValidationException {
    this.lotNumber.setValue(lotNumber);
  }
  
  public void setQuantityDifference(String quantityDifference) throws ValidationException {
    // Setting a difference clears both NewQuantity and NewValue. Otherwise fetchValue would emit a
    // value adjustment, or would prefer NewQuantity over the difference.
    this.newQuantity.assign("");
    this.newValue.setRawValue("");
    this.quantityDifference.assign(quantityDifference);
  }
  
  public void setNewValue(String newValue) throws ValidationException {
    // A new value clears only QuantityDifference, so a NewQuantity already set is kept and written
    // inside the value adjustment.
    this.quantityDifference.assign("");
    this.newValue.setRawValue(newValue);
  }
  
  public void setNewQuantity(String newQuantity) throws ValidationException {
    // A new quantity clears QuantityDifference; any NewValue stays set, which makes the line a
    // value adjustment that carries this quantity.
    this.quantityDifference.assign("");
    this.newQuantity.assign(newQuantity);
  }
  
  @Override
  String fetchValue() throws ValidationException
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(openTag());
    // This check runs after openTag has been appended, but the partial buffer is discarded when
    // the exception is thrown.
    if (!this.itemRef.hasData()) {
      throw new QuickBooksException(201, "Required field Adjustment ItemRef not specified.");
    }
    buffer.append(this.itemRef.fetchValue());
    // a NewValue makes this a value adjustment, otherwise it adjusts the quantity
    if (this.newValue.hasData()) {
      buffer.append("<ValueAdjustment>");
      // NewQuantity is optional inside a value adjustment, and QuantityDifference is never written
      // in this branch.
      if (this.newQuantity.hasData()) buffer.append(this.newQuantity.fetchValue());
      buffer.append(this.newValue.fetchValue());
      buffer.append("</ValueAdjustment>");
    }
    else {
      buffer.append("<QuantityAdjustment>");
      if ((!this.newQuantity.hasData()) && (!this.quantityDifference.hasData())) {
        throw new QuickBooksException(201, "You must set a NewValue, NewQuantity, or QuantityDifference for each adjustment line.");
      }
      // When both NewQuantity and QuantityDifference hold data, only NewQuantity is written.
      if (this.newQuantity.hasData()) buffer.append(this.newQuantity.fetchValue()); else
        if (this.quantityDifference.hasData()) buffer.append(this.quantityDifference.fetchValue());
      buffer.append("</QuantityAdjustment>");
    }
    // The lot number block does not depend on the adjustment kind and is written only when a lot
    // number is set.
    if (this.lotNumber.hasData()) {
      buffer.append("<LotNumberAdjustment>");
      buffer.append(this.lotNumber.fetchValue());
      buffer.append("</LotNumberAdjustment>");
    }
    buffer.append(closeTag());
    return buffer.toString();
  }
}
