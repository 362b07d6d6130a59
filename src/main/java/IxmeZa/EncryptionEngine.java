package IxmeZa;

class EncryptionEngine extends AeadBaseEncryptor
{
   private short[] roundKeys;

   EncryptionEngine(
          byte[] key,
          byte[] initializationVector,
          int ivStart,
          int k) {
          
     super(initializationVector, 8, 8, ivStart, k);
     
     // Sized for the 52 subkeys that IdeaCore.expandKey fills from the key.
     this.roundKeys = new short[52];

     IdeaCore.expandKey(key, this.roundKeys);
     // Both flags are set only after expandKey returns, so an exception during expansion leaves
     // them unset.
     super.initialized = true;
     super.keyed = true;
   }

   @Override
   protected void processBlock() throws Exception {

     // Applies the expanded subkeys to the inherited block buffer.
     IdeaCore.encryptBlock(block, roundKeys);
   }
 
}
