/*
 * Block codec that expands the key into a 52-entry schedule once, then transforms each block with
 * IdeaCore.
 */
package IxmeZa;

class IdeaCbcCipher extends BlockCodecBase {
   private short[] keySchedule = new short[52];

   IdeaCbcCipher(byte[] key, byte[] iv, int mode, int padding) {
      super(iv, 8, 8, mode, padding);
      IdeaCore.expandKey(key, this.keySchedule);
      this.initialized = true;
      this.keyed = true;
   }

   @Override
   protected void transformBlock() throws Exception {
      // Passes true to cryptBlock when mode is 3 or 4.
      IdeaCore.cryptBlock(this.block, this.keySchedule, mode == 4 || mode == 3);
   }
}
