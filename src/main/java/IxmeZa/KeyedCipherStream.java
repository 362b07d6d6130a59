/*
 * Stream that turns inBuffer into a four-int key and passes each block through XteaCipher, with
 * the base class handling buffering over buffer.
 */
package IxmeZa;

class KeyedCipherStream extends CipherStreamBase {
    private int[] state = new int[4];

    KeyedCipherStream(byte[] inBuffer, byte[] buffer, int inOffset, int
            inSize) {
        super(buffer, buffer.length, buffer.length, inOffset, inSize);
        XteaCipher.toIntKey(inBuffer, state);
        cipherEnabled = true;
        initialized = true;
    }

    /**
     * Each block goes through XteaCipher.encipher with the key prepared in the constructor.
     */
    @Override
    protected void processBlock() throws Exception {
        XteaCipher.encipher(block, state);
    }
}
