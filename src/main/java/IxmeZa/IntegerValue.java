package IxmeZa;

class IntegerValue extends Asn1Value {
	int value;

	public IntegerValue() {
		typeTag = 2;
	}

	@Override
	public void writeTo(DerWriter out) throws PosException {
		out.writeInteger(value, typeTag);
	}

	@Override
	protected void parseContent() {
		if (contentLength > 4) {
			throw new PosException(446, "Error decoding.");
		}

		value = ((content[0] & 0x80) != 0) ? -1 : 0;
		for (int i = 0; i < contentLength; i++) {
			value = (value << 8) | (content[i] & 0xff);
		}
	}
}
