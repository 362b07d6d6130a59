/*
 * Block cipher over the base class's buffered block: the constructor expands the key once through
 * Cast128Core, and processBlock encrypts the current block when mode is 3 or 4 and decrypts it
 * otherwise.
 */
package IxmeZa;

class AesCipher2 extends BlockCipherBase {
  private int[] roundKeys;

  private byte[] keyBytes;

  private int rounds;

  AesCipher2(final byte[] key, final byte[] iv, final int mode,
      final int paddingMode) {
    super(iv, 8, 8, mode, paddingMode);
    roundKeys = new int[16];
    keyBytes = new byte[16];
    rounds = 16;
    rounds = Cast128Core.expandKey(key, roundKeys, keyBytes);
    paddingEnabled = true;
    chainingEnabled = true;
  }

  @Override
  protected void processBlock() throws Exception {
    if ((mode == 4) || (mode == 3)) {
      Cast128Core.encryptBlock(block, roundKeys, keyBytes, rounds);
    } else {
      Cast128Core.decryptBlock(block, roundKeys, keyBytes, rounds);
    }
  }
}
