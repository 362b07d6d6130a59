package IxmeZa;

/**
 * Modified item lines of a transaction line group.
 */
class ItemLineField extends AggregateList
{
    ItemLineField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
