package IxmeZa;

/**
 * What a replication target's JDBC driver needs the SQL writer to know: its driver class and the
 * separator of qualified names. A subclass per driver; newInstance gives a fresh one.
 */
abstract class DriverInfo
{
	public abstract String getDriverClassName();

	protected abstract DriverInfo newInstance();

	public String getSeparator()
	{
		return ".";
	}
}
