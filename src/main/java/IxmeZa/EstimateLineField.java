package IxmeZa;

/**
 * Modified estimate lines of a transaction line group.
 */
class EstimateLineField extends AggregateList
{
    EstimateLineField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
