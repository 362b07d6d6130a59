package IxmeZa;

/**
 * The kind of a SQL token: a name or keyword (Identifier), the NULL literal, an operator or
 * punctuation mark, a boolean literal, a quoted string, or an unquoted literal such as a number.
 * Kinds are compared with ==.
 */
public final class ValueType
{
	public static final ValueType Identifier = new ValueType("Identifier");
	public static final ValueType Null = new ValueType("Null");
	public static final ValueType Operator = new ValueType("Operator");
	public static final ValueType Bool = new ValueType("Bool");
	public static final ValueType Str = new ValueType("Str");
	public static final ValueType UnquotedStr = new ValueType("UnquotedStr");

	private final String name;

	private ValueType(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
