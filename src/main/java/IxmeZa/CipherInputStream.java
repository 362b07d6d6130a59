/*
 * Plugs TeaCipher into the AeadBaseEncryptor block pipeline. The key bytes are expanded once into
 * four ints. Each block the base class prepares goes to TeaCipher.transform with the stored key,
 * round count and variant.
 */
package IxmeZa;

class CipherInputStream extends AeadBaseEncryptor {
   private int[] key = new int[4];
   private int rounds = 32;
   private int variant = 0;

   CipherInputStream(byte[] keyBytes, byte[] iv, int mode, int paddingMode, int rounds, int variant) {
      super(iv, 8, 8, mode, paddingMode);
      TeaCipher.expandKey(keyBytes, this.key);
      this.rounds = rounds;
      this.variant = variant;
      this.active = true;
      this.padded = true;
   }

   @Override
   protected void processBlock() throws Exception {
      TeaCipher.transform(this.block, this.key, this.rounds, this.variant);
   }
}
