package IxmeZa;

/** One parameter of a TDS procedure call (RPC): its name (may be empty) and value as sent. */
class ParameterToken
{
	public final String name;

	public final Object value;

	public ParameterToken(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}
}
