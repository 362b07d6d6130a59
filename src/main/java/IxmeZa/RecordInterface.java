package IxmeZa;

/**
 * Owner of a QueryRequest (EmployeeConnector): the object passed first to its constructor. Its
 * five events are change (code, text), the data of a server certificate to accept or refuse,
 * status text, error text and progress (warning code and text). Events wraps such an owner as the
 * component's ParameterBinder.
 */
public interface RecordInterface
{
	public void fireChange(int code, String message);

	public void fireDataChange(byte[] data, String header, String message, String peer, boolean[] accept);

	public void fireStatus(String message);

	public void fireError(String message);

	public void fireProgress(int code, String message);

	/** The component's reports passed to the owner: status code to fireChange, text to fireError, warnings to fireProgress. */
	public static class Events implements QbSessionContext
	{
		private final RecordInterface owner;

		public Events(RecordInterface owner)
		{
			this.owner = owner;
		}

		public void setParameter(int index, String value)
		{
			owner.fireChange(index, value);
		}

		public void setNamedParameter(int index, String value)
		{
			owner.fireProgress(index, value);
		}

		public void setFilter(String filter)
		{
			owner.fireError(filter);
		}
	}
}
