/*
 * Models one journal entry line for XML requests. The line is debit or credit according to the
 * debitCredit field. onInit builds nine typed fields and registers them in fields, where the
 * ModAddTag base works with them. The getters and setters forward to those fields. getXmlName
 * derives the element name from the selected debit or credit entry, so changing that entry changes
 * the add tags, while modification always uses JournalLineMod.
 */
package IxmeZa;

public class JournalLineEntry extends ModAddTag implements Cloneable {

  SimpleField memo;
  EnumField billableStatus;
  EnumField debitCredit;
  RefDataField account;
  RefDataField entity;
  RefDataField classRef;
  AmountDataField amount;
  RefDataField taxItem;
  SimpleField txnLineId;

  public JournalLineEntry() {
    super.initTag("Earnings", 1, 1, 2);
  }

  /**
   * The XML is parsed by setValue, then the line type is chosen by a plain substring test. Any
   * occurrence of <JournalCreditLine selects index 1 (Credit); otherwise index 0 (Debit) is used,
   * so text with neither tag still becomes a debit line.
   */
  public JournalLineEntry(String xml) {
    this();
    this.setValue(xml);
    if (xml.indexOf("<JournalCreditLine") >= 0) {
      this.setDebitCredit(1);
    } else {
      this.setDebitCredit(0);
    }

  }

  public JournalLineEntry(Object owner, String value, String name, int required, int minOccurs, int maxOccurs) {
    // Passes every argument straight to the ModAddTag constructor.
    super(owner, value, name, required, minOccurs, maxOccurs);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  protected void onInit() {
    this.txnLineId = new SimpleField(null, "", "LineId", "TxnLineID", 2, 0, 0);
    this.debitCredit = new EnumField(null, 0, "JournalLineType", "JournalLineType", 2, 1, 1, 2);
    this.account = new RefDataField(null, "", "Account", "AccountRef", 0, 1, 2);
    this.amount = new AmountDataField(null, "", "Amount", "Amount", 0, 1, 2);
    this.memo = new SimpleField(null, "", "Memo", "Memo", 1, 1, 2);
    this.entity = new RefDataField(null, "", "Entity", "EntityRef", 1, 1, 2);
    this.classRef = new RefDataField(null, "", "Class", "ClassRef", 1, 1, 2);
    this.billableStatus = new EnumField(null, 0, "BillableStatus", "BillableStatus", 1, 1, 2, 3);
    this.taxItem = new RefDataField(null, "", "TaxItem", "ItemSalesTaxRef", 1, 1, 2);
    this.taxItem.setIncludeFilter("6.0");
    this.billableStatus.setIncludeFilter("3.0");
    // billableStatus starts as not present; its names map to indexes 1..3, and this method sets no
    // name for index 0.
    this.billableStatus.setPresent(false);
    this.billableStatus.setValueAt("Billable", 1);
    this.billableStatus.setValueAt("NotBillable", 2);
    this.billableStatus.setValueAt("HasBeenBilled", 3);
    // These two names are what getXmlName inserts: index 0 gives JournalDebitLine, index 1 gives
    // JournalCreditLine.
    this.debitCredit.setValueAt("Debit", 0);
    this.debitCredit.setValueAt("Credit", 1);
    // fieldCount is reset first, so a repeated call rebuilds the array instead of appending. The
    // array holds exactly nine entries, so adding a field means enlarging it.
    this.fieldCount = 0;
    this.fields = new FieldBase[9];
    this.fields[this.fieldCount++] = this.txnLineId;
    this.fields[this.fieldCount++] = this.debitCredit;
    this.fields[this.fieldCount++] = this.account;
    this.fields[this.fieldCount++] = this.amount;
    this.fields[this.fieldCount++] = this.memo;
    this.fields[this.fieldCount++] = this.entity;
    this.fields[this.fieldCount++] = this.classRef;
    this.fields[this.fieldCount++] = this.taxItem;
    this.fields[this.fieldCount++] = this.billableStatus;
  }

  @Override
  public String getOpenTag() {
    return "<" + this.getXmlName() + ">";
  }

  @Override
  public String getCloseTag() {
    return "</" + this.getXmlName() + ">";
  }

  @Override
  public String getModOpenTag() {
    return "<JournalLineMod>";
  }

  @Override
  public String getModCloseTag() {
    return "</JournalLineMod>";
  }

  @Override
  public String getXmlName() {
    return "Journal" + this.debitCredit.getSelectedName() + "Line";
  }

  // The element written: JournalDebitLine / JournalCreditLine when adding, JournalLineMod when modifying.
  @Override
  public String openTag() {
    return getOpenTag();
  }

  @Override
  public String closeTag() {
    return getCloseTag();
  }

  @Override
  public String openTagDefault() {
    return getModOpenTag();
  }

  @Override
  public String closeTagDefault() {
    return getModCloseTag();
  }

  /**
   * The Id getters read a reference field's list id; the matching Name getters read the same
   * field's text.
   */
  public String getAccountId() {
    return this.account.getListId();
  }

  public String getAccountName() {
    return this.account.getText();
  }

  public String getAmount() {
    return this.amount.getText();
  }

  public String getMemo() {
    return this.memo.getText();
  }

  public String getEntityId() {
    return this.entity.getListId();
  }

  public String getEntityName() {
    return this.entity.getText();
  }

  public String getClassId() {
    return this.classRef.getListId();
  }

  public String getClassName() {
    return this.classRef.getText();
  }

  public int getBillableStatus() {
    // Returns the selected index: 1 Billable, 2 NotBillable, 3 HasBeenBilled, as set in onInit.
    return this.billableStatus.getSelectedIndex();
  }

  public String getTaxItemName() {
    return this.taxItem.getText();
  }

  public String getTaxItemId() {
    return this.taxItem.getListId();
  }

  public int getDebitCredit() {
    return this.debitCredit.getSelectedIndex();
  }

  public void setAccountName(String value) throws ValidationException {
    // Each setter forwards to its field, and any ValidationException comes from that field's
    // check.
    this.account.setText(value);
  }

  public void setAccountId(String value) throws ValidationException {
    this.account.setListId(value);
  }

  public void setAmount(String value) throws ValidationException {
    this.amount.setText(value);
  }

  public void setMemo(String value) throws ValidationException {
    this.memo.setText(value);
  }

  public void setEntityName(String value) throws ValidationException {
    this.entity.setText(value);
  }

  public void setEntityId(String value) throws ValidationException {
    this.entity.setListId(value);
  }

  public void setClassName(String value) throws ValidationException {
    this.classRef.setText(value);
  }

  public void setClassId(String value) throws ValidationException {
    this.classRef.setListId(value);
  }

  public void setBillableStatus(int value) throws ValidationException {
    this.billableStatus.setSelectedIndex(value);
  }

  public void setTaxItemId(String value) throws ValidationException {
    this.taxItem.setListId(value);
  }

  public void setTaxItemName(String value) throws ValidationException {
    this.taxItem.setText(value);
  }

  public void setDebitCredit(int value) throws ValidationException {
    // Also changes the element name produced by getXmlName.
    this.debitCredit.setSelectedIndex(value);
  }
}
