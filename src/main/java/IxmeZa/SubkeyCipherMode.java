/*
 * Builds three key schedules for a cipher with 8-byte blocks from a 16- or 24-byte key and hands
 * the cipher to its base class. Every block goes through the forward encryptBlock, whatever the
 * mode.
 */
package IxmeZa;

class SubkeyCipherMode extends AeadBaseEncryptor
{
  private int[] roundKeysA = new int[32];
  private int[] roundKeysB = new int[32];
  private int[] roundKeysC = new int[32];
  
  SubkeyCipherMode(byte[] key, byte[] iv, int mode, int padding) {
    super(iv, 8, 8, mode, padding);
    DesKeySchedule.expandKey(key, 0, this.roundKeysA);
    // Bytes 0-7 give the first schedule and bytes 8-15 the second; only a 24-byte key supplies
    // bytes 16-23 for a separate third schedule.
    DesKeySchedule.expandKey(key, 8, this.roundKeysB);
    // a 16-byte key reuses the first subkey as the third
    if (key.length == 24) {
      this.roundKeysC = new int[32];
      DesKeySchedule.expandKey(key, 16, this.roundKeysC);
    }
    else {
      this.roundKeysC = this.roundKeysA;
    }
    this.encryptKeySet = true;
    this.decryptKeySet = true;
  }
  
  @Override
  protected void processBlock() throws Exception { BlockCipher2.encryptBlock(this.block, this.roundKeysA, this.roundKeysB, this.roundKeysC); }
}
