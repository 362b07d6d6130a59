package IxmeZa;

/**
 * The message a MimePart was read from: it supplies the part's defaults and its content, which
 * is decoded only when first asked for (resolve).
 */
interface MimePartSource
{
	/** The charset of parts that name none. */
	String getDefaultCharset();

	/** The transfer encoding index (MimePart's table) of parts that name none, or -1. */
	int getDefaultEncodingIndex();

	/**
	 * Fills in the part's content from the message (part.offset and part.size locate its encoded
	 * body); all is true when the caller needs the whole part rather than only its content.
	 */
	void resolve(MimePart part, boolean all);

	/** Whether file names read from the message are made safe to use as local file names. */
	boolean sanitizesFileNames();

	/** Whether a boundary parameter is written without quotes. */
	boolean usesUnquotedBoundary();
}
