/*
 * Codec with 8-byte blocks that expands its key into a schedule once, in the constructor;
 * processBlock runs BlockCipherCore.transform on the current block in modes 3 and 4, and
 * inverseTransform in every other mode.
 */
package IxmeZa;

class BlockCipherStream2 extends BlockCodecBase
{

     private int[] keySchedule;

     BlockCipherStream2(byte[] key, byte[] iv, int mode, int paddingMode) {

       super(iv, 8, 8, mode, paddingMode);
       if ((this.mode == 4) || (this.mode == 3))
       {
    	   keySchedule = BlockCipherCore.expandKey(key);
       } 
       else 
       {
         keySchedule = BlockCipherCore.expandKey(key);
       }
       super.initialized = true;
       super.keyed = true;
       
     }

     @Override
     protected void processBlock() throws Exception {
       if ((this.mode != 4) && (this.mode != 3))
       {
    	   BlockCipherCore.inverseTransform(this.block, this.keySchedule);
       } 
       else 
       {
         BlockCipherCore.transform(this.block, this.keySchedule);
       }
     }

}
