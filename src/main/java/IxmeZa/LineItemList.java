package IxmeZa;

/**
 * Line items of a deposit or an estimate.
 */
class LineItemList extends AggregateList
{
    LineItemList(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
