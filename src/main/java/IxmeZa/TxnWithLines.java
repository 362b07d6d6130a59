/*
 * Base for transaction requests that carry item and expense lines. initFields creates the shared
 * fields with their element names and version limits, and afterParse loads both line lists from a
 * reply. getOrSetProperty answers the line-related property requests and passes the rest to
 * TxnRequestBase. Clearing a list's lines also sets its Clear flag, and the has-lines checks
 * report that flag once a list exists. Line-indexed properties look up a StandardItemLine by the
 * request index and return empty text when the index is out of range.
 */
package IxmeZa;

import java.util.Vector;

/**
 * TxnWithLines is an abstract Txn (transaction) type with
 * transaction lines included as part of the base Txn definition.
 */
abstract class TxnWithLines extends TxnRequestBase {

    public TxnWithLines(Object defItemLine) {
        super(defItemLine);
    }

    /**
     * Creates the transaction's fields.
     */
    @Override
    protected void initFields() {
        txnId = new OtherField(this, "", "Id", "TxnID", 2, 0, 2);
        timeCreated = new OtherField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
        timeModified = new OtherField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
        editSequence = new OtherField(this, "", "EditSequence", "EditSequence", 2, 0, 2, 16);
        txnNumber = new QbIntField(this, 0, "TransactionNumber", "TxnNumber", 2, 2, 0);
        refNumber = new OtherField(this, "", "RefNumber", "RefNumber", 1, 1, 2, 20);
        itemLines = new ItemLinesField(this, "ItemLine", "ItemGroupLine", "ItemLineRet", "ItemGroupLineRet", 1, 1, 2);
        expenseLines = new ExpenseLinesField(this, "ExpenseLine", "", "ExpenseLineRet", "", 1, 1, 2);
        memo = new OtherField(this, "", "Memo", "Memo", 1, 1, 2, 4095);
        tax1Total = new DollarAmount(this, "", "Tax1Total", "Tax1Total", 1, 1, 2);
        tax2Total = new DollarAmount(this, "", "Tax2Total", "Tax2Total", 1, 1, 2);
        eRate = new OtherField(this, "", "ExchangeRate", "ExchangeRate", 1, 1, 2);
        // eRate and erNew share the element name ExchangeRate and differ only in the versions set
        // for them below.
        erNew = new FloatField(this, "", "ExchangeRate", "ExchangeRate", 1, 1, 2);
        currency = new ListReference(this, "", "Currency", "CurrencyRef", 2, 2, 0);

        // field enable/disable hacks
        //
        tax1Total.setMinVersion("CA2.0");
        tax2Total.setMinVersion("CA2.0");
        eRate.setMinVersion("CA2.0");
        // addVersion runs after setMinVersion for the same three fields, adding CA3.0 alongside
        // their CA2.0 minimum.
        tax1Total.addVersion("CA3.0");
        tax2Total.addVersion("CA3.0");
        eRate.addVersion("CA3.0");
        erNew.setMinVersion("8.0");
        currency.setMinVersion("8.0");

        isTaxIncluded = new BooleanValue(this, false, "IsTaxIncluded", "IsTaxIncluded", 1, 1, 2);
        salesTaxCode = new ListReference(this, "", "SalesTaxCode", "SalesTaxCodeRef", 1, 1, 2);

        isTaxIncluded.setMinVersion("6.0");
        salesTaxCode.setMinVersion("6.0");

        // Marked always enabled after their minimum versions are set, as currency is; the tax
        // totals and exchange rates are not.
        isTaxIncluded.setAlwaysEnabled();
        salesTaxCode.setAlwaysEnabled();
        currency.setAlwaysEnabled();

        clearItemLines = new BooleanValue(this, false, "ClearItemLines", "ClearItemLines", 2, 1, 2);
        clearExpenseLines = new BooleanValue(this, false, "ClearExpenseLines", "ClearExpenseLines", 2, 1, 2);

        // Group lines given as XML (ItemGroupLineAdd / ItemGroupLineMod); replies bring them in
        // itemLines. clearItemGroupLines is only kept, never written.
        itemGroupLines = new AggregateList(this, "ItemGroupLine", "", "", "", 1, 1, 2);
        clearItemGroupLines = new BooleanValue(this, false, "ClearItemGroupLines", "ClearItemGroupLines", 2, 2, 0);
        amount = new DollarAmount(this, "", "Amount", "Amount", 2, 2, 0);
        // exchangeRate and exchangeRateValue refer to the same field objects as eRate and erNew,
        // so a value set through either name is one value.
        exchangeRate = eRate;
        exchangeRateValue = erNew;
    }

    ExpenseLinesField expenseLines;
    AggregateList itemGroupLines;
    BooleanValue clearItemGroupLines;
    /** Exchange rate of the regional editions (text) and of the multicurrency versions (8.0). */
    OtherField eRate;
    FloatField erNew;
    DollarAmount amount;

    public Vector getExpenseLines() { return expenseLines.getLines(); }

    /** Reads the item and expense lines of a reply, whichever indexes the subclass names. */
    @Override
    protected void afterParse(XmlEscaper parser) throws ValidationException {
        super.afterParse(parser);
        // super.afterParse runs first, and a list reached through getItemIndex or
        // getSecondaryItemIndex is left to it; only the other lists are loaded here.
        if (!isLoadedByBase(itemLines)) {
            itemLines.load(parser);
        }
        if (!isLoadedByBase(expenseLines)) {
            expenseLines.load(parser);
        }
    }

    private boolean isLoadedByBase(FieldBase list) {
        // Compares by identity against the fields array slots at the two indexes; an index of -1
        // is skipped before the array is touched.
        return (getItemIndex() != -1 && fields[getItemIndex()] == list) || (getSecondaryItemIndex() != -1 && fields[getSecondaryItemIndex()] == list);
    }

