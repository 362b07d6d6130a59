package IxmeZa;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

/**
 * One WHERE comparison: column, operator and value. The operator is one of =, <>, <, >, <=, >=,
 * LIKE, NOT LIKE, IN, NOT IN, IS NULL and IS NOT NULL. column is the left operand (usually a column
 * reference); value is the right operand, a FieldList for IN, and null for IS [NOT] NULL. A side
 * that is a function call is also held in leftFunction or rightFunction.
 */
public class ComparisonExpression extends Encodable
{
	public FieldDescriptor column;

	public String operator;

	public Token value;

	public FunctionCall leftFunction;

	public FunctionCall rightFunction;

	public ComparisonExpression(FieldDescriptor column, String operator, Token value)
	{
		this.column = column;
		this.operator = operator;
		this.value = value;
		this.leftFunction = column instanceof FunctionCall ? (FunctionCall)column : null;
		this.rightFunction = value instanceof FunctionCall ? (FunctionCall)value : null;
	}

	/** True for column = literal-or-parameter, which a plain text comparison answers. */
	public boolean isSimple()
	{
		return "=".equals(operator) && leftFunction == null && rightFunction == null && value != null
			&& !(value instanceof FieldList) && value.type != ValueType.Null
			&& !(value instanceof FieldDescriptor && ((FieldDescriptor)value).isColumn());
	}

	/** Whether the row satisfies any condition node (a missing condition is satisfied). */
	public static boolean matches(Encodable condition, ConnectionSettings2 row, List<FieldValue> parameters, FunctionProvider functions)
	{
		if (condition == null)
			return true;
		if (condition instanceof LogicalExpression)
			return ((LogicalExpression)condition).matches(row, parameters, functions);
		if (condition instanceof ComparisonExpression)
			return ((ComparisonExpression)condition).matches(row, parameters, functions);
		throw new FunctionException("", "This query expression is not supported.");
	}

	/** Whether the row satisfies the comparison. */
	public boolean matches(ConnectionSettings2 row, List<FieldValue> parameters, FunctionProvider functions)
	{
		String left = column.evaluate(row, parameters, functions);
		if (operator.equals("IS NULL"))
			return left == null;
		if (operator.equals("IS NOT NULL"))
			return left != null;
		if (operator.equals("IN") || operator.equals("NOT IN"))
		{
			if (left == null)
				return false;
			boolean found = false;
			FieldList list = (FieldList)value;
			for (int i = 0; i < list.size() && !found; i++)
			{
				String item = FieldDescriptor.valueOf(list.get(i), row, parameters, functions);
				found = item != null && compareValues(left, item) == 0;
			}
			return found == operator.equals("IN");
		}
		String right = FieldDescriptor.valueOf(value, row, parameters, functions);
		if (right == null || left == null)
		{
			// a null value only equals a null column
			if (operator.equals("="))
				return left == right;
			if (operator.equals("<>"))
				return left != right;
			return false;
		}
		if (operator.equals("LIKE"))
			return like(left, right);
		if (operator.equals("NOT LIKE"))
			return !like(left, right);
		int order = compareValues(left, right);
		if (operator.equals("="))
			return order == 0;
		if (operator.equals("<>"))
			return order != 0;
		if (operator.equals("<"))
			return order < 0;
		if (operator.equals(">"))
			return order > 0;
		if (operator.equals("<="))
			return order <= 0;
		if (operator.equals(">="))
			return order >= 0;
		throw ErrorFactory.create("", "The operator {0} is not supported.", operator);
	}

	/** Numbers compare by value, anything else as text ignoring case. */
	public static int compareValues(String a, String b)
	{
		BigDecimal x = toNumber(a);
		BigDecimal y = x == null ? null : toNumber(b);
		if (x != null && y != null)
			return x.compareTo(y);
		return a.compareToIgnoreCase(b);
	}

	static BigDecimal toNumber(String s)
	{
		if (s == null)
			return null;
		String t = s.trim();
		if (t.length() == 0 || !(Character.isDigit(t.charAt(t.length() - 1)) || t.endsWith(".")))
			return null;
		try
		{
			return new BigDecimal(t);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/** SQL LIKE ignoring case: % matches any run of characters, _ any one character. */
	public static boolean like(String value, String pattern)
	{
		StringBuilder regex = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++)
		{
			char c = pattern.charAt(i);
			if (c == '%' || c == '_')
			{
				if (literal.length() > 0)
					regex.append(Pattern.quote(literal.toString()));
				literal.setLength(0);
				regex.append(c == '%' ? ".*" : ".");
			}
			else
				literal.append(c);
		}
		if (literal.length() > 0)
			regex.append(Pattern.quote(literal.toString()));
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL).matcher(value).matches();
	}

	/** The opposite comparison (for NOT). */
	public ComparisonExpression negate()
	{
		String[][] pairs = { { "=", "<>" }, { "<", ">=" }, { ">", "<=" }, { "LIKE", "NOT LIKE" }, { "IN", "NOT IN" }, { "IS NULL", "IS NOT NULL" } };
		for (String[] pair : pairs)
		{
			if (pair[0].equals(operator))
				return new ComparisonExpression(column, pair[1], value);
			if (pair[1].equals(operator))
				return new ComparisonExpression(column, pair[0], value);
		}
		throw ErrorFactory.create("sqlSyntaxException", "NOT cannot be applied to {0}.", operator);
	}

	@Override
	public boolean isComplete()
	{
		return column != null && operator != null && (value != null || operator.startsWith("IS "));
	}

	@Override
	public Encodable copy()
	{
		Token v = value instanceof FieldDescriptor ? ((FieldDescriptor)value).copyDescriptor() : value;
		return new ComparisonExpression(column.copyDescriptor(), operator, v);
	}

	@Override
	public void appendTo(StringBuilder text, Formatter fmt)
	{
		text.append(TokenReader.quote(column, fmt)).append(' ').append(operator);
		if (value != null)
			text.append(' ').append(TokenReader.quote(value, fmt));
	}

	/** The comparison evaluated with the provider's functions and no row: TRUE or FALSE. */
	@Override
	public Object readFrom(FunctionProvider context) throws Exception
	{
		return Boolean.valueOf(matches(null, null, context));
	}

	/** A condition holds no value that could be assigned. */
	@Override
	public void writeTo(FunctionProvider context) throws Exception
	{
		throw new FunctionException("sqlSyntaxException", "A condition cannot be assigned a value.");
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder();
		appendTo(text, new Formatter());
		return text.toString();
	}
}
