package IxmeZa;

/**
 * Transactions a payment is applied to (AppliedToTxn).
 */
class TxnListField extends AggregateList
{
    TxnListField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
