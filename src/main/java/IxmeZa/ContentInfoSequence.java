/*
 * DER SEQUENCE (tag 48) of Pkcs7Parser elements, written in list order through DerWriter2.
 */
package IxmeZa;

class ContentInfoSequence extends SequenceOfBase {
	public ContentInfoSequence() {
		this.tag = 48;
	}

	@Override
	public void encode(DerStream out) throws AuthenticationException {
		DerWriter2 coder = new DerWriter2();

		// An element that is not a Pkcs7Parser raises AuthenticationException 222 before out
		// receives any bytes.
		for (int i = 0; i < this.elements.size(); i++) {
			if (!(this.elements.get(i) instanceof Pkcs7Parser)) {
				throw new AuthenticationException(222, "Type validation error in ContentInfos.");
			}

			((Pkcs7Parser) this.elements.get(i)).writeTo(coder);
		}

		coder.wrapWithTag(this.tag);
		out.write(coder.toByteArray());
	}

	@Override
	protected TlvElement createElement() {
		return new Pkcs7Parser();
	}
}
