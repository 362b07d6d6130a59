/*
 * Holds a key blob's fields and serializes them in a fixed order: tag, key data, counter, IV, MAC.
 */
package IxmeZa;

class KeyBlob {
   public int tag = 0;
   public byte[] keyData;
   public int counter = 0;
   public byte[] iv;
   public byte[] mac;

   public byte[] encode() {
      BinaryWriter writer = new BinaryWriter();
      writer.writeInt(this.tag);
      // Each array is written as its length then its bytes; null and empty both give length 0 and
      // no bytes, so 16 key bytes and no IV write 16, the bytes, the counter, then 0.
      int length = this.keyData == null?0:this.keyData.length;
      writer.writeInt(length);
      if(length > 0) {
         writer.writeBytes(this.keyData);
      }

      writer.writeInt(this.counter);
      int ivLength = this.iv == null?0:this.iv.length;
      writer.writeInt(ivLength);
      if(ivLength > 0) {
         writer.writeBytes(this.iv);
      }

      length = this.mac == null?0:this.mac.length;
      writer.writeInt(length);
      if(length > 0) {
         writer.writeBytes(this.mac);
      }

      return writer.toByteArray();
   }
}
