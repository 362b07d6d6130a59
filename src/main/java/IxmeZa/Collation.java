package IxmeZa;

/**
 * A TDS collation: five bytes, the locale id (LCID) with its comparison flags and version in the
 * first four (little-endian), the SQL sort id in the fifth. fromValue takes them as one number,
 * the first wire byte highest: 0x0904D00034 is LCID 0x0409 (en-US), ignore case, kana type and
 * width, sort id 52 (SQL_Latin1_General_CP1_CI_AS).
 */
class Collation
{
	private final long value;

	private Collation(long value)
	{
		this.value = value;
	}

	public static Collation fromValue(long value)
	{
		return new Collation(value & 0xFFFFFFFFFFL);
	}

	public long getValue()
	{
		return value;
	}

	/** The five bytes as the protocol sends them. */
	public byte[] getBytes()
	{
		byte[] b = new byte[5];
		for (int i = 0; i < 5; i++)
			b[i] = (byte)(value >> (8 * (4 - i)));
		return b;
	}

	public int getLcid()
	{
		byte[] b = getBytes();
		return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0x0F) << 16);
	}

	public int getSortId()
	{
		return (int)(value & 0xFF);
	}

	public boolean ignoresCase()
	{
		return (getBytes()[2] & 0x10) != 0;
	}

	public boolean ignoresAccents()
	{
		return (getBytes()[2] & 0x20) != 0;
	}

	/** The collation's name: the SQL collation of the sort id, or the Latin1 Windows collation. */
	public String getName()
	{
		switch (getSortId())
		{
		case 52:
			return "SQL_Latin1_General_CP1_CI_AS";
		case 51:
			return "SQL_Latin1_General_CP1_CS_AS";
		case 54:
			return "SQL_Latin1_General_CP1_CI_AI";
		default:
			return "Latin1_General_" + (ignoresCase() ? "CI" : "CS") + "_" + (ignoresAccents() ? "AI" : "AS");
		}
	}
}
