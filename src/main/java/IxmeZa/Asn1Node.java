package IxmeZa;

import java.util.Arrays;

/**
 * Base of every ASN.1 element of the codec layer. On its own it is an element of any type: decoding
 * keeps the tag and the content octets, encoding writes them back.
 * <p>
 * Encoding: {@link #encode(DerStream)} (subclasses override it; encodeTo, writeTo, serialize and
 * write are the same call).
 * <p>
 * Decoding from a byte array: {@link #decode(byte[], int)} reads the header at the offset and hands
 * the content to {@link #decodeContent(byte[], int)}; constructed types override that hook, decode
 * their components in turn and end with {@link #finishDecode(byte[], int)}, which checks the end of
 * the content and sets {@link #decoded}. The default hook keeps the content octets and calls
 * {@link #decodeValue()}, the hook of primitive types. When the array ends before the element does,
 * decode returns without setting {@link #decoded}, so the caller can stop and try again once more
 * bytes have arrived.
 * <p>
 * Decoding from a {@link DerStream}: {@link #decode(DerStream)} decodes the element at the
 * stream's cursor and moves past it; there a truncated element raises {@link CodecException}.
 * <p>
 * TlvElement, DerElement, Asn1Value, Asn1Object, Asn1Element, CodecElement, the SEQUENCE and CHOICE
 * bases and the primitive bases are this class under the names their callers use.
 */
class Asn1Node
{
	/** Tag written by encode (-1: the tag that was decoded). */
	int tag = -1;

	/** Tag found by the last decode. */
	int decodedTag = -1;

	/** Set once the element has been decoded completely. */
	boolean decoded;

	/** Whether an OPTIONAL element is there (to encode, or as found by the decoding parent). */
	boolean present = true;

	/** Whether the decoded element used the indefinite length form. */
	boolean indefiniteLength;

	/** Offset of the decoded element in its array, header length, content length and end. */
	int startOffset;

	int headerLength;

	int contentLength;

	int endOffset;

	/** Content octets: kept by the default decode, written by the default encode. */
	byte[] content;

	/** Value octets of a primitive (the content, unless a subclass holds a typed value). */
	byte[] value;

	// ------------------------------------------------------------------
	// Encoding
	// ------------------------------------------------------------------

	/** Writes the element: tag, length and content. */
	public void encode( DerStream out )
	{
		byte[] c = content != null ? content : value != null ? value : new byte[0];
		out.writeElement( c, tag >= 0 ? tag : decodedTag );
	}

	/** The element's DER encoding. */
	public byte[] toBytes()
	{
		DerStream out = new DerStream();
		encode( out );
		return out.toByteArray();
	}

	public final void encodeTo( DerStream out )
	{
		encode( out );
	}

	public final void writeTo( DerStream out )
	{
		encode( out );
	}

	public final void serialize( DerStream out )
	{
		encode( out );
	}

	public final void write( DerStream out )
	{
		encode( out );
	}

	// ------------------------------------------------------------------
	// Decoding from a byte array
	// ------------------------------------------------------------------

	/**
	 * Decodes the element starting at offset. Returns the offset after it once {@link #decoded}
	 * is set; while the array ends too early, returns without setting it.
	 */
	public int decode( byte[] buffer, int offset )
	{
		decoded = false;
		int[] h = DerStream.parseHeader( buffer, offset, buffer.length );
		if ( h == null )
			return offset;
		startOffset = offset;
		decodedTag = h[0];
		headerLength = h[1];
		indefiniteLength = h[2] < 0;
		contentLength = indefiniteLength ? 0 : h[2];
		return decodeContent( buffer, offset + headerLength );
	}

	public final int parse( byte[] buffer, int offset )
	{
		return decode( buffer, offset );
	}

	public final int decodeFrom( byte[] buffer, int offset )
	{
		return decode( buffer, offset );
	}

	public final int decodeAt( byte[] buffer, int offset )
	{
		return decode( buffer, offset );
	}

	/**
	 * Decodes the content, which starts at offset; returns the offset reached. Constructed types
	 * override this and end with {@link #finishDecode(byte[], int)}. This default keeps the content
	 * octets and calls {@link #decodeValue()}.
	 */
	protected int decodeContent( byte[] buffer, int offset )
	{
		int contentEnd;
		if ( indefiniteLength )
		{
			contentEnd = DerStream.endOfContents( buffer, offset, buffer.length );
			if ( contentEnd < 0 )
				return offset;
			contentLength = contentEnd - offset;
		}
		else
		{
			contentEnd = offset + contentLength;
			if ( contentEnd > buffer.length )
				return offset;
		}
		content = Arrays.copyOfRange( buffer, offset, contentEnd );
		decodeValue();
		return finishDecode( buffer, contentEnd );
	}

