/*
 * How much an XML filter logs: 0 nothing, 1 information, 2 also debug messages, 3 also the data
 * it handles.
 */
package IxmeZa;

class LogSpec
{
	private final int code;

	LogSpec(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}

	public int getType()
	{
		return code;
	}
}
