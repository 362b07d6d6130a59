package IxmeZa;

class CipherInputStream extends AeadBaseEncryptor {
   private int[] key = new int[4];
   private int rounds = 32;
   private int mode = 0;

   CipherInputStream(byte[] keyBytes, byte[] data, int offset, int length, int rounds, int mode) {
      super(data, 8, 8, offset, length);
      TeaCipher.expandKey(keyBytes, this.key);
      this.rounds = rounds;
      this.mode = mode;
      this.active = true;
      this.padded = true;
   }

   @Override
   protected void processBlock() throws Exception {
      TeaCipher.transform(this.block, this.key, this.rounds, this.mode);
   }
}
