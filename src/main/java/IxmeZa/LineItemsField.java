package IxmeZa;

/**
 * Lines of an inventory adjustment.
 */
class LineItemsField extends AggregateList
{
    LineItemsField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
