/*
 * Wraps a data range in AeadBaseEncryptor and expands the key once at construction. process applies
 * CipherUtil.transform to the current block with that key.
 */
package IxmeZa;

class KeyedBlockStream2 extends AeadBaseEncryptor {
	private int[] key;
	@Override
	protected void process() throws Exception {
		CipherUtil.transform(block, key);
	}
	KeyedBlockStream2(byte[] k, byte[] data, int offset, int length) {
		super(data, 8, 8, offset, length);
		key = CipherUtil.expandKey(k);
		keyed = true;
		blockAligned = true;
	}

}
