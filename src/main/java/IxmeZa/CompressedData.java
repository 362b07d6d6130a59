package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * CMS CompressedData ::= SEQUENCE { version, compressionAlgorithm AlgorithmIdentifier,
 * encapContentInfo } (RFC 3274). The encapsulated octets are ZLIB data; once decoded they are
 * inflated into {@link #value} and written to the context, if any.
 */
class CompressedData extends Asn1Node
{
	VersionField version = new VersionField();

	AlgorithmIdentifier compressionAlgorithm = new AlgorithmIdentifier();

	ContentInfo encapContentInfo;

	private final ByteWriter2 context;

	private final ByteArrayOutputStream compressed = new ByteArrayOutputStream();

	public CompressedData()
	{
		this( null );
	}

	public CompressedData( ByteWriter2 context )
	{
		tag = 0x30;
		this.context = context;
		encapContentInfo = new ContentInfo( new ByteWriter2()
		{
			public void write( byte[] buf, int off, int len )
			{
				compressed.write( buf, off, len );
			}
		} );
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		version.encode( body );
		compressionAlgorithm.encode( body );
		encapContentInfo.encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		offset = version.decode( buffer, offset );
		if ( !version.decoded )
			return offset;
		offset = compressionAlgorithm.decode( buffer, offset );
		if ( !compressionAlgorithm.decoded )
			return offset;
		compressed.reset();
		offset = encapContentInfo.decode( buffer, offset );
		if ( !encapContentInfo.decoded )
			return offset;
		value = inflate( compressed.toByteArray() );
		if ( context != null )
			context.write( value, 0, value.length );
		return finishDecode( buffer, offset );
	}

	private static byte[] inflate( byte[] data )
	{
		Inflater inflater = new Inflater();
		inflater.setInput( data );
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		try
		{
			while ( !inflater.finished() )
			{
				int n = inflater.inflate( chunk );
				if ( n == 0 && ( inflater.needsInput() || inflater.needsDictionary() ) )
					break;
				out.write( chunk, 0, n );
			}
		}
		catch ( DataFormatException e )
		{
			throw new CodecException( DerStream.ERROR_DECODING, "Error decoding compressed content: " + e.getMessage() );
		}
		finally
		{
			inflater.end();
		}
		return out.toByteArray();
	}
}
