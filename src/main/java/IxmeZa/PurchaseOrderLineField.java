package IxmeZa;

/**
 * Modified purchase order lines of a transaction line group.
 */
class PurchaseOrderLineField extends AggregateList
{
    PurchaseOrderLineField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
