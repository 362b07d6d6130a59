package IxmeZa;

/**
 * Line and part separators of MIME messages.
 */
final class MimeConstants
{
	private MimeConstants()
	{
	}

	/** Line break. */
	static final String CRLF = "\r\n";

	/** Ends the body of a part; the boundary delimiter line follows it. */
	static final String PART_BREAK = "\r\n";
}
