package IxmeZa;

/**
 * Repeated group elements of an aggregate (the Earnings lines of the payroll settings), kept
 * as the inner XML of each element.
 */
class RepeatedGroupField extends AggregateList
{
    RepeatedGroupField(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    /** Reads the entries from the document the parser holds. */
    void readFrom(XmlEscaper parser) throws ValidationException
    {
        process(parser);
    }
}
