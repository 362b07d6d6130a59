package IxmeZa;

/** The type of a record header, kept as its numeric code. */
class RecordType
{
	public final int code;

	RecordType(int code)
	{
		this.code = code;
	}
}
