/*
 * Byte stream driven by update, which folds each input byte through Crc32Util and a multiply-add
 * step into checksum; nextByte derives a byte from the low 16 bits of checksum without changing
 * state.
 */
package IxmeZa;

class RandomByteGenerator {
  private int mixState;

  private int seed;

  private int checksum;

  public RandomByteGenerator() {
    mixState = 0;
    seed = 0;
    checksum = 0;
  }

  public byte nextByte() {
    int i = (checksum & '\uffff') | 2;
    return (byte) ((i * (i ^ 1)) >> 8);
  }

  public void update(final byte data) {
    mixState = Crc32Util.update(mixState, data);
    seed = seed + (mixState & 0x000000ff);
    seed = (seed * 134775813) + 1;
    checksum = Crc32Util.update(checksum, (byte) (seed >> 24));
  }
}
