/*
 * DER SEQUENCE (tag 48) of two DerValues, encoded in order under the tag; decodeContent reads them
 * in the same order and returns early at the first field not decoded.
 */
package IxmeZa;

class PairType extends DerSequence {
	DerValue f1 = new DerValue();
	DerValue f2 = new DerValue();

	public PairType() {
		tag = 48;
	}

	@Override
	public void encode(DerStream out) throws QbException {
		DerBuffer content = new DerBuffer();
		f1.encode(content);
		f2.encode(content);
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

		return finishDecode(buffer, i);
	}
}
