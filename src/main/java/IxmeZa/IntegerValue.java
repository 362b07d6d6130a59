/*
 * ASN.1 INTEGER (tag 2) held in an int; decoding rejects more than 4 content bytes.
 */
package IxmeZa;

class IntegerValue extends Asn1Value {
	int value;

	public IntegerValue() {
		tag = 2;
	}

	@Override
	public void encode(DerStream out) throws PosException {
		out.writeInteger(value, tag);
	}

	@Override
	protected void decodeValue() {
		if (contentLength > 4) {
			throw new PosException(446, "Error decoding.");
		}

		// Starting from -1 when the top bit is set sign-extends the value: bytes FF 7F give -1 and
		// then -129.
		value = ((content[0] & 0x80) != 0) ? -1 : 0;
		for (int i = 0; i < contentLength; i++) {
			value = (value << 8) | (content[i] & 0xff);
		}
	}
}
