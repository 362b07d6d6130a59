package IxmeZa;

/** Creates the rows of the in-memory tables. */
public class RowFactory
{
	/** A new row without attributes. */
	public static ConnectionSettings2 create()
	{
		return new ConnectionSettings2();
	}
}
