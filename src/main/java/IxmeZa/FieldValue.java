package IxmeZa;

/**
 * A named parameter value for a statement: "name" answers the marker @name, and "1", "2", ...
 * answer the first, second, ... '?' marker.
 */
public class FieldValue
{
	public String name;

	public Object value;

	public FieldValue(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}
}
