package IxmeZa;

class RecordSerializer extends SerializableBase {
	AltSegmentCodec altSegment = new AltSegmentCodec();
	MainSegmentCodec mainSegment = new MainSegmentCodec();
	OptionalSegmentCodec optionalSegment = new OptionalSegmentCodec();

	public RecordSerializer() {
		tag = 48;
	}

	@Override
	public void encode(DerStream paramSocketData) throws ProviderException {
		ProtocolBuffer localSocketData = new ProtocolBuffer();
		altSegment.serialize(localSocketData);
		mainSegment.serialize(localSocketData);
		if (optionalSegment.isPresent())
			optionalSegment.serialize(localSocketData);
		localSocketData.setTag(tag);
		paramSocketData.append(localSocketData.getData(), localSocketData.getStart(), localSocketData.getEnd(), localSocketData.getTag());
	}

	@Override
	public void decode(DerStream paramSocketData) throws ProviderException {
		DerStream localSocketData = paramSocketData.readNested();
		readHeader(localSocketData);
		altSegment.deserialize(localSocketData);
		mainSegment.deserialize(localSocketData);
		if (localSocketData.nextTag() == 2) {
			optionalSegment.setPresent(true);
			optionalSegment.deserialize(localSocketData);
		} else {
			optionalSegment.setPresent(false);
		}
		localSocketData.endNested();
	}

}
