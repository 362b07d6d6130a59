package IxmeZa;

/** One frame of a message: a header and its data, as FrameAssembler joins them. */
class MessageFrame
{
	/** The header fields of a frame; bit 0 of flags set means more frames follow. */
	static class Header
	{
		public int type;
		public int tag;
		public int sequence;
		public int attributes;
		public int flags;
		public int length;
	}

	public Header header = new Header();
	public byte[] data = new byte[0];
}
