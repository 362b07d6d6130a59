package IxmeZa;

/**
 * Base of the listeners that sit between a source of events (context) and the object that asked
 * for them (callback). The level says how much the listener passes on: 0 passes everything.
 */
public class BaseListener
{
	protected final Object context;

	protected final Object callback;

	protected int level;

	public BaseListener(Object context, Object callback)
	{
		this.context = context;
		this.callback = callback;
	}

	public void setLevel(int level) throws ProviderException
	{
		if (level < 0)
			throw new ProviderException(101, "Invalid listener level: " + level + ".");
		this.level = level;
	}
}
