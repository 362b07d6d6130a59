/*
 * Implements MemoryAccessor by passing the raw-address byte write and the byte-array long read
 * straight to ByteUtil.
 */
package IxmeZa;

class UnsafeMemoryAccessor extends MemoryAccessor {

	@Override
	public void putBytesAt(final long address, final byte[] value, final int position, final int size){
		ByteUtil.putBytes(address, value, position, size);
	}

	@Override
	public long readLongFrom(final byte[] b, final int position, final int size){
		return ByteUtil.readLong(b, position, size);
	}
}