	/** Turns {@link #content} into the typed value of a primitive. */
	protected void decodeValue()
	{
		value = content;
	}

	/**
	 * Ends the decoding of the content at offset: skips the end-of-contents octets of the indefinite
	 * form, or checks the components stayed inside the definite length, then sets {@link #decoded}.
	 */
	protected int finishDecode( byte[] buffer, int offset )
	{
		if ( indefiniteLength )
		{
			if ( offset + 2 > buffer.length )
				return offset;
			if ( buffer[offset] != 0 || buffer[offset + 1] != 0 )
				throw new CodecException( DerStream.ERROR_DECODING, "Error decoding: end-of-contents expected." );
			offset += 2;
		}
		else
		{
			int end = startOffset + headerLength + contentLength;
			if ( offset > end )
				throw new CodecException( DerStream.ERROR_DECODING, "Error decoding: component runs past the end of its sequence." );
			offset = end;
		}
		endOffset = offset;
		decoded = true;
		present = true;
		return offset;
	}

	protected final int finish( byte[] buffer, int offset )
	{
		return finishDecode( buffer, offset );
	}

	protected final int endDecode( byte[] buffer, int offset )
	{
		return finishDecode( buffer, offset );
	}

	protected final int decodeTail( byte[] buffer, int offset )
	{
		return finishDecode( buffer, offset );
	}

	protected final int decodeEnd( byte[] buffer, int offset )
	{
		return finishDecode( buffer, offset );
	}

	protected final int decodeRemainder( byte[] buffer, int offset )
	{
		return finishDecode( buffer, offset );
	}

	protected final int decodeRemaining( byte[] buffer, int offset )
	{
		return finishDecode( buffer, offset );
	}

	protected final int parseTrailing( byte[] buffer, int offset )
	{
		return finishDecode( buffer, offset );
	}

	protected final int skipEndOfContents( byte[] buffer, int offset )
	{
		return finishDecode( buffer, offset );
	}

	/** Tag at offset, or -1 past the end of the array. */
	public int peekTag( byte[] buffer, int offset )
	{
		return offset < buffer.length ? buffer[offset] & 0xff : -1;
	}

	public final int readTag( byte[] buffer, int offset )
	{
		return peekTag( buffer, offset );
	}

	/** Byte at offset, unsigned (-1 past the end). */
	public final int byteAt( byte[] buffer, int offset )
	{
		return peekTag( buffer, offset );
	}

	// ------------------------------------------------------------------
	// Decoding from a stream
	// ------------------------------------------------------------------

	/** Decodes the element at the stream's cursor and moves the cursor past it. */
	public void decode( DerStream in )
	{
		int end = decode( in.data, in.position );
		if ( !decoded || end > in.end )
			throw new CodecException( DerStream.ERROR_DECODING, "Error decoding: element is truncated." );
		in.position = end;
		in.tag = decodedTag;
		in.headerLength = headerLength;
	}

	public final void read( DerStream in )
	{
		decode( in );
	}

	public final void deserialize( DerStream in )
	{
		decode( in );
	}

	/**
	 * Checks the element a stream was opened on (see {@link DerStream#openSequence()}) has this
	 * element's tag.
	 */
	protected void readHeader( DerStream in )
	{
		decodedTag = in.getTag();
		headerLength = in.getHeaderLength();
		contentLength = in.getLength();
		if ( tag >= 0 && decodedTag != tag )
			throw new CodecException( DerStream.ERROR_DECODING, "Error decoding: expected tag " + tag + ", found " + decodedTag + "." );
	}

	protected final void checkHeader( DerStream in )
	{
		readHeader( in );
	}

	protected final void checkTag( DerStream in )
	{
		readHeader( in );
	}

	protected final void readTag( DerStream in )
	{
		readHeader( in );
	}

	/** Marks an element decoded by hand from a stream, with the tag the stream read last. */
	protected void readEnd( DerStream in )
	{
		decodedTag = in.getTag();
		decoded = true;
		present = true;
	}

	// ------------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------------

	public void setTag( int tag )
	{
		this.tag = tag;
	}

	/** Sets or clears the constructed bit of the tag. */
	public void setConstructed( boolean constructed )
	{
		tag = constructed ? tag | 0x20 : tag & ~0x20;
	}

	public void setPresent( boolean present )
	{
		this.present = present;
	}

	public boolean isPresent()
	{
		return present;
	}
}