    OtherField txnId;
    QbIntField txnNumber;

    OtherField timeCreated;
    OtherField timeModified;
    OtherField editSequence;

    DateField txnDate;
    OtherField memo;
    DollarAmount taxTotal;
    OtherField refNumber;

    BooleanValue isTaxIncluded;

    ListReference salesTaxCode;

    ItemLinesField itemLines;

    BooleanValue clearItemLines;
    BooleanValue clearExpenseLines;

    ListReference currency;

    public String getTxnId()      { return txnId.getValueText(); }

    public String getTxnDate()    { return txnDate.getValueText(); }
    public String getMemo()       { return memo.getValueText(); }
    public String getRefNumber()  { return refNumber.getValueText(); }
    public String getTaxTotal()   { return taxTotal.getValueText(); }

    public Vector getItemLines() { return itemLines.getLines(); }

    public boolean isClearItemLines()       { return clearItemLines.getValue(); }
    public boolean isClearExpenseLines()    { return clearExpenseLines.getValue(); }
    
    public void setTxnDate   (String v) throws ValidationException { txnDate.setValueText(v); }
    public void setMemo      (String v) throws ValidationException { memo.setValueText(v); }
    public void setRefNumber (String v) throws ValidationException { refNumber.setValueText(v); }

    public void setClearItemLines    (boolean v) throws ValidationException { clearItemLines.setValue (v); }
    public void setClearExpenseLines (boolean v) throws ValidationException { clearExpenseLines.setValue (v); }

    public boolean hasItemLines()
    {
        // With no line list this is false. Otherwise the result is the ClearItemLines flag, so it
        // is true after clearItemLines(true).
        if (getItemLines() == null) {
            return false;
        }
        return isClearItemLines();
    }
    public void clearItemLines(boolean c)
    {
        // Clear the item lines when c is true
        if (c) {
            // False does nothing, so the flag is never reset here. For true, the flag is set
            // before the list is emptied, and a later hasItemLines returns true.
            if (getItemLines() != null) {
                setClearItemLines (true);
                getItemLines().clear();
            }
        }
    }
    public boolean hasExpenseLines()
    {
        // Same rule as hasItemLines, applied to the expense lines and their ClearExpenseLines
        // flag.
        if (getExpenseLines() == null) {
            return false;
        }
        return isClearExpenseLines();
    }
    public void clearExpenseLines(boolean c)
    {
        // Clear the expense lines when c is true
        if (c) {
            if (getExpenseLines() != null) {
                // The flag is set first and the expense list is emptied afterwards; a false
                // argument leaves both alone.
                setClearExpenseLines(true);
                getExpenseLines().clear();
            }
        }
    }
    @Override
    protected String getOrSetProperty(FieldRequest req) throws ValidationException {
        // Handle get/set requests implicitly for transaction lines
        if (req.isProperty("ClearExpenseLinesFlag")) {
            // Gets answer "True" or "False"; sets pass the boolean to clearExpenseLines and return
            // empty text.
            if (req.isGet()) {
                return hasExpenseLines() ? "True" : "False";
            } else {
                clearExpenseLines(req.getBooleanValue());
                return "";
            }
        } else if (req.isProperty("ClearItemLinesFlag")) {
            if (req.isGet()) {
                return hasItemLines() ? "True" : "False";
            } else {
                clearItemLines(req.getBooleanValue());
                return "";
            }
        } else if (req.isProperty("ItemLineLinkToTxnId")) {
            // The index is checked against the item lines. Out of range, for example 3 with three
            // lines, the request returns empty text for both get and set, and the set does
            // nothing.
            int linkIdx = req.getIndex();
            if (linkIdx < 0 || linkIdx >= itemLines.getLines().size()) {
                return "";
            }
            // The item line is cast to StandardItemLine; a set stores the request text as given.
            StandardItemLine line = (StandardItemLine)itemLines.getLines().get(linkIdx);
            if (req.isGet()) {
                return line.getLinkToTxnId();
            } else {
                line.setLinkToTxnId(req.getValue());
                return "";
            }
        } else if (req.isProperty("ItemLineLinkToTxnLineId")) {
            int linkIdx = req.getIndex();
            if (linkIdx < 0 || linkIdx >= itemLines.getLines().size()) {
                return "";
            }
            StandardItemLine line = (StandardItemLine)itemLines.getLines().get(linkIdx);
            if (req.isGet()) {
                return line.getLinkToTxnLineId();
            } else {
                line.setLinkToTxnLineId(req.getValue());
                return "";
            }
        } else if (req.isProperty("ItemLineSerialNumber") || req.isProperty("LineItems.SerialNumber")) {
            int linkIdx = req.getIndex();
            if (linkIdx < 0 || linkIdx >= itemLines.getLines().size()) {
                return "";
            }
            StandardItemLine line = (StandardItemLine)itemLines.getLines().get(linkIdx);
            if (req.isGet()) {
                return line.getSerialNumber();
            } else {
                line.setSerialNumber((req.getValue()));
                return "";
            }
        } else if (req.isProperty("ItemLineLotNumber") || req.isProperty("LineItems.LotNumber")) {
            // Same bounds check as above: with no item lines, every index returns empty text.
            int linkIdx = req.getIndex();
            if (linkIdx < 0 || linkIdx >= itemLines.getLines().size()) {
                return "";
            }
            StandardItemLine line = (StandardItemLine)itemLines.getLines().get(linkIdx);
            if (req.isGet()) {
                return line.getLotNumber();
            } else {
                line.setLotNumber((req.getValue()));
                return "";
            }
        }
        // Any property not matched above falls through to TxnRequestBase.
        return super.getOrSetProperty(req);
    }
}
