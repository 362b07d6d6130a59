package IxmeZa;

import java.util.ArrayList;
import java.util.List;

/**
 * A function call in a statement: name is the function name, arguments its operands (COUNT(*)
 * has the '*' operand; CAST(x AS type(size, scale)) has the operands x, type, size and scale).
 * Aggregates are worked out by the engine over a group of rows; any other call goes to the
 * FunctionProvider with its arguments turned into literal values.
 */
public class FunctionCall extends FieldDescriptor
{
	/** The aggregates the engine computes itself. */
	public static final String[] AGGREGATES = { "COUNT", "COUNT_DISTINCT", "SUM", "AVG", "MIN", "MAX", "TOTAL" };

	public ArrayList<FieldDescriptor> arguments = new ArrayList<FieldDescriptor>();

	public FunctionCall(String name)
	{
		super(name, false, ValueType.Identifier);
	}

	public FieldDescriptor[] getArguments()
	{
		return arguments.toArray(new FieldDescriptor[arguments.size()]);
	}

	/** Whether the call aggregates a group of rows (a built-in aggregate or one the provider names). */
	public boolean isAggregate(FunctionProvider functions)
	{
		for (String aggregate : AGGREGATES)
			if (aggregate.equalsIgnoreCase(name))
				return true;
		return functions != null && functions.isAggregate(this);
	}

	/** Whether the call or one of its arguments aggregates. */
	public boolean containsAggregate(FunctionProvider functions)
	{
		if (isAggregate(functions))
			return true;
		for (FieldDescriptor argument : arguments)
			if (argument instanceof FunctionCall && ((FunctionCall)argument).containsAggregate(functions))
				return true;
		return false;
	}

	@Override
	public FieldDescriptor copyDescriptor()
	{
		FunctionCall copy = new FunctionCall(name);
		copy.alias = alias;
		for (FieldDescriptor argument : arguments)
			copy.arguments.add(argument.copyDescriptor());
		return copy;
	}

	@Override
	public String evaluate(ConnectionSettings2 row, List<FieldValue> parameters, FunctionProvider functions)
	{
		if (isAggregate(null))
			throw ErrorFactory.create("sqlSyntaxException", "The aggregate {0} can only be used in a select list.", name);
		ArrayList<String> values = new ArrayList<String>();
		for (FieldDescriptor argument : arguments)
			values.add(argument.isStar() ? "*" : argument.evaluate(row, parameters, functions));
		return call(values, functions);
	}

	/** Hands the call with the given argument values to the provider. */
	public String call(List<String> values, FunctionProvider functions)
	{
		if (functions == null)
			throw ErrorFactory.create("rsb:function", "Unknown function: {0}", name);
		FunctionCall resolved = new FunctionCall(name);
		resolved.alias = alias;
		for (int i = 0; i < values.size(); i++)
		{
			String value = values.get(i);
			FieldDescriptor original = arguments.get(i);
			if (value == null)
				resolved.arguments.add(new FieldDescriptor(Token.NULL_TOKEN));
			else if (original.type == ValueType.UnquotedStr || original.isStar())
				resolved.arguments.add(new FieldDescriptor(value, false, original.type));
			else
				resolved.arguments.add(new FieldDescriptor(value, true, ValueType.Str));
		}
		try
		{
			return functions.evaluate(resolved);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new FunctionException("rsb:function", e.getMessage());
		}
	}
}
