package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The one ASN.1 DER buffer of the codec layer, used both ways.
 * <p>
 * As a writer (no-argument constructor) it collects encoded elements: {@link #write(byte[])}
 * appends bytes, {@link #wrap(int)} puts a tag and a definite length in front of everything
 * written so far, {@link #toByteArray()} returns the result. The written bytes always start at
 * offset 0 of {@link #getBuffer()}, so getOffset()/getStart() are 0 and getLength() equals getEnd().
 * <p>
 * As a reader (constructed over bytes) it is a cursor: the read methods take the element at the
 * cursor and move past it, remembering its tag ({@link #getTag()}) and header length.
 * {@link #openSequence()} enters a constructed element: this cursor moves to the start of its
 * content, and the returned stream covers just that content; closing the returned stream
 * ({@link #closeSequence()}) moves this cursor past the whole element.
 * <p>
 * DerWriter, DerWriter2, DerOutputStream, DerReader2, DerBuffer, DerEncoder, EncodeBuffer and
 * ProtocolBuffer are the same class under the names their callers use.
 * Malformed or truncated input raises {@link CodecException}.
 */
class DerStream
{
	static final int ERROR_DECODING = 446;

	/** Bytes written or read; the valid range is [start, end). */
	byte[] data;

	int start;

	int end;

	/** Read cursor. */
	int position;

	/** Tag of the element last read, opened, wrapped or appended (-1: none yet). */
	int tag = -1;

	/** Header (tag and length octets) length of that element. */
	int headerLength;

	/** The stream this one was opened from, and where that stream resumes on close. */
	private DerStream parent;

	private int parentResume;

	public DerStream()
	{
		data = new byte[64];
	}

	public DerStream( byte[] bytes )
	{
		this( bytes, 0, bytes.length );
	}

	public DerStream( byte[] bytes, int offset, int length )
	{
		data = bytes;
		start = offset;
		end = offset + length;
		position = offset;
	}

	// ------------------------------------------------------------------
	// Static helpers
	// ------------------------------------------------------------------

	/**
	 * Reads the header at pos: returns {tag, headerLength, contentLength} with contentLength -1
	 * for the indefinite form, or null when the header does not fit before limit.
	 */
	static int[] parseHeader( byte[] buf, int pos, int limit )
	{
		if ( pos >= limit )
			return null;
		int tagByte = buf[pos] & 0xff;
		int p = pos + 1;
		if ( ( tagByte & 0x1f ) == 0x1f )
		{
			// high tag number form: skip the continuation octets
			while ( true )
			{
				if ( p >= limit )
					return null;
				if ( ( buf[p++] & 0x80 ) == 0 )
					break;
			}
		}
		if ( p >= limit )
			return null;
		int first = buf[p++] & 0xff;
		int length;
		if ( first < 0x80 )
			length = first;
		else if ( first == 0x80 )
			length = -1;
		else
		{
			int count = first & 0x7f;
			if ( count > 4 )
				throw new CodecException( ERROR_DECODING, "Error decoding: length too long." );
			if ( p + count > limit )
				return null;
			length = 0;
			for ( int i = 0; i < count; i++ )
				length = ( length << 8 ) | ( buf[p++] & 0xff );
			if ( length < 0 )
				throw new CodecException( ERROR_DECODING, "Error decoding: invalid length." );
		}
		return new int[] { tagByte, p - pos, length };
	}

	/**
	 * Returns the offset just past the element at pos, following nested elements through the
	 * indefinite form, or -1 when the element does not end before limit.
	 */
	static int elementEnd( byte[] buf, int pos, int limit )
	{
		int[] h = parseHeader( buf, pos, limit );
		if ( h == null )
			return -1;
		int contentStart = pos + h[1];
		if ( h[2] >= 0 )
		{
			long e = (long) contentStart + h[2];
			return e > limit ? -1 : (int) e;
		}
		int eoc = endOfContents( buf, contentStart, limit );
		return eoc < 0 ? -1 : eoc + 2;
	}

	/** Offset of the end-of-contents octets closing indefinite content starting at pos, or -1. */
	static int endOfContents( byte[] buf, int pos, int limit )
	{
		while ( true )
		{
			if ( pos + 1 >= limit )
				return -1;
			if ( buf[pos] == 0 && buf[pos + 1] == 0 )
				return pos;
			pos = elementEnd( buf, pos, limit );
			if ( pos < 0 )
				return -1;
		}
	}

	/** DER length octets for a content length. */
	static byte[] lengthOctets( int length )
	{
		if ( length < 0x80 )
			return new byte[] { (byte) length };
		int count = length < 0x100 ? 1 : length < 0x10000 ? 2 : length < 0x1000000 ? 3 : 4;
		byte[] out = new byte[count + 1];
		out[0] = (byte) ( 0x80 | count );
		for ( int i = count; i > 0; i-- )
		{
			out[i] = (byte) length;
			length >>>= 8;
		}
		return out;
	}

	/** Content octets of an OBJECT IDENTIFIER in dotted form. */
	static byte[] encodeObjectId( String oid )
	{
		String[] parts = oid.trim().split( "\\." );
		if ( parts.length < 2 )
			throw new CodecException( ERROR_DECODING, "Invalid object identifier: " + oid );
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			BigInteger first = new BigInteger( parts[0] ).multiply( BigInteger.valueOf( 40 ) )
					.add( new BigInteger( parts[1] ) );
			writeBase128( out, first );
			for ( int i = 2; i < parts.length; i++ )
				writeBase128( out, new BigInteger( parts[i] ) );
		}
		catch ( NumberFormatException e )
		{
			throw new CodecException( ERROR_DECODING, "Invalid object identifier: " + oid );
		}
		return out.toByteArray();
	}

	private static void writeBase128( ByteArrayOutputStream out, BigInteger value )
	{
		if ( value.signum() < 0 )
			throw new CodecException( ERROR_DECODING, "Invalid object identifier arc: " + value );
		int groups = Math.max( 1, ( value.bitLength() + 6 ) / 7 );
		for ( int g = groups - 1; g >= 0; g-- )
		{
			int bits = value.shiftRight( 7 * g ).intValue() & 0x7f;
			out.write( g > 0 ? bits | 0x80 : bits );
		}
	}

	/** Dotted form of OBJECT IDENTIFIER content octets. */
	static String decodeObjectId( byte[] content )
	{
		if ( content.length == 0 || ( content[content.length - 1] & 0x80 ) != 0 )
			throw new CodecException( ERROR_DECODING, "Error decoding object identifier." );
		StringBuilder sb = new StringBuilder();
		BigInteger arc = BigInteger.ZERO;
		boolean first = true;
		for ( byte b : content )
		{
			arc = arc.shiftLeft( 7 ).or( BigInteger.valueOf( b & 0x7f ) );
			if ( ( b & 0x80 ) != 0 )
				continue;
			if ( first )
			{
				int top = arc.compareTo( BigInteger.valueOf( 80 ) ) >= 0 ? 2 : arc.intValue() / 40;
				sb.append( top ).append( '.' ).append( arc.subtract( BigInteger.valueOf( top * 40L ) ) );
				first = false;
			}
			else
				sb.append( '.' ).append( arc );
			arc = BigInteger.ZERO;
		}
		return sb.toString();
	}

	/** Minimal two's complement content octets of an INTEGER. */
	static byte[] integerOctets( long value )
	{
		return BigInteger.valueOf( value ).toByteArray();
	}

	// ------------------------------------------------------------------
	// Writing
	// ------------------------------------------------------------------

	private void ensure( int extra )
	{
		if ( end + extra > data.length )
			data = Arrays.copyOf( data, Math.max( data.length * 2, end + extra ) );
	}

	/** Appends raw bytes. */
	public void write( byte[] bytes )
	{
		write( bytes, 0, bytes.length );
	}

	/** Appends len raw bytes of buf from off. */
	public void write( byte[] buf, int off, int len )
	{
		ensure( len );
		System.arraycopy( buf, off, data, end, len );
		end += len;
	}

	/**
	 * Appends an element another stream has already encoded (its buffer, offset and length).
	 * The last argument is the caller's note about that element; the tag is taken from the
	 * element's first byte instead.
	 */
	public void write( byte[] buf, int off, int len, int note )
	{
		if ( len > 0 )
			tag = buf[off] & 0xff;
		write( buf, off, len );
	}

	/** Same as {@link #write(byte[], int, int, int)} with the tag first. */
	public void write( int elementTag, byte[] buf, int off, int len )
	{
		write( buf, off, len, elementTag );
	}

	public void writeEncoded( int elementTag, byte[] buf, int off, int len )
	{
		write( buf, off, len, elementTag );
	}

	public void append( byte[] buf, int off, int len, int note )
	{
		write( buf, off, len, note );
	}

	public void appendEncoded( byte[] buf, int off, int len, int note )
	{
		write( buf, off, len, note );
	}

	public void appendRaw( byte[] buf, int off, int len, int note )
	{
		write( buf, off, len, note );
	}

	public void writeRaw( byte[] buf, int off, int len, int note )
	{
		write( buf, off, len, note );
	}

	public void append( byte[] bytes )
	{
		write( bytes );
	}

	public void writeBytes( byte[] bytes )
	{
		write( bytes );
	}

	public void writeRaw( byte[] bytes )
	{
		write( bytes );
	}

	public void writeEncoded( byte[] bytes )
	{
		write( bytes );
	}

	/** Puts the header of a tag and the current length in front of all bytes written so far. */
	public void wrap( int elementTag )
	{
		byte[] len = lengthOctets( end - start );
		int h = 1 + len.length;
		ensure( h );
		System.arraycopy( data, start, data, start + h, end - start );
		data[start] = (byte) elementTag;
		System.arraycopy( len, 0, data, start + 1, len.length );
		end += h;
		tag = elementTag & 0xff;
		headerLength = h;
	}

	public void wrapWithTag( int elementTag )
	{
		wrap( elementTag );
	}

	public void wrapTag( int elementTag )
	{
		wrap( elementTag );
	}

	public void wrapInTag( int elementTag )
	{
		wrap( elementTag );
	}

	public void writeTag( int elementTag )
	{
		wrap( elementTag );
	}

	public void setTag( int elementTag )
	{
		wrap( elementTag );
	}

	public void closeWithTag( int elementTag )
	{
		wrap( elementTag );
	}

	public void applyTag( int elementTag )
	{
		wrap( elementTag );
	}

	public void setLengthBytes( int elementTag )
	{
		wrap( elementTag );
	}

	/** Appends one element: tag, length and content. */
	public void writeElement( byte[] content, int elementTag )
	{
		byte[] len = lengthOctets( content.length );
		ensure( 1 + len.length + content.length );
		data[end++] = (byte) elementTag;
		System.arraycopy( len, 0, data, end, len.length );
		end += len.length;
		System.arraycopy( content, 0, data, end, content.length );
		end += content.length;
		tag = elementTag & 0xff;
		headerLength = 1 + len.length;
	}

	/** Appends one element whose tag is given as class bits, constructed flag and number. */
	public void writeElement( int tagClass, boolean constructed, int tagNumber, byte[] content )
	{
		writeElement( content, ( tagClass & 0xc0 ) | ( constructed ? 0x20 : 0 ) | ( tagNumber & 0x1f ) );
	}

	public void writeValue( byte[] content, int elementTag )
	{
		writeElement( content, elementTag );
	}

	public void writeTagged( byte[] content, int elementTag )
	{
		writeElement( content, elementTag );
	}

	public void writeInteger( long value, int elementTag )
	{
		writeElement( integerOctets( value ), elementTag );
	}

	public void writeObjectId( String oid, int elementTag )
	{
		writeElement( encodeObjectId( oid ), elementTag );
	}

	/**
	 * Appends a value given as text: the dotted form for an OBJECT IDENTIFIER tag (6), UTF-8
	 * octets for any other tag.
	 */
	public void writeString( String value, int elementTag )
	{
		if ( ( elementTag & 0x1f ) == 6 && ( elementTag & 0x20 ) == 0 )
			writeObjectId( value, elementTag );
		else
			writeElement( value.getBytes( StandardCharsets.UTF_8 ), elementTag );
	}

	/** A copy of the bytes in the stream. */
	public byte[] toByteArray()
	{
		return Arrays.copyOfRange( data, start, end );
	}

	public byte[] toBytes()
	{
		return toByteArray();
	}

	public byte[] getEncoded()
	{
		return toByteArray();
	}

	/** The underlying array (valid from getOffset() for getLength() bytes). */
	public byte[] getBuffer()
	{
		return data;
	}

	public byte[] getData()
	{
		return data;
	}

	public byte[] getBytes()
	{
		return data;
	}

	public int getOffset()
	{
		return start;
	}

	public int getStart()
	{
		return start;
	}

	public int getLength()
	{
		return end - start;
	}

	public int getCount()
	{
		return end - start;
	}

	/** End of the valid range; equals getLength() for a writer, whose bytes start at 0. */
	public int getEnd()
	{
		return end;
	}

	public int getLimit()
	{
		return end;
	}

	public int getPosition()
	{
		return position;
	}

	/** Tag of the element last read, opened, wrapped or appended. */
	public int getTag()
	{
		return tag;
	}

	public int lastTag()
	{
		return tag;
	}

	public int getTagInfo()
	{
		return tag;
	}

	public int getFlags()
	{
		return tag;
	}

	public int getMark()
	{
		return tag;
	}

	public int getEncodingFlags()
	{
		return tag;
	}

	public int getTagClass()
	{
		return tag & 0xc0;
	}

	public boolean getConstructed()
	{
		return ( tag & 0x20 ) != 0;
	}

	public int getTagNumber()
	{
		return tag & 0x1f;
	}

	public int getHeaderLength()
	{
		return headerLength;
	}

	/**
	 * Content of the last element: for a writer, what was written before the last wrap; for a
	 * stream opened on an element, that element's content.
	 */
	public byte[] getContent()
	{
		return Arrays.copyOfRange( data, start + ( parent == null ? headerLength : 0 ), end );
	}

	// ------------------------------------------------------------------
	// Reading
	// ------------------------------------------------------------------

	public boolean hasMore()
	{
		return position < end;
	}

	public boolean atEnd()
	{
		return position >= end;
	}

	public boolean isAtEnd()
	{
		return atEnd();
	}

	public boolean isEnd()
	{
		return atEnd();
	}

	/** Tag of the element at the cursor, or -1 at the end. */
	public int peekTag()
	{
		return position < end ? data[position] & 0xff : -1;
	}

	public int nextTag()
	{
		return peekTag();
	}

	/** Reads the header at the cursor; returns {contentStart, contentEnd, elementEnd}. */
	private int[] readElementHeader()
	{
		int[] h = parseHeader( data, position, end );
		if ( h == null )
			throw new CodecException( ERROR_DECODING, "Error decoding: data ends inside an element header." );
		int contentStart = position + h[1];
		int contentEnd;
		int elementEnd;
		if ( h[2] >= 0 )
		{
			if ( (long) contentStart + h[2] > end )
				throw new CodecException( ERROR_DECODING, "Error decoding: element length exceeds the data." );
			contentEnd = elementEnd = contentStart + h[2];
		}
		else
		{
			contentEnd = endOfContents( data, contentStart, end );
			if ( contentEnd < 0 )
				throw new CodecException( ERROR_DECODING, "Error decoding: missing end-of-contents." );
			elementEnd = contentEnd + 2;
		}
		tag = h[0];
		headerLength = h[1];
		return new int[] { contentStart, contentEnd, elementEnd };
	}

	/**
	 * Enters the constructed element at the cursor: moves this cursor to its content and returns
	 * a stream over that content; closing that stream moves this cursor past the element.
	 */
	public DerStream openSequence()
	{
		int[] r = readElementHeader();
		DerStream nested = new DerStream( data, r[0], r[1] - r[0] );
		nested.tag = tag;
		nested.headerLength = headerLength;
		nested.parent = this;
		nested.parentResume = r[2];
		position = r[0];
		return nested;
	}

	public DerStream readSequence()
	{
		return openSequence();
	}

	public DerStream readNested()
	{
		return openSequence();
	}

	public DerStream openNested()
	{
		return openSequence();
	}

	public DerStream openConstructed()
	{
		return openSequence();
	}

	public DerStream readConstructed()
	{
		return openSequence();
	}

	public DerStream enterSequence()
	{
		return openSequence();
	}

	public DerStream readHeader()
	{
		return openSequence();
	}

	public DerStream skipHeader()
	{
		return openSequence();
	}

	/** Leaves a stream opened with openSequence(): the parent continues after the element. */
	public void closeSequence()
	{
		if ( parent != null )
			parent.position = parentResume;
		position = end;
	}

	public void closeConstructed()
	{
		closeSequence();
	}

	public void endConstructed()
	{
		closeSequence();
	}

	public void closeNested()
	{
		closeSequence();
	}

	public void endNested()
	{
		closeSequence();
	}

	public void finish()
	{
		closeSequence();
	}

	/** Reads the element at the cursor and returns its content. */
	public byte[] readContent()
	{
		int[] r = readElementHeader();
		position = r[2];
		return Arrays.copyOfRange( data, r[0], r[1] );
	}

	public byte[] readContents()
	{
		return readContent();
	}

	public byte[] readNext()
	{
		return readContent();
	}

	public byte[] readValue()
	{
		return readContent();
	}

	public byte[] readOctets()
	{
		return readContent();
	}

	/** Moves the cursor past the element at it. */
	public void skip()
	{
		readContent();
	}

	public void skipElement()
	{
		readContent();
	}

	/** Reads the complete encoding (header included) of the element at the cursor. */
	public byte[] readElement()
	{
		int from = position;
		int[] r = readElementHeader();
		position = r[2];
		return Arrays.copyOfRange( data, from, r[2] );
	}

	/** Reads an INTEGER that fits an int. */
	public int readInteger()
	{
		byte[] c = readContent();
		if ( c.length == 0 || c.length > 4 )
			throw new CodecException( ERROR_DECODING, "Error decoding: integer out of range." );
		return new BigInteger( c ).intValue();
	}

	public int readVersion()
	{
		return readInteger();
	}

	public String readObjectId()
	{
		return decodeObjectId( readContent() );
	}

	/** Reads the optional parameters element of an algorithm identifier: its encoding, or null. */
	public byte[] readParameters()
	{
		return hasMore() ? readElement() : null;
	}

	/** Reads the content of the element at the cursor as UTF-8 text. */
	public String readText()
	{
		return new String( readContent(), StandardCharsets.UTF_8 );
	}

	/** Reads an element written by {@link #writeString}: dotted form for an OBJECT IDENTIFIER. */
	public String readString()
	{
		return peekTag() == 6 ? readObjectId() : readText();
	}
}
