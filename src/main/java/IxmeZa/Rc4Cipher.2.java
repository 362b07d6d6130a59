package IxmeZa;

public class Rc4Cipher extends ByteConsumer {
	/**
	 * RC4 cipher state.
	 */
	private int[] sbox = new int[256];

	/**
	 * RC4 cipher state...
	 * <p> cipherState[0] = index_i
	 * <br>cipherState[1] = index_j
	 */
	private int[] cipherState = new int[2];
	
	/**
	 * Construct an Rc4Cipher.
	 */
	public Rc4Cipher() {
		cipherState[0] = cipherState[1] = 0;
	}
	/**
	 * Sets key. A null or empty key only resets the indexes.
	 * @param key the key
	 */
	public void setKey(byte[] key) {
		cipherState[0] = cipherState[1] = 0;
		int i, j, swaptemp;
		if (key == null || key.length == 0)
			return;

		for (i = 0; i < 256; i++)
			sbox[i] = i;

		j = 0;
		for (i = 0; i < 256; i++) {
			j += sbox[i] + key[i % key.length];
			j &= 0xFF;
			swaptemp = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = swaptemp;
		}
	}
	
	public int[] getSbox() {return sbox;}
	/**
	 * Process bytes through this cipher.
	 * @param data The data to transform.
	 */
	public void processBytes(byte[] data) {
		consume(data);
	}
	/**
	 * Overwrites data with the next keystream bytes.
	 * @param data The buffer to fill.
	 */
	@Override
	public void consume(byte[] data) {
		if(data==null || data.length<=0)
			return;
		int i = cipherState[0], j = cipherState[1], t, u ;
		for (int n = 0; n < data.length; n++) {
			i++;
			i &= 0xFF;
			j += sbox[i];
			j &= 0xFF;
			t = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = t;
			u = sbox[i] + sbox[j];
			u &= 0xFF;
			data[n] = (byte) (sbox[u] & 0xFF);
		}
		cipherState[0] = i;
		cipherState[1] = j;
	}
}
