package IxmeZa;

/**
 * Cloneable base of the small value objects (MIME parts, DNS records, cookies, addresses,
 * proxy and firewall settings). AddressBase, FirewallBase and ConfigBase are this class under
 * the names other callers use.
 */
public class BaseRecord2 implements Cloneable
{
	/** The empty content that value objects start with. */
	public static final byte[] EMPTY_BYTES = new byte[0];

	/** The platform named in messages about features this implementation lacks. */
	public String getProductName()
	{
		return "Java";
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
