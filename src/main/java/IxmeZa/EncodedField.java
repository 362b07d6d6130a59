/*
 * Holds an ASN.1 primitive text value: encode writes the string's bytes under the current tag, and
 * decoding converts the content back and adopts the decoded tag.
 */
package IxmeZa;

class EncodedField extends Asn1Value {
	
	String encodedValue = "";
	
	public EncodedField() {
		tag = 0x17;
		setConstructed(false);
	}

	@Override
	public void encode(DerStream s) throws PosException {
		s.writeValue(ByteUtil.toBytes(encodedValue), tag);
	}

	@Override
	protected void decodeValue() {
		encodedValue = ByteUtil.fromBytes(content);
		tag = decodedTag;
	}
}
