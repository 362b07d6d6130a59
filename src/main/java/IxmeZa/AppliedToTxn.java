/*
 * Models one payment-application line that links a payment to an earlier transaction, optionally
 * with a credit memo and a discount, and turns it into request XML. initFields builds the eleven
 * typed fields and registers them in the inherited fields array. The setters fill those fields,
 * and buildXml validates them and emits only the subset a request needs, or replays
 * caller-supplied raw XML verbatim. schemaVersion, inherited from Element, chooses between the V1
 * and current open and close tags and enables a PaymentAmount fallback.
 */
package IxmeZa;

public class AppliedToTxn extends Element implements Cloneable {
  private OtherField txnId;
  private OtherField txnType;
  private OtherField refNumber;
  private OtherField creditTxnId;
  private DollarAmount balanceRemaining;
  private DollarAmount amount;
  private DollarAmount discountAmount;
  private DollarAmount creditMemoAppliedAmount;
  private DollarAmount paymentAmount;
  private DateField txnDate;
  private ListReference discountAccount;
  
  /**
   * When non-empty, this caller-supplied XML replaces the whole generated element in buildXml.
   * initFields resets it to empty.
   */
  private String rawXml;

  public AppliedToTxn() {
    super.initElement("AppliedToTxn", 0, 1, 2);
  }

