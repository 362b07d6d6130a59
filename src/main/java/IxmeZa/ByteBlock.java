/*
 * Serializes a block as an int tag, an int length and then the payload bytes; the BlockReader
 * constructor reads them back in the same order.
 */
package IxmeZa;

class ByteBlock {
	public int tag = 0;
	public byte[] payload = ByteConstants.EMPTY;

	ByteBlock(BlockReader in) {
    	tag = in.readInt();
    	payload = in.readBytes(in.readInt());
	}  
	
	public ByteBlock() {
		tag = 0;
	}
	
	public ByteBlock(int t, byte[] p) {
		tag = t;
		payload = p;
	}
	
	public byte[] encode() {
		BlockWriter out = new BlockWriter();
    	out.writeInt(tag);
    	// A null payload is written as length 0 with no payload bytes after it.
    	int size = (payload == null)? 0 : payload.length;
    	out.writeInt(size);
    	if (size > 0) {
    		out.writeBytes(payload);
    	}
    	return out.toByteArray();
    }
	
}
