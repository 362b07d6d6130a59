package IxmeZa;

/**
 * Ship-to addresses of a customer: each entry is an AddressField written as a ShipToAddress
 * element.
 */
class ShipToAddressList extends AggregateList
{
    ShipToAddressList(Object owner, String elem, String groupElem, String ret, String groupRet, int minValue, int maxValue, int length)
    {
        super(owner, elem, groupElem, ret, groupRet, minValue, maxValue, length);
    }

    @Override
    Object createItem()
    {
        return new AddressField(getContext(), "", getItemTag(), getItemTag(), 1, 1, 2);
    }
}
