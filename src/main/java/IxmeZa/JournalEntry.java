/*
 * Journal entry transaction request built on TxnRequestBase. The constructor records the listener
 * and then calls initFields, which creates the thirteen field objects, marks some with a minimum
 * version and places each in a fixed slot of fields. Version checks decide whether the special
 * usage-5 field applies and whether the entry may be modified. The line list is parsed after the
 * base parse.
 */
package IxmeZa;

import java.util.Vector;

public class JournalEntry extends TxnRequestBase {
  SimpleField txnId;
  QbIntField transactionNumber;
  SimpleField timeCreated;
  SimpleField timeModified;
  SimpleField editSequence;
  DateField transactionDate;
  SimpleField refNumber;
  LineListField lines;
  BoolField homeCurrencyAdjustment;
  BoolField amountsInHomeCurrency;
  RefDataField currency;
  IntDataField adjustment;
  
  @Override
  String getTypeName() {
    return "JournalEntry";
  }
  
  @Override
  int getItemIndex() {
    // 0xffffffff is -1 as an int, and getSecondaryItemIndex returns the same.
    return 0xffffffff;
  }
  
  @Override
  int getSecondaryItemIndex() {
    return 0xffffffff;
  }
  
  @Override
  protected void initFields() {
    // Thirteen slots, matching fieldCount; every index from 0 to 12 is assigned below.
    fields = new FieldBase[13];
    fieldCount = 13;
    txnId = new SimpleField(this, "", "Id", "TxnID", 2, 0, 0);
    editSequence = new SimpleField(this, "", "EditSequence", "EditSequence", 2, 0, 0);
    transactionNumber = new QbIntField(this, 0, "TransactionNumber", "TxnNumber", 2, 2, 0);
    refNumber = new SimpleField(this, "", "RefNumber", "RefNumber", 1, 1, 2, 20);
    transactionDate = new DateField(this, "", "TransactionDate", "TxnDate", 3, 2, 2);
    timeCreated = new SimpleField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
    timeModified = new SimpleField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
    lines= new LineListField(this, 0, 1, 2);
    adjustment = new IntDataField(this, 0, "Adjustment", "IsAdjustment", 1, 1, 2);
    homeCurrencyAdjustment = new BoolField(this, false,  "IsHomeCurrencyAdjustment", "IsHomeCurrencyAdjustment", 1, 2, 2);
    amountsInHomeCurrency = new BoolField(this, false, "IsAmountsEnteredInHomeCurrency", "IsAmountsEnteredInHomeCurrency", 1, 1, 2);
    // exchangeRate is not declared here and comes from the base class.
    exchangeRate = new RateDataField(this, "", "ExchangeRate", "ExchangeRate", 1, 1, 2);
    currency = new RefDataField(this, "", "Currency", "CurrencyRef", 1, 1, 2);      
    // Five fields get a minimum version: 8.0 for the four currency-related fields and 3.0 for
    // adjustment.
    homeCurrencyAdjustment.setMinVersion("8.0");
    amountsInHomeCurrency.setMinVersion("8.0");      
    exchangeRate.setMinVersion("8.0");    
    currency.setMinVersion("8.0");
    adjustment.setMinVersion("3.0");
      
    // The array slot, not the order of these assignments, fixes each field's position; refNumber
    // takes slot 6 and transactionDate slot 5.
    fields[0]=txnId;
    fields[1]=timeCreated;
    fields[2]=timeModified;
    fields[3]=editSequence;
    fields[4]=transactionNumber;
    fields[6]=refNumber;
    fields[5]=transactionDate;
    fields[7]=adjustment;
    fields[12]=lines;
    fields[10]=currency;
    fields[11]=exchangeRate;
    fields[9]=amountsInHomeCurrency;
    fields[8]=homeCurrencyAdjustment;
  }
  
  public JournalEntry(Object listener, Object owner) {
    super(owner);
    // Any other listener type is ignored, and messageListener keeps its inherited value.
    if (listener instanceof ObjectOwner) {
      messageListener = (ObjectOwner) listener;
    }
    initFields();
  }
  
  public String getTxnId() {
    return txnId.getValue();
  }
  
  public String getRefNumber() {
    return refNumber.getValue();
  }
  
  public String getTransactionDate() {
    return transactionDate.getValue();
  }
  
  public int getAdjustment() {
    return adjustment.getValue();
  }
  
  public Vector getLines() {
    return lines.getValue();
  }
  
  public void setAdjustment(int adjustment) throws QuickBooksException {
    this.adjustment.setValue(adjustment);
  }
  
  public void setTransactionDate(String transactionDate) throws QuickBooksException {
    this.transactionDate.setValue(transactionDate);
  }
  
  public void setRefNumber(String refNumber) throws QuickBooksException {
    this.refNumber.setValue(refNumber);
  }
  
  @Override
  protected void afterParse(XmlEscaper context) throws QuickBooksException {
    // The line list is parsed separately once the base parse is done.
    lines.parse(context);
  }
  
  @Override
  protected int rejectSpecialField(int usage, int minorVers) throws QuickBooksException {
    switch (usage) {
      case 5:
        // Usage 5 yields 1 when the version is at least 2.0 and 0 below it; any other usage throws
        // error 904.
        return isVersionAtLeast("2.0") ? 1 : 0;
    }
    throw new QuickBooksException(904, "Internal error: Unknown usage for field " + usage);
  }
  
  @Override
  protected void rejectUpdate() throws QuickBooksException {
    // Versions below 6.0 reject modification with error 752.
    if (!isVersionAtLeast("6.0"))
      throw new QuickBooksException(752, "QBXMLVersion must be 6.0 or higher to modify Journal Entry transactions.");
  }
  
  
}
