package IxmeZa;

/**
 * How a connection treats one kind of value (empty values or null values) when it reads rows,
 * updates them and inserts them: the connection properties kind + ReadMode, kind + UpdateMode and
 * kind + InsertMode (EmptyValueReadMode ...). A mode not set is null.
 */
public class ValueModes
{
	private final ConnectionSettings connection;

	private final String kind;

	public ValueModes(ConnectionSettings connection, String kind)
	{
		this.connection = connection;
		this.kind = kind;
	}

	public String getReadMode()
	{
		return connection.getProperty(kind + "ReadMode");
	}

	public String getUpdateMode()
	{
		return connection.getProperty(kind + "UpdateMode");
	}

	public String getInsertMode()
	{
		return connection.getProperty(kind + "InsertMode");
	}
}
