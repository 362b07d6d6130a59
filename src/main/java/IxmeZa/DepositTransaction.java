/*
 * Models a deposit transaction as a fixed, ordered set of typed fields kept in the base class's
 * fields array. The constructor stores the listener and then builds the fields. initFields
 * registers the deposit line list last, so getItemIndex can report its position. Getters and
 * setters delegate to single fields, and the cash-back values all go through one composite field.
 * Version checks gate the component as a whole and, separately, modification.
 */
package IxmeZa;

import java.util.Vector;

public class DepositTransaction extends TxnRequestBase
{
  private OtherField txnId;
  private OtherField timeCreated;
  private OtherField timeModified;
  private OtherField editSequence;
  private QbIntField txnNumber;
  private DateField txnDate;
  private OtherField memo;
  private LineItemList depositLines;
  private ListReference depositToAccount;
  private CashBackInfoField cashBackInfo;
  private DollarAmount depositTotal;
  private ListReference currency;
  /**
   * Position of depositLines in fields; set at the end of initFields and returned by getItemIndex.
   */
  private int lastIndex;
  
  @Override
  String getTypeName() {
    return "Deposit";
  }
  
  public DepositTransaction(final Object listener, final Object owner) {
    super(owner);
    // A listener of any other type is ignored, leaving messageListener as the base class set it.
    if (listener instanceof ComponentOwner) {
      this.messageListener = (ComponentOwner)listener;
    }
    this.initFields();
  }
  
  @Override
  protected void initFields() {
    // Must cover every field registered below; with 13 slots, registering one more field without
    // raising this throws ArrayIndexOutOfBoundsException.
    final int capacity = 13;
    this.fields = new FieldBase[capacity];
    this.txnId = new OtherField(this, "", "Id", "TxnID", 2, 0, 0);
    this.timeCreated = new OtherField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
    this.timeModified = new OtherField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
    this.editSequence = new OtherField(this, "", "EditSequence", "EditSequence", 2, 0, 2, 16);
    this.txnNumber = new QbIntField(this, 0, "TransactionNumber", "TxnNumber", 2, 2, 0);
    this.txnDate = new DateField(this, "", "TransactionDate", "TxnDate", 1, 1, 2);
    this.memo = new OtherField(this, "", "Memo", "Memo", 1, 1, 2, 4095);
    this.depositTotal = new DollarAmount(this, "", "DepositTotal", "DepositTotal", 2, 2, 0);
    this.depositToAccount = new ListReference(this, "", "DepositToAccount", "DepositToAccountRef", 0, 1, 2);
    this.cashBackInfo = new CashBackInfoField(this, "CashBackInfo", "CashBackInfoRet", 1, 1, 2);
    this.depositLines = new LineItemList(this, "DepositLine", "", "DepositLineRet", "", 1, 1, 2);
    // exchangeRate is declared in the base class, so it is only assigned here.
    this.exchangeRate = new FloatField(this, "", "ExchangeRate", "ExchangeRate", 1, 1, 2);
    this.currency = new ListReference(this, "", "Currency", "CurrencyRef", 1, 1, 2);
    this.exchangeRate.setIncludeFilter("8.0");
    this.currency.setIncludeFilter("8.0");
    this.currency.mark();
    // The registration order below sets the order of fields in the array, with depositLines added
    // last.
    this.fieldCount = 0;
    this.fields[this.fieldCount++] = this.txnId;
    this.fields[this.fieldCount++] = this.timeCreated;
    this.fields[this.fieldCount++] = this.timeModified;
    this.fields[this.fieldCount++] = this.editSequence;
    this.fields[this.fieldCount++] = this.txnNumber;
    this.fields[this.fieldCount++] = this.txnDate;
    this.fields[this.fieldCount++] = this.depositToAccount;
    this.fields[this.fieldCount++] = this.memo;
    this.fields[this.fieldCount++] = this.depositTotal;
    this.fields[this.fieldCount++] = this.cashBackInfo;
    this.fields[this.fieldCount++] = this.currency;
    this.fields[this.fieldCount++] = this.exchangeRate;
    this.fields[this.fieldCount++] = this.depositLines;
    // With 13 fields registered, fieldCount ends at 13 and lastIndex is 12, the slot of
    // depositLines.
    this.lastIndex = this.fieldCount - 1;
  }
  
