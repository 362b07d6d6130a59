package IxmeZa;

/**
 * Line items and line groups of a sales receipt.
 */
class TxnLineList extends AggregateList
{
    TxnLineList(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
