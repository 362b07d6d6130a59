package IxmeZa;

/**
 * Modified lines (credit memo, invoice, sales receipt) of a transaction line group.
 */
class GenericLineField extends AggregateList
{
    GenericLineField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
