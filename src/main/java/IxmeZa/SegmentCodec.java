/*
 * Encodes and decodes a sequence of three child nodes in fixed order. Encoding writes the children
 * into a scratch stream and then emits those bytes under this object's tag. Decoding reads the
 * children from a nested stream and finishes that stream afterward.
 */
package IxmeZa;

class SegmentCodec extends Asn1Sequence {
	
	Asn1Node prefix = new Asn1Node();
	Asn1Node body = new Asn1Node();
	Asn1Node suffix = new Asn1Node();
	
	public SegmentCodec() {
		tag = 0x30; 
	}

	@Override
	public void encode(DerStream s) throws FirewallException {
		DerStream t = new DerStream();
		prefix.encode(t);
		body.encode(t);
		suffix.encode(t);
		t.setTag(tag);
		s.write(t.getBytes(), t.getOffset(), 
			t.getLength(), t.getTag());
	}

	@Override
	public void decode(DerStream s) throws FirewallException {
		DerStream t = s.readNested();
		readHeader(t);
		prefix.decode(t);
		body.decode(t);
		suffix.decode(t);
		t.finish();
	}

}
