package IxmeZa;

/**
 * One header field (name and value) of a MIME part or message, as MimeHeaders parses and
 * formats them and MimePart builds them.
 */
public class HeaderEntry extends NamedValue
{
	public HeaderEntry(String name, String value)
	{
		super(name, value);
	}

	/** Whether the field has the given name, ignoring case. */
	public boolean hasName(String name)
	{
		return isNamed(name);
	}
}
