package IxmeZa;

/**
 * A function the SQL engine can call by name: the registry (SqlFunctionRegistry) resolves a
 * FunctionCall to one of these and FunctionEvaluator runs it on the call's argument values.
 * returnType is the type name of the value ("string", "int", "double", "datetime"...); minArgs
 * and maxArgs bound the argument count; aggregate marks the functions over a group of rows.
 */
public abstract class SqlFunction
{
	/** The functions whose value changes from call to call. */
	private static final String[] VOLATILE = { "RAND", "GETDATE", "GETUTCDATE", "SYSDATETIME", "SYSUTCDATETIME", "CURRENT_TIMESTAMP", "CURRENT_DATE" };

	public String name;

	public String returnType = "string";

	public int minArgs;

	public int maxArgs;

	public boolean aggregate;

	public SqlFunction(String name)
	{
		this.name = name;
	}

	/** Whether the same arguments always give the same value. */
	public boolean isDeterministic()
	{
		for (String v : VOLATILE)
			if (v.equalsIgnoreCase(name))
				return false;
		return true;
	}

	/** Whether the value can be null (any function returns null for some arguments). */
	public boolean isNullable()
	{
		return true;
	}

	/**
	 * The value of the function. params is the row (or request item) the call is evaluated for,
	 * call the call itself, args the argument values (null for NULL) and argtypes their type names.
	 */
	public abstract String execute(ConnectionSettings2 params, FunctionCall call, String[] args, String[] argtypes) throws FunctionException;
}
