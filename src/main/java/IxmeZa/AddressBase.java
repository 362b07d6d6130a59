package IxmeZa;

/** BaseRecord2 under the name its subclasses use. */
public class AddressBase extends BaseRecord2
{
}