  public AppliedToTxn(String val) {
    super.initElement("AppliedToTxn", 0, 1, 2);
    setValue(val);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  public String getElementName() {
    return "AppliedToTxnRet";
  }

  @Override
  protected void initFields() {
    txnId = new OtherField(null, "", "Id", "TxnID", 0, 0, 2);
    paymentAmount = new DollarAmount(null, "", "PaymentAmount", "PaymentAmount", 1, 1, 2);
    creditTxnId = new OtherField(null, "", "CreditMemoId", "CreditTxnID", 1, 1,
        2);
    creditMemoAppliedAmount = new DollarAmount(null, "", "CreditMemoAppliedAmount",
        "AppliedAmount", 1, 1, 2);
    discountAmount = new DollarAmount(null, "", "DiscountAmount", "DiscountAmount",
        1, 1, 0);
    discountAccount = new ListReference(null, "", "DiscountAccount",
        "DiscountAccountRef", 1, 1, 0);
    txnType = new OtherField(null, "", "TransactionType", "TxnType", 2, 2, 0);
    txnDate = new DateField(null, "", "TransactionDate", "TxnDate", 2, 2, 0);
    refNumber = new OtherField(null, "", "RefNumber", "RefNumber", 2, 2, 0);
    balanceRemaining = new DollarAmount(null, "", "BalanceRemaining", "BalanceRemaining",
        2, 2, 0);
    amount = new DollarAmount(null, "", "Amount", "Amount", 2, 2, 0);

    // The registration order fixes each field's position in the inherited array. The array is
    // sized for exactly eleven entries, so adding a field means enlarging it as well.
    fieldCount = 0;
    fields = new FieldBase[11];
    fields[fieldCount++] = txnId;
    fields[fieldCount++] = paymentAmount;
    fields[fieldCount++] = creditTxnId;
    fields[fieldCount++] = creditMemoAppliedAmount;
    fields[fieldCount++] = discountAmount;
    fields[fieldCount++] = discountAccount;
    fields[fieldCount++] = txnType;
    fields[fieldCount++] = txnDate;
    fields[fieldCount++] = refNumber;
    fields[fieldCount++] = balanceRemaining;
    fields[fieldCount++] = amount;
    rawXml = "";
  }

  @Override
  boolean hasRawXml() {
    // Non-empty raw XML counts as content even when no field is set; otherwise the base class
    // decides.
    if (rawXml.length() > 0) {
      return true;
    } else {
      return super.hasRawXml();
    }
  }

  @Override
  String fetchValue() throws ValidationException {
    StringBuffer xml = new StringBuffer();

    if (rawXml.length() > 0) {
      xml.append(rawXml);
    } else {
      if (currentIndex == 1) {
        xml.append(openElementV1());
      } else {
        xml.append(openElement());
      }
      // TxnID is mandatory. Without it, error 201 is raised before any further element is
      // appended.
      if (!txnId.hasData()) {
        throw new QuickBooksException(201,
            "You must set a RefId for each AppliedTo line.");
      } else {
        xml.append(txnId.fetchValue());
      }

      // Under schema 1 with no PaymentAmount set, the Amount value is sent under a PaymentAmount
      // tag instead. For example, Amount 25.00 with no PaymentAmount yields
      // <PaymentAmount>25.00</PaymentAmount>. If neither is set, nothing is written.
      if (currentIndex == 1 && !(paymentAmount.hasData())) {
        if (amount.hasData()) {
          xml.append("<PaymentAmount>" + amount.getValueString()
              + "</PaymentAmount>");
        }
      } else {
        xml.append(paymentAmount.getValueIfIncluded(currentIndex));
      }

      // The credit memo id and the applied amount must come as a pair. Setting only one raises
      // error 201; setting both wraps them together in SetCredit.
      if (creditTxnId.hasData() || creditMemoAppliedAmount.hasData()) {
        if (!creditTxnId.hasData() || !creditMemoAppliedAmount.hasData()) {
          throw new QuickBooksException(
              201,
              "CreditMemoId and CreditMemoAppliedAmount must either both be "
                  + "present, or neither be present in an AppliedTo line.");
        } else {
          xml.append("<SetCredit>");
          xml.append(creditTxnId.fetchValue());
          xml.append(creditMemoAppliedAmount.fetchValue());
          xml.append("</SetCredit>");
        }
      }

      // txnType, txnDate, refNumber and balanceRemaining have no setters here and are never
      // emitted by buildXml.
      xml.append(discountAmount.getValueIfIncluded(currentIndex));
      xml.append(discountAccount.getValueIfIncluded(currentIndex));

      if (currentIndex == 1) {
        xml.append(closeElementV1());
      } else {
        xml.append(closeElement());
      }
    }
    return xml.toString();
  }

  public String getAmount() {
    return amount.getValueText();
  }

  public String getBalanceRemaining() {
    return balanceRemaining.getValueText();
  }

  public String getCreditMemoAppliedAmount() {
    return creditMemoAppliedAmount.getValueText();
  }

  public String getCreditTxnId() {
    return creditTxnId.getValueText();
  }

  public String getDiscountAccountId() {
    return discountAccount.getListId();
  }

  public String getDiscountAccountFullName() {
    return discountAccount.getFullName();
  }

  public String getDiscountAmount() {
    return discountAmount.getValueText();
  }

  public String getPaymentAmount() {
    return paymentAmount.getValueText();
  }

  public String getTxnId() {
    return txnId.getValueText();
  }

  public String getRefNumber() {
    return refNumber.getValueText();
  }

  public String getTxnType() {
    return txnType.getValueText();
  }

  public String getTxnDate() {
    return txnDate.getValueText();
  }

  /**
   * Amount setters go through parseAmount, while id setters store the string through setValue.
   */
  public void setCreditMemoAppliedAmount(String s) {
    creditMemoAppliedAmount.parseAmount(s);
  }

  public void setCreditTxnId(String s) {
    creditTxnId.setValue(s);
  }

  public void setDiscountAccountId(String s) {
    discountAccount.setListId(s);
  }

  public void setDiscountAccountFullName(String s) {
    discountAccount.setFullName(s);
  }

  public void setDiscountAmount(String s) {
    discountAmount.parseAmount(s);
  }

  public void setPaymentAmount(String s) {
    paymentAmount.parseAmount(s);
  }

  public void setTxnId(String s) {
    txnId.setValue(s);
  }

  /** Applied transactions are written as AppliedToTxnAdd / AppliedToTxnMod. */
  @Override
  boolean hasAddModTags() {
    return true;
  }

  /** The line as it is written in an add request (or the raw XML given for it). */
  public String getXml() throws ValidationException {
    currentIndex = 0;
    return fetchValue();
  }

  public void setXml(String s) {
    setRawXml(s);
  }

  public void setRawXml(String s) {
    rawXml = s;
  }
  // Members as SettingsWrapper2 names them (its "lines" are the applied transactions):
  // ItemId = TxnID, Description = PaymentAmount, Quantity = CreditTxnID (credit memo applied),
  // Rate = AppliedAmount (of that credit memo), Amount = Amount, TaxCode = DiscountAmount,
  // ClassRef = discount account FullName; read only: AccountRef = TxnType, Date = TxnDate,
  // Memo = RefNumber, Extra = BalanceRemaining.
  public String getItemId() { return getTxnId(); }
  public void setItemId(String s) { setTxnId(s); }
  public String getDescription() { return getPaymentAmount(); }
  public void setDescription(String s) { setPaymentAmount(s); }
  public String getQuantity() { return getCreditTxnId(); }
  public void setQuantity(String s) { setCreditTxnId(s); }
  public String getRate() { return getCreditMemoAppliedAmount(); }
  public void setRate(String s) { setCreditMemoAppliedAmount(s); }
  /** Amount of the transaction paid; sent by no request (it comes with the reply). */
  public void setAmount(String s) { amount.parseAmount(s); }
  public String getTaxCode() { return getDiscountAmount(); }
  public void setTaxCode(String s) { setDiscountAmount(s); }
  public String getClassRef() { return getDiscountAccountFullName(); }
  public void setClassRef(String s) { setDiscountAccountFullName(s); }
  public String getAccountRef() { return getTxnType(); }
  public String getDate() { return getTxnDate(); }
  public String getMemo() { return getRefNumber(); }
  public String getExtra() { return getBalanceRemaining(); }
}
