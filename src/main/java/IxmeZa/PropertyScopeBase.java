package IxmeZa;

/**
 * Base of the property scopes: keeps the prefix that names the scope.
 */
abstract class PropertyScopeBase implements PropertyScope
{
	/** The prefix of the scope's property names. */
	protected String prefix = "";

	public String getPrefix()
	{
		return prefix;
	}
}
