package IxmeZa;

/**
* Block cipher stream with a four-word key and a configurable number of rounds.
*/

class XteaCipherStream extends BlockCipherStreamBase {
  
  private int[] key;
  private int rounds = 32;
  private int variant = 0;
  
  /**
  * Constructs a new <code>XteaCipherStream</code>.
  *
  * @param keyBytes the key
  * @param ivec      the initialization vector
  * @param mode      the mode
  * @param paddingMode the padding mode
  * @param rounds number of encryption rounds
  * @param variant the algorithm variant
  *
  */
  XteaCipherStream(byte[] keyBytes, byte[] ivec, int mode, int paddingMode, int rounds, int variant) {
    super(ivec, 8, 8, mode, paddingMode);
    key = new int[4];
    TeaCore.keyToInts(keyBytes, key);
    this.rounds = rounds;
    this.variant = variant;
    this.encryptSupported = true;
    this.decryptSupported = true;
    
  }
  
  /**
  * Encrypts/decrypts a block.
  * @throws Exception when anything goes wrong
  */
  @Override
  protected void processBlock() throws Exception {
    switch (mode) {
      case 4:
      case 3:
        TeaCore.encryptBlock(block, key, rounds, variant);
        break;
      default:
        TeaCore.decryptBlock(block, key, rounds, variant);
        break;
    }
  }
}
