package IxmeZa;

/**
 * COLLATIONNAME(collation): the name of a TDS collation given as its five bytes (0x0904D00034,
 * or the same digits without 0x).
 */
class CollationNameFunction extends SqlFunction
{
	public CollationNameFunction()
	{
		super("COLLATIONNAME");
	}

	@Override
	public String execute(ConnectionSettings2 params, FunctionCall call, String[] args, String[] argtypes) throws FunctionException
	{
		if (args[0] == null)
			return null;
		String hex = args[0].trim();
		if (hex.startsWith("0x") || hex.startsWith("0X"))
			hex = hex.substring(2);
		try
		{
			return Collation.fromValue(Long.parseLong(hex, 16)).getName();
		}
		catch (NumberFormatException e)
		{
			throw new FunctionException(name, ErrorFactory.format("The collation [{0}] is not valid.", args[0]));
		}
	}
}
