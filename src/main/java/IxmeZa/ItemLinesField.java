package IxmeZa;

/**
 * Item lines and item group lines of a bill, check or card charge.
 */
class ItemLinesField extends AggregateList
{
    ItemLinesField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
