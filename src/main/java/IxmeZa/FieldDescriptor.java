package IxmeZa;

import java.util.List;

/**
 * An operand of a statement, kept as the token it was read from: a column reference (an
 * Identifier; tableName holds its qualifier), a literal (Str, UnquotedStr, Bool or Null), a
 * parameter (@name), '*' (an Operator), or a function call (FunctionCall). In a select list
 * alias is the name of the result column; in INSERT and UPDATE columnName is the column that
 * receives value. name is the column name, the function name or the literal text.
 */
public class FieldDescriptor extends Token
{
	public String name;

	public String columnName;

	public String tableName;

	public String alias;

	public Token value;

	public FieldDescriptor(String text, boolean quoted, ValueType type)
	{
		super(text, quoted, type);
		this.name = text;
	}

	public FieldDescriptor(Token token)
	{
		this(token.text, token.quoted, token.type);
	}

	/** A column of the current row. */
	public boolean isColumn()
	{
		return type == ValueType.Identifier && !isVariable() && !(this instanceof FunctionCall);
	}

	public boolean isStar()
	{
		return type == ValueType.Operator && "*".equals(text);
	}

	/** The name of the result column this operand gives. */
	public String getOutputName()
	{
		return alias != null ? alias : name;
	}

	/** A copy with the same fields. */
	public FieldDescriptor copyDescriptor()
	{
		FieldDescriptor copy = new FieldDescriptor(text, quoted, type);
		copy.name = name;
		copy.columnName = columnName;
		copy.tableName = tableName;
		copy.alias = alias;
		copy.value = value;
		return copy;
	}

	/** The value of the operand for the row (null for NULL or a missing column). */
	public String evaluate(ConnectionSettings2 row, List<FieldValue> parameters, FunctionProvider functions)
	{
		if (isStar())
			throw new FunctionException("sqlSyntaxException", "[*] cannot be used as a value.");
		if (isColumn())
			return columnValue(row, columnName != null ? columnName : text);
		return literalValue(this, parameters);
	}

	/** The value of any operand token: a FieldDescriptor is evaluated, other tokens are literals. */
	public static String valueOf(Token token, ConnectionSettings2 row, List<FieldValue> parameters, FunctionProvider functions)
	{
		if (token == null)
			return null;
		if (token instanceof FieldDescriptor)
			return ((FieldDescriptor)token).evaluate(row, parameters, functions);
		return literalValue(token, parameters);
	}

	/** The value of a literal or parameter token. */
	public static String literalValue(Token token, List<FieldValue> parameters)
	{
		if (token.isVariable())
		{
			FieldValue parameter = parameters == null ? null : ValueLookup.findByName(parameters, token.text);
			if (parameter == null)
				throw ErrorFactory.create("", "Parameter {0} was not found in the parameter collection.", token.text);
			return parameter.value == null ? null : parameter.value + "";
		}
		if (token.type == ValueType.Null)
			return null;
		if (token.type == ValueType.Bool)
			return String.valueOf(token.getValue());
		return token.text;
	}

	/** The row's value of the column (looked up under the name the in-memory tables store). */
	public static String columnValue(ConnectionSettings2 row, String column)
	{
		if (row == null || column == null)
			return null;
		return row.get(StringUtils.normalizeName(column, true));
	}
}
