package IxmeZa;

/** PropertyComponent whose subclass hook takes the setting as a PropertyRequest. */
public class RandomBase extends PropertyComponent
{
	public RandomBase(Object owner)
	{
		super(owner);
	}

	@Override
	protected String getProperty(PropertyAccess p) throws AuthenticationException
	{
		return getProperty((PropertyRequest) p);
	}

	protected String getProperty(PropertyRequest p) throws AuthenticationException
	{
		throw new AuthenticationException(202, "Unknown config property name: " + p.getName());
	}
}
