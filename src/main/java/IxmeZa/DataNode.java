package IxmeZa;

import java.io.ByteArrayOutputStream;

/**
 * The octets of CMS content: an OCTET STRING, or its implicitly tagged form ([0] in
 * EncryptedContentInfo), primitive or constructed from OCTET STRING segments (BER). The decoded
 * octets are kept in {@link #value} and, when a sink was given, also written to it.
 */
class DataNode extends Asn1Node
{
	private ByteWriter2 sink;

	public DataNode()
	{
		tag = 4;
	}

	public DataNode( ByteWriter2 sink )
	{
		this();
		this.sink = sink;
	}

	@Override
	protected void decodeValue()
	{
		if ( ( decodedTag & 0x20 ) == 0 )
			value = content;
		else
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			collectSegments( content, 0, content.length, out );
			value = out.toByteArray();
		}
		if ( sink != null )
			sink.write( value, 0, value.length );
	}

	private static void collectSegments( byte[] buf, int pos, int limit, ByteArrayOutputStream out )
	{
		while ( pos < limit )
		{
			if ( buf[pos] == 0 && pos + 1 < limit && buf[pos + 1] == 0 )
				return; // end-of-contents of an indefinite segment
			int[] h = DerStream.parseHeader( buf, pos, limit );
			int end = DerStream.elementEnd( buf, pos, limit );
			if ( h == null || end < 0 )
				throw new CodecException( DerStream.ERROR_DECODING, "Error decoding: truncated OCTET STRING segment." );
			int start = pos + h[1];
			if ( ( h[0] & 0x20 ) != 0 )
				collectSegments( buf, start, h[2] < 0 ? end - 2 : end, out );
			else
				out.write( buf, start, end - start );
			pos = end;
		}
	}

	@Override
	public void encode( DerStream out )
	{
		out.writeElement( value != null ? value : new byte[0], tag );
	}
}
