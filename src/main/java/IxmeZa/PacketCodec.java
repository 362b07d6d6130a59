/*
 * Holds a header and a body DerElement under tag 0x30, the DER SEQUENCE tag. encode writes them in
 * that order and wraps the result; decodeContent reads them back in the same order.
 */
package IxmeZa;

class PacketCodec extends Asn1Value
{
	DerElement headerCodec;
	DerElement bodyCodec;


	public PacketCodec()
	{
		headerCodec = new DerElement();
		bodyCodec = new DerElement();
		this.tag = 0x30;
	}

	@Override
	public void encode(DerStream dw)
		throws PosException
	{
		DerWriter s = new DerWriter();
		headerCodec.encodeTo(s);
		bodyCodec.encodeTo(s);
		s.wrap(tag);
		dw.write(s.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] ba, int pos)
	{
		int lastPos;

		// decode header
		lastPos = headerCodec.decode(ba, pos);
		// Stops at the first part that fails and returns its position; decodeRemaining runs only
		// after both parts decode.
		if (!headerCodec.decoded)
			return (lastPos);

		// decode body
		lastPos = bodyCodec.decode(ba, lastPos);
		if (!bodyCodec.decoded)
			return (lastPos);

		// decode the remaining content
		return (decodeRemaining(ba, lastPos));
	}
}
