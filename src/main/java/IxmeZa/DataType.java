package IxmeZa;

/**
 * The type of a value the TDS remoting returns (a server function's result or a return value):
 * the engine's type name (dataType: "string" or "int"), its size, precision, scale and, for
 * text, the collation.
 */
class DataType
{
	public String dataType;

	public long size;

	public byte precision;

	public byte scale;

	public Collation collation;

	public DataType(String dataType, long size, byte precision, byte scale, Collation collation)
	{
		this.dataType = dataType;
		this.size = size;
		this.precision = precision;
		this.scale = scale;
		this.collation = collation;
	}

	/** Text of at most size characters in the collation. */
	public static DataType ofSizeAndCollation(short size, Collation collation)
	{
		return new DataType("string", size, (byte)0, (byte)0, collation);
	}

	/** An integer of size bytes (8 is a long). */
	public static DataType ofSize(short size)
	{
		return new DataType(size == 8 ? "long" : "int", size, (byte)(size == 8 ? 19 : 10), (byte)0, null);
	}

	/** The TDS type the value is sent as. */
	public TdsType toTdsType(boolean nullable)
	{
		if ("string".equals(dataType))
			return size > 4000 ? TdsType.nvarcharMax(collation) : TdsType.nvarchar((short)size, collation);
		return TdsTypeFactory.createType(dataType, size, (int)size, scale, precision, nullable);
	}
}