  @Override
  public void setQbxmlVersion(final String currentQbXmlVersion) throws ValidationException {
    // The exception is thrown before super.setQbxmlVersion runs, so this call never passes a
    // version below 2.0 on to the base class.
    if (!this.isVersionAtLeast(currentQbXmlVersion, "2.0")) {
      throw new QuickBooksException(752, "The Deposit component requires that QBXMLVersion be 2.0 or higher.");
    }
    super.setQbxmlVersion(currentQbXmlVersion);
  }
  
  public String getTxnId() {
    return this.txnId.getText();
  }
  
  public String getMemo() {
    return this.memo.getText();
  }
  
  public String getTxnDate() {
    return this.txnDate.getDateText();
  }
  
  public String getDepositTotal() {
    return this.depositTotal.getValueText();
  }
  
  public String getDepositToAccountFullName() {
    return this.depositToAccount.getFullName();
  }
  
  public String getDepositToAccountListId() {
    return this.depositToAccount.getListId();
  }
  
  public String getCashBackAccountListId() {
    return this.cashBackInfo.getAccountListId();
  }
  
  public String getCashBackAccountFullName() {
    return this.cashBackInfo.getAccountFullName();
  }
  
  public String getCashBackName() {
    return this.cashBackInfo.getEntityName();
  }
  
  public String getCashBackMemo() {
    return this.cashBackInfo.getMemoText();
  }
  
  public String getCashBackAmount() {
    return this.cashBackInfo.getAmountText();
  }
  
  /**
   * Elements of this vector are cast to DepositLine when getOrSetProperty reads TxnType.
   */
  public Vector getDepositLines() {
    return this.depositLines.getItems();
  }
  
  public void setTxnDate(final String s) throws ValidationException {
    this.txnDate.setDateText(s);
  }
  
  public void setMemo(final String s) throws ValidationException {
    this.memo.setText(s);
  }
  
  public void setDepositToAccountListId(final String s) throws ValidationException {
    this.depositToAccount.setListId(s);
  }
  
  public void setDepositToAccountFullName(final String s) throws ValidationException {
    this.depositToAccount.setFullName(s);
  }
  
  public void setCashBackAccountListId(final String s) throws ValidationException {
    this.cashBackInfo.setAccountListId(s);
  }
  
  public void setCashBackAccountFullName(final String s) throws ValidationException {
    this.cashBackInfo.setAccountFullName(s);
  }
  
  public void setCashBackMemo(final String s) throws ValidationException {
    this.cashBackInfo.setMemoText(s);
  }
  
  public void setCashBackName(final String s) throws ValidationException {
    this.cashBackInfo.setEntityName(s);
  }
  
  @Override
  int getSecondaryItemIndex() {
    // Returns -1 rather than a field index; getItemIndex gives the only list position this class
    // reports.
    return -1;
  }
  
  @Override
  int getItemIndex() {
    return this.lastIndex;
  }
  
  @Override
  protected void afterParse(final XmlEscaper xmlEscaper) throws ValidationException {
    super.afterParse(xmlEscaper);
  }
  
  @Override
  protected void rejectUpdate() throws ValidationException {
    // Throws when version 7.0 is not supported; otherwise the method returns without doing
    // anything.
    if (!this.supportsVersion("7.0")) {
      throw new QuickBooksException(752, "QBXMLVersion must be 7.0 or higher to modify Deposits.");
    }
  }
  
  @Override
  protected String getOrSetProperty(final FieldRequest fieldRequest) throws ValidationException {
    // CashBackItemsAggregate reads or writes the whole cash-back composite at once through
    // fetchValue and setValue, instead of the single-value setters above.
    if (fieldRequest.isField("CashBackItemsAggregate")) {
      if (fieldRequest.isGet()) {
        return this.cashBackInfo.fetchValue();
      }
      this.cashBackInfo.setValue(fieldRequest.getValue());
    }
    else {
      if (!fieldRequest.isField("TxnType")) {
        // Property names other than the two handled here go to the base class.
        return super.getOrSetProperty(fieldRequest);
      }
      // TxnType is read per deposit line: the request's index selects an element of
      // getDepositLines(), and an index out of range throws from Vector.elementAt.
      final int index = fieldRequest.getIndex();
      if (fieldRequest.isGet()) {
        return ((DepositLine)this.getDepositLines().elementAt(index)).getTxnType();
      }
    }
    return "";
  }
}
