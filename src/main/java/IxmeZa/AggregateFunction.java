package IxmeZa;

/**
 * An aggregate (SUM, COUNT, AVG, MIN, MAX, TOTAL...): the engine computes it over a group of rows
 * (TableBuilder), so the registry only describes it. A maxArgs below minArgs means no upper bound.
 */
public class AggregateFunction extends SqlFunction
{
	public AggregateFunction(String name, String returnType, int minArgs, int maxArgs)
	{
		super(name);
		this.returnType = returnType;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs < minArgs ? SqlFunctionRegistry.MAX_PARAMS : maxArgs;
		this.aggregate = true;
	}

	/** An aggregate has no value for a single row. */
	@Override
	public String execute(ConnectionSettings2 params, FunctionCall call, String[] args, String[] argtypes) throws FunctionException
	{
		throw ErrorFactory.create("sqlSyntaxException", "The aggregate {0} can only be used in a select list.", name);
	}

	/**
	 * The aggregate names the driver registry lists (DriverRegistry.excludedColumns), or null. It is
	 * read by name so that the function registry builds without the driver's procedure classes.
	 */
	public static String[] driverAggregateNames()
	{
		try
		{
			return (String[])Class.forName("IxmeZa.DriverRegistry").getField("excludedColumns").get(null);
		}
		catch (Throwable e)
		{
			return null;
		}
	}
}
