package IxmeZa;

class CompositeRecord2 extends Asn1Node {

	//
	// Private data members
	//
	
	/**
	 * The first element of the sequence.
	 */
	Asn1Node header;
	
	/**
	 * The second element of the sequence.
	 */
	Asn1Node body;
	
	/**
	 * The third element of the sequence.
	 */
	Asn1Node trailer;
	
	/**
	 * The fourth element of the sequence.
	 */
	Asn1Node footer;
	
	//
	// Constructors/Initializers
	//
	
	public CompositeRecord2() {
		super();
		tag = 48;
		header = new Asn1Node();
		body = new Asn1Node();
		trailer = new Asn1Node();
		footer = new Asn1Node();
	}

	//
	// Instance methods
	//

	@Override
	public void encode(DerStream out) throws ValidationException {
		DerOutputStream temp  = new DerOutputStream();
		header.encode(temp);
		body.encode(temp);
		trailer.encode(temp);
		footer.encode(temp);
		temp.wrap(tag);
		out.write(temp.toByteArray());
	}

	// Decodes the elements in order and stops at the first one that is absent.
	@Override
	protected int decodeContent(byte[] encoded, int offset) {
		int i = header.decode(encoded, offset);
		if (!header.decoded) return i;
		i = body.decode(encoded, i);
		if (!body.decoded) return i;
		i = trailer.decode(encoded, i);
		if (!trailer.decoded) return i;
		i = footer.decode(encoded, i);
		if (!footer.decoded) return i;
		return finishDecode(encoded, i);
	}

}
