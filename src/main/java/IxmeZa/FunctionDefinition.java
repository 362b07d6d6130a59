package IxmeZa;

/**
 * A server function of the TDS remoting (COLLATIONNAME, SERVERPROPERTY): an SQL function with
 * the TDS type of its result; the implementation computes the value.
 */
class FunctionDefinition extends SqlFunction
{
	private final DataType resultInfo;

	private final SqlFunction implementation;

	public FunctionDefinition(String name, String returnType, int minArgs, int maxArgs, DataType resultInfo, SqlFunction implementation)
	{
		super(name);
		this.returnType = returnType;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs;
		this.resultInfo = resultInfo;
		this.implementation = implementation;
	}

	public DataType getResultInfo()
	{
		return resultInfo;
	}

	@Override
	public String execute(ConnectionSettings2 params, FunctionCall call, String[] args, String[] argtypes) throws FunctionException
	{
		if (args.length < minArgs || args.length > maxArgs)
			throw new FunctionException(name, ErrorFactory.format("The function {0} takes {1} argument(s).", name, minArgs));
		return implementation.execute(params, call, args, argtypes);
	}
}
