package IxmeZa;

/** Collects the content lines of an iCalendar object (CRLF line ends, RFC 5545). */
class IcalBuilder
{
	private final StringBuilder text = new StringBuilder();

	/** Appends one content line, folded at 75 octets as RFC 5545 3.1 requires. */
	public void appendLine(String line)
	{
		int lineOctets = 0;
		for (int i = 0; i < line.length(); )
		{
			int cp = line.codePointAt(i);
			int octets = cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 4;
			if (lineOctets + octets > 75)
			{
				text.append("\r\n ");
				lineOctets = 1;
			}
			text.appendCodePoint(cp);
			lineOctets += octets;
			i += Character.charCount(cp);
		}
		text.append("\r\n");
	}

	public String toText()
	{
		return text.toString();
	}

	public String toString()
	{
		return toText();
	}
}
