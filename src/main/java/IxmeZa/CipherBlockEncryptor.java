/*
 * Encrypting counterpart on 8-byte blocks: the key is converted into four words once, and each
 * processBlock call encrypts the inherited block buffer in place, whatever the mode.
 */
package IxmeZa;

 class CipherBlockEncryptor extends AeadBaseEncryptor
 {
   private int[] keyWords = new int[4];
   private int rounds = 32;

   CipherBlockEncryptor(byte[] key, byte[] iv, int mode, int padding, int rounds)
   {
     super(iv, 8, 8, mode, padding);
     TeaCipher.toKeyWords(key, this.keyWords);
     this.rounds = rounds;
     this.hasKey = true;
     this.ready = true;
   }

   @Override
   protected void processBlock()
     throws Exception
   {
     TeaCipher.encryptBlock(this.block, this.keyWords, this.rounds);
   }
 }
