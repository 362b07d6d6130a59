package IxmeZa;

/**
 * What the handlers of one TDS remoting server share: the TDS version it answers in.
 */
class DbContext
{
	public final long version;

	public DbContext(long version)
	{
		this.version = version;
	}
}
