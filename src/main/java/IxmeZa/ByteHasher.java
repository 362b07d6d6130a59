package IxmeZa;

class ByteHasher {

   // updated with the CRC-32 of every input byte
   private int verification = 0;

   // accumulates the low byte of verification
   private int checksum = 0;

   // updated with the CRC-32 of the top byte of checksum
   private int hash = 0;

   public ByteHasher() {
   }

   public byte nextKeyByte() {
      int i_index = hash & 0xffff | 0x2; // 10 binary
      return (byte) (i_index * (i_index ^ 1) >> 8);
   }

   public void updateWith(byte b) {
      verification = Crc32Util.update(verification, b);
      checksum += verification & 0xff;
      checksum = (checksum * 0x08088405) + 1;
      hash = Crc32Util.update(hash, (byte) (checksum >> 24));
   }

}
