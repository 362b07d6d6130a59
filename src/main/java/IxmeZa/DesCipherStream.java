/*
 * Block cipher stream with 8-byte blocks. The constructor expands the key once, and DesCore
 * transforms each block in place with that schedule.
 */
package IxmeZa;

class DesCipherStream extends AeadBaseEncryptor {
  
  private int[] keySchedule;
  
  DesCipherStream(byte[] key, byte[] iv, int direction, int paddingMode) {
    super(iv,8, 8, direction, paddingMode);
    this.keySchedule = DesCore.expandKey(key);
    this.encryptSupported = true;
    this.decryptSupported = true;
  }
  
  @Override
  protected void processBlock() throws Exception {
    DesCore.cryptBlock(this.block, keySchedule);
  }
}
