package IxmeZa;

/**
 * Line items and line groups of a credit memo or purchase order.
 */
class LineItemListField extends AggregateList
{
    LineItemListField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
