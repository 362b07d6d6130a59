package IxmeZa;

import java.util.List;

/**
 * Evaluates one function call of a statement for a row. The arguments are evaluated first:
 * literals and parameters give their value, columns the row's value (the column name read with
 * prefix in front), '*' gives "*" and nested calls are evaluated the same way. The function the
 * registry resolves then gets the values and their type names.
 */
public class FunctionEvaluator
{
	private final FunctionCall call;

	private final SqlFunctionRegistry functions;

	private final String prefix;

	private final List<FieldValue> parameters;

	private SqlFunction function;

	private FunctionEvaluator(FunctionCall call, SqlFunctionRegistry functions, String prefix, List<FieldValue> parameters)
	{
		this.call = call;
		this.functions = functions;
		this.prefix = prefix == null ? "" : prefix;
		this.parameters = parameters;
	}

	/** The evaluator of the call, or null when there is no call. */
	public static FunctionEvaluator create(FunctionCall call, SqlFunctionRegistry functions, String prefix, List<FieldValue> parameters)
	{
		return call == null ? null : new FunctionEvaluator(call, functions, prefix, parameters);
	}

	/** The value of the call for the row (null: no row). */
	public String evaluate(ConnectionSettings2 row) throws Exception
	{
		function = functions.getFunction(call);
		if (function == null)
			throw ErrorFactory.create("rsb:function", "Unknown function: {0}", call.name);
		int n = call.arguments.size();
		if (n > SqlFunctionRegistry.MAX_PARAMS)
			throw ErrorFactory.create(call.name, "Too many parameters: at most {0} are allowed.", SqlFunctionRegistry.MAX_PARAMS);
		String[] args = new String[n];
		String[] types = new String[n];
		for (int i = 0; i < n; i++)
		{
			FieldDescriptor argument = call.arguments.get(i);
			if (argument.isStar())
				args[i] = "*";
			else if (argument instanceof FunctionCall)
			{
				FunctionEvaluator inner = create((FunctionCall)argument, functions, prefix, parameters);
				args[i] = inner.evaluate(row);
				types[i] = inner.function.returnType;
			}
			else if (argument.isColumn())
				args[i] = FieldDescriptor.columnValue(row, prefix + (argument.columnName != null ? argument.columnName : argument.text));
			else
				args[i] = FieldDescriptor.literalValue(argument, parameters);
			if (types[i] == null)
				types[i] = typeOf(argument, args[i]);
		}
		return function.execute(row, call, args, types);
	}

	/** The type name of an argument value: its token kind, or for unquoted literals its form. */
	private static String typeOf(Token argument, String value)
	{
		if (value == null || argument.type == ValueType.Null)
			return "null";
		if (argument.type == ValueType.Bool)
			return "boolean";
		if (argument.type != ValueType.UnquotedStr || argument.isVariable())
			return "string";
		if (value.matches("[-+]?\\d{1,9}"))
			return "int";
		return value.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?") ? "double" : "string";
	}
}
