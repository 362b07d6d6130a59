package IxmeZa;

/**
 * Item lines and item group lines of a transaction line group.
 */
class LineListField extends AggregateList
{
    LineListField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
