package IxmeZa;

/**
 * The transaction (and optionally the line of it) a new line is linked to: TxnID and TxnLineID
 * written as one LinkToTxn element.
 */
class TxnLink extends XmlElementGroup
{
    private OtherField txnId;
    private OtherField txnLineId;

    TxnLink(Object owner, String name, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, name, displayName, minValue, maxValue, length);
        txnId = new OtherField(owner, "", "TxnID", "TxnID", 0, 0, 2);
        txnLineId = new OtherField(owner, "", "TxnLineID", "TxnLineID", 1, 1, 2);
        fields = new FieldBase[2];
        fieldCount = 0;
        fields[fieldCount++] = txnId;
        fields[fieldCount++] = txnLineId;
    }

    String getTxnId() { return txnId.getValue(); }
    String getTxnLineId() { return txnLineId.getValue(); }

    void setTxnId(String value) throws ValidationException { txnId.setContext(value); }
    void setTxnLineId(String value) throws ValidationException { txnLineId.setContext(value); }

    /** Same as getTxnId / setTxnId. */
    String getId() { return getTxnId(); }
    void setId(String value) throws ValidationException { setTxnId(value); }
}
