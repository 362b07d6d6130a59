package IxmeZa;

/**
 * Owner of a PriceLevel component (SalesTaxGroup): the object passed first to its constructor.
 * When it implements this interface, the component reports to it: status (code, text) to
 * fireItemChanged, status text to fireError, warnings (code, text) to fireItemRemoved.
 */
public interface SettingsContract extends ParameterBinder
{
	public void fireItemChanged(int code, String message);

	public void fireError(String status);

	public void fireItemRemoved(int code, String message);

	public default void setParameter(int index, String value)
	{
		fireItemChanged(index, value);
	}

	public default void setNamedParameter(int index, String value)
	{
		fireItemRemoved(index, value);
	}

	public default void setFilter(String filter)
	{
		fireError(filter);
	}
}
