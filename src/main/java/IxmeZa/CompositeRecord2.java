package IxmeZa;

class CompositeRecord2 extends Asn1Node {

	//
	// Private data members
	//
	
	/**
	 * The first element of the sequence.
	 */
	RecordHeader header;
	
	/**
	 * The second element of the sequence.
	 */
	RecordBody body;
	
	/**
	 * The third element of the sequence.
	 */
	RecordTrailer trailer;
	
	/**
	 * The fourth element of the sequence.
	 */
	RecordFooter footer;
	
	//
	// Constructors/Initializers
	//
	
	public CompositeRecord2() {
		super();
		tag = 48;
		header = new RecordHeader();
		body = new RecordBody();
		trailer = new RecordTrailer();
		footer = new RecordFooter();
	}

	//
	// Instance methods
	//

	@Override
	public void encode(DerOutputStream out) throws ValidationException {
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
		if (!header.present) return i;
		i = body.decode(encoded, i);
		if (!body.present) return i;
		i = trailer.decode(encoded, i);
		if (!trailer.present) return i;
		i = footer.decode(encoded, i);
		if (!footer.present) return i;
		return finishDecode(encoded, i);
	}

}
