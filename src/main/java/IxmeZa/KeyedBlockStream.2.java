package IxmeZa;

class KeyedBlockStream extends AeadBaseEncryptor
{
   private short[] roundKeys;

   KeyedBlockStream(
          byte[] key,
          byte[] initializationVector,
          int ivStart,
          int k) {
          
     super(initializationVector, 8, 8, ivStart, k);
     
     this.roundKeys = new short[52];

     WordBlockCipher.expandKey(key, this.roundKeys);
     super.initialized = true;
     super.keyed = true;
   }

   @Override
   protected void processBlock() throws Exception {

     WordBlockCipher.transform(block, roundKeys);
   }
 
}
