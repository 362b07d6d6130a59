package IxmeZa;

/**
 * Expense lines of a bill, check or card charge.
 */
class ExpenseLinesField extends AggregateList
{
    ExpenseLinesField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }
}
