package IxmeZa;

class BlockCipherStream2 extends BlockCodecBase
{

     private int[] keySchedule;

     BlockCipherStream2(byte[] kb, byte[] ivdata, int ivfileoffet, int ivlen) {

       super(ivdata, 8, 8, ivfileoffet, ivlen);
       if ((this.mode == 4) || (this.mode == 3))
       {
    	   keySchedule = BlockCipherCore.expandKey(kb);
       } 
       else 
       {
         keySchedule = BlockCipherCore.expandKey(kb);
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
