package IxmeZa;

/**
 * An item as the operations see it: a view of an item of the request (getParams) that shares its
 * attributes, so what is set through either shows in both. An output item (isOutput) is one an
 * operation may write rows to.
 */
public class RssBusItem extends ConnectionSettings2
{
	private final ConnectionSettings2 params;

	private boolean output;

	public RssBusItem(ConnectionSettings2 params)
	{
		super(params);
		this.params = params;
	}

	/** The item this one is a view of. */
	public ConnectionSettings2 getParams()
	{
		return params;
	}

	private boolean wrapped = true;

	/** Whether a formatter writes the item inside an element of its own (true) or only its attributes. */
	public boolean isWrapped()
	{
		return wrapped;
	}

	public void setWrapped(boolean wrapped)
	{
		this.wrapped = wrapped;
	}

	public boolean isOutput()
	{
		return output;
	}

	public void setOutput(boolean output)
	{
		this.output = output;
	}

	public void setVariable(String name, String value)
	{
		set(name, value);
	}

	public void setProperty(String name, String value)
	{
		set(name, value);
	}

	/** Sets the index-th value (counted from 0). */
	public void setIndexed(String name, String value, int index)
	{
		setAt(name, value, index);
	}

	/** Clears the attributes the pattern matches ('*' and '?' wildcards): "*" empties the item. */
	public void setItemValue(String pattern)
	{
		removeAttributes(pattern);
	}

	public String getString(String name)
	{
		return get(name);
	}

	/** The index-th value (counted from 0), or null. */
	public String getIndexed(String name, int index)
	{
		return getAt(name, index);
	}

	/** The value as a number, 0 when it is absent or not a number. */
	public int getInt(String name)
	{
		return StringUtils.toInt(get(name), 0);
	}

	/** Replaces the attributes of this item with those of the other. */
	public void assign(ConnectionSettings2 other)
	{
		removeAttributes("*");
		copyFrom(other, true);
	}

	/** Copies the attributes of the item into this one (replacing those of the same name). */
	public void write(ConnectionSettings2 item)
	{
		copyFrom(item, true);
	}
}
