package IxmeZa;

/**
 * Per-item prices of a price level (PriceLevelPerItem in requests, PriceLevelPerItemRet in
 * replies).
 */
class PerItemListField extends AggregateList
{
    PerItemListField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
