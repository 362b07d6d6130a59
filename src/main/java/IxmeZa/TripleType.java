/*
 * DER SEQUENCE (tag 48) of a DerElement, a LengthPrefixedStub and an IntegerSequenceEntry, encoded
 * in that order under the tag. decodeContent reads them in the same order, returns the offset
 * reached as soon as a field is not decoded, and calls finishDecode only after all three.
 */
package IxmeZa;

class TripleType extends DerSequence {
	DerElement f1 = new DerElement();
	LengthPrefixedStub f2 = new LengthPrefixedStub();
	IntegerSequenceEntry f3 = new IntegerSequenceEntry();

	public TripleType() {
		tag = 48;
	}

	@Override
	public void encode(DerStream out) throws QbException {
		DerBuffer content = new DerBuffer();
		f1.encode(content);
		f2.encode(content);
		f3.encode(content);
		content.wrap(tag);

		out.write(content.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] buffer, int start) {
		int i = f1.decode(buffer, start);
		if (!f1.decoded) {
			return i;
		}

		i = f2.decode(buffer, i);
		if (!f2.decoded) {
			return i;
		}

		i = f3.decode(buffer, i);
		if (!f3.decoded) {
			return i;
		}

		return finishDecode(buffer, i);
	}
}
