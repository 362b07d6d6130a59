package IxmeZa;

/**
 * Implements a {@link TlvElement} for parsing the sequence
 *
 * <PRE>
 *  ContentInfo ::= SEQUENCE {
 *  contentType ContentType,
 *  content[0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
 *
 * </PRE>
 * <P>
 * Supports content types of Enveloped-data, Signed-data, Data, Compressed-data
 * and Encrypted-data.
 */
class Pkcs7Parser extends TlvElement {
	FilterBase transactionParser = new FilterBase();
	LengthPrefixedStream contentReader = new LengthPrefixedStream(160);
	private ByteWriter2 context;

	/**
	 * Creates a <B>ContentInfo</B> parser with the specified application
	 * context.
	 * 
	 * @param context
	 *            The shared application context
	 */
	public Pkcs7Parser(ByteWriter2 context) {
		this.context = context;
		tag = 48;
	}

	/** Creates a <B>ContentInfo</B> parser. */
	public Pkcs7Parser() {
		tag = 48;
	}

	/* Marshals the 'contentInfo' sequence to a DER encoding */
	@Override
	public void encode(DerStream encoding) throws AuthenticationException {
		DerWriter2 encoder = new DerWriter2();
		transactionParser.encode(encoder);
		if (contentReader.isPresent())
			contentReader.encode(encoder);
		encoder.wrap(tag);
		encoding.write(encoder.toByteArray());
	}

	/** @exclude */
	@Override
	protected int decodeContent(byte[] input, int index) {
		index = transactionParser.decode(input, index);
		if (!transactionParser.decoded)
			return index;
		int transactionEnd = transactionParser.headerLength + transactionParser.contentLength;
		if (indefiniteLength) {
			// The content is indefinite length
			if (index + 1 >= input.length)
				return index;
			if (byteAt(input, index) == 0 && byteAt(input, index + 1) == 0)
				contentReader.setPresent(false);
		} else if (transactionEnd >= contentLength)
			contentReader.setPresent(false);
		if (contentReader.isPresent() == true) {
			// Found the data. Decode it, then skip the end-of-sequence tag
			if (transactionParser.oid.equals("1.2.840.113549.1.7.3"))
				index = contentReader.decodeContent(input, index, new EnvelopedData(context));
			else if (transactionParser.oid.equals("1.2.840.113549.1.7.2"))
				index = contentReader.decodeContent(input, index, new SignedData(context));
			else if (transactionParser.oid.equals("1.2.840.113549.1.7.1"))
				index = contentReader.decodeContent(input, index, new DataContent(context));
			else if (transactionParser.oid.equals("1.2.840.113549.1.9.16.1.9"))
				index = contentReader
						.decodeContent(input, index, new CompressedData(context));
			else if (transactionParser.oid.equals("1.2.840.113549.1.7.6"))
				index = contentReader.decodeContent(input, index, new EncryptedData());
			else
				throw new AuthenticationException(224,
						"Unrecognized Content-Type object identifier "
								+ transactionParser.oid);
		}
		if (contentReader.isPresent() == false || contentReader.decoded != false)
			index = skipEndOfContents(input, index);
		return index;
	}
}
