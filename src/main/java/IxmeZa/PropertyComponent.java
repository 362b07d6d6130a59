package IxmeZa;

/**
 * Base of the crypto components whose settings are read ("Name") or written ("Name=value")
 * through config; the subclass handles its names in getProperty and passes the others up.
 */
public class PropertyComponent extends ComponentBase
{
	public PropertyComponent(Object owner)
	{
		super(owner);
	}

	@Override
	public String config(String setting)
	{
		return getProperty(PropertyAccess.parse(setting));
	}

	protected String getProperty(PropertyAccess p) throws AuthenticationException
	{
		throw new AuthenticationException(202, "Unknown config property name: " + p.getName());
	}
}
