/*
 * Encodes and decodes a record as a DER SEQUENCE (tag 48). The alt and main segments are always
 * present and the optional segment only when flagged, in the same order in both directions.
 */
package IxmeZa;

class RecordSerializer extends SerializableBase {
	AltSegmentCodec altSegment = new AltSegmentCodec();
	MainSegmentCodec mainSegment = new MainSegmentCodec();
	OptionalSegmentCodec optionalSegment = new OptionalSegmentCodec();

	public RecordSerializer() {
		tag = 48;
	}

	@Override
	public void encode(DerStream out) throws ProviderException {
		ProtocolBuffer content = new ProtocolBuffer();
		altSegment.serialize(content);
		mainSegment.serialize(content);
		if (optionalSegment.isPresent())
			optionalSegment.serialize(content);
		content.setTag(tag);
		out.append(content.getData(), content.getStart(), content.getEnd(), content.getTag());
	}

	@Override
	public void decode(DerStream in) throws ProviderException {
		DerStream nested = in.readNested();
		readHeader(nested);
		altSegment.deserialize(nested);
		mainSegment.deserialize(nested);
		// On decode the optional segment counts as present only when the next tag is 2; any other
		// tag marks it absent.
		if (nested.nextTag() == 2) {
			optionalSegment.setPresent(true);
			optionalSegment.deserialize(nested);
		} else {
			optionalSegment.setPresent(false);
		}
		nested.endNested();
	}

}
