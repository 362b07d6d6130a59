/*
 * Block cipher engine with 8-byte blocks that keeps three expanded key schedules and applies all
 * three to each block in transform.
 */
package IxmeZa;

class BlockCipherEngine extends CipherEngineBase {
    private int[] key1 = new int[32];
    private int[] key2 = new int[32];
    private int[] key3 = new int[32];
    
    BlockCipherEngine(byte[] key, byte[] iv, int mode, int paddingMode) {
        super(iv, 8, 8, mode, paddingMode);
        BlockCipherUtil.expandKey(key, 0, key1);    	
        BlockCipherUtil.expandKey(key, 8, key2);   
        // Key schedules come from byte offsets 0, 8 and 16. A 24-byte key gives three separate
        // schedules; any other length reuses the first schedule as the third.
        if (key.length == 24) {
        	key3 = new int[32];
            BlockCipherUtil.expandKey(key, 16, key3);   
        } else {
        	key3 = key1;
        }
        ready = true;
        keyed = true;
    }

	@Override
	protected void transform() throws Exception {
		BlockCipher2.encryptBlock(block, key1, key2, key3);
	}
}
