/*
 * Enciphers data one 8-byte block at a time with TeaCipher. The key is converted to four words
 * once in the constructor and reused by transform for every block.
 */
package IxmeZa;

/**
 * A block stream that enciphers 8-byte blocks with a key of four
 * 32-bit words over a configurable number of rounds.
 */
class KeyedBlockStream
    extends BlockStream {

  private int[] keyWords = new int[4];
  private int rounds = 32;

  /**
  * Construct the KeyedBlockStream.
  * @param keys The key bytes.
  * @param blks The data to process.
  * @param offset The offset into the data.
  * @param length The length of the data.
  * @param rounds The number of cipher rounds.
  */
  KeyedBlockStream(byte[] keys, byte[] blks, int offset, int length,
                   int rounds) {
    super(blks, 8, 8, offset, length);
    TeaCipher.loadKey(keys, keyWords);
    // The rounds argument always overrides the field's initial 32, since this constructor is the
    // only one.
    this.rounds = rounds;
    enabled = true;
    keyed = true;
  }

  /**
   * Encipher the current block with the key and the number of rounds.
   */
  @Override
  protected void transform() throws Exception {
    TeaCipher.encryptBlock(block, keyWords, rounds);
  }
}
