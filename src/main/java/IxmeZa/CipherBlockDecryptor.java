/*
 * Decrypting block stage working on 8-byte blocks: the constructor converts the key once and marks
 * the instance keyed and ready, and processBlock then transforms the shared block buffer in place
 * with TeaCipher.
 */
package IxmeZa;

 class CipherBlockDecryptor extends AeadBlockCipher
 {
   private int[] keyWords = new int[4];
   private int rounds = 32;

   CipherBlockDecryptor(byte[] key, byte[] iv, int mode, int padding, int rounds)
   {
     super(iv, 8, 8, mode, padding);
     // Fills the four key words that every processBlock call reuses.
     TeaCipher.toKeyWords(key, this.keyWords);
     this.rounds = rounds;
     this.hasKey = true;
     this.ready = true;
   }

   @Override
   protected void processBlock()
     throws Exception
   {
     // modes 3 and 4 run the block cipher forward even when decrypting
     if ((this.mode == 4) || (this.mode == 3))
       TeaCipher.encryptBlock(this.block, this.keyWords, this.rounds);
     else
       TeaCipher.decryptBlock(this.block, this.keyWords, this.rounds);
   }
 }
