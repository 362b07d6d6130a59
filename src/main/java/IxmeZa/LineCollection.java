package IxmeZa;

/**
 * Line items and line groups of a sales order.
 */
class LineCollection extends AggregateList
{
    LineCollection(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
