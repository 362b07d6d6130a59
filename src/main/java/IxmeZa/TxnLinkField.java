package IxmeZa;

/**
 * LinkToTxn of an invoice line under the names its line uses; the same aggregate as TxnLink.
 */
class TxnLinkField extends TxnLink
{
    TxnLinkField(Object owner, String name, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, name, displayName, minValue, maxValue, length);
    }

    String getTxn() { return getTxnId(); }
    String getLine() { return getTxnLineId(); }

    void setTxn(String value) throws ValidationException { setTxnId(value); }
    void setLine(String value) throws ValidationException { setTxnLineId(value); }
}
