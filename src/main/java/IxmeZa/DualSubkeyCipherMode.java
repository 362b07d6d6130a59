/*
 * Runs a cipher with 8-byte blocks that builds three expanded key schedules from a 16- or 24-byte
 * key. Each block is encrypted or decrypted according to the mode held by the base class.
 */
package IxmeZa;

class DualSubkeyCipherMode extends BlockCipherBase
{
  private int[] roundKeysA = new int[32];
  private int[] roundKeysB = new int[32];
  private int[] roundKeysC = new int[32];
  
  DualSubkeyCipherMode(byte[] key, byte[] iv, int mode, int padding) {
    super(iv, 8, 8, mode, padding);
    BlockKeyUtils.expandKey(key, 0, this.roundKeysA);
    // Key bytes 0-7 feed the first schedule and bytes 8-15 the second; only a 24-byte key supplies
    // bytes 16-23 for a separate third schedule.
    BlockKeyUtils.expandKey(key, 8, this.roundKeysB);
    // a 16-byte key reuses the first subkey as the third
    if (key.length == 24) {
      this.roundKeysC = new int[32];
      BlockKeyUtils.expandKey(key, 16, this.roundKeysC);
    }
    else {
      this.roundKeysC = this.roundKeysA;
    }
    // Both key flags are set at once because the same three schedules serve encryption and
    // decryption.
    this.encryptKeySet = true;
    this.decryptKeySet = true;
  }
  
  @Override
  protected void processBlock() throws Exception {
    // modes 3 and 4 run the forward transform in both directions
    if (this.mode == 4 || this.mode == 3) {
      BlockCipher2.encryptBlock(this.block, this.roundKeysA, this.roundKeysB, this.roundKeysC);
    } else {
      BlockCipher2.decryptBlock(this.block, this.roundKeysA, this.roundKeysB, this.roundKeysC);
    }
  }
}
