package IxmeZa;

import java.util.Vector;

/**
 * Base of SEQUENCE OF and SET OF types: a list of elements of one type. Subclasses set the tag
 * (0x30 or 0x31) and return a fresh element from {@link #createElement()}; decoding creates one per
 * component found, encoding writes them in list order.
 * <p>
 * The list is reachable as elements, items or components (one list). AbstractSetType,
 * Asn1ListBase, SetOfBase, Asn1Collection, EncodableCollection, SetTypeBase, Asn1SequenceOf,
 * DerSequenceOf, DerCollection and Asn1AttributeSet are this class under the names their
 * callers use.
 */
class SequenceOfBase extends Asn1Node
{
	final Vector elements = new Vector();

	final Vector items = elements;

	final Vector components = elements;

	public SequenceOfBase()
	{
		tag = 0x30;
	}

	/** Appends an element to the list. */
	public void add( Asn1Node element )
	{
		elements.add( element );
	}

	/** Includes the list (written under its tag) or leaves it out. */
	public void setImplicit( boolean include )
	{
		setPresent( include );
	}

	/** A new, empty element of the listed type. */
	protected Asn1Node createElement()
	{
		return new Asn1Node();
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		for ( int i = 0; i < elements.size(); i++ )
			( (Asn1Node) elements.get( i ) ).encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		elements.clear();
		int contentEnd = startOffset + headerLength + contentLength;
		while ( indefiniteLength ? offset + 1 < buffer.length && ( buffer[offset] != 0 || buffer[offset + 1] != 0 )
				: offset < contentEnd )
		{
			Asn1Node element = createElement();
			offset = element.decode( buffer, offset );
			if ( !element.decoded )
				return offset;
			elements.add( element );
		}
		return finishDecode( buffer, offset );
	}
}
