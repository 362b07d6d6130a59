/*
 * Encrypts or decrypts one 8-byte block in place with three key schedules, running DesCore passes
 * in encrypt-decrypt-encrypt order forward and the mirrored order backward. Both methods pack the
 * block into two ints, run three passes, and write the result back over the caller's array.
 */
package IxmeZa;

public class BlockCipher4 extends CipherBase
{
  // Encrypt-decrypt-encrypt of one 8-byte block with three key schedules.
  static void encryptBlock(final byte[] block, final int[] key1, final int[] key2, final int[] key3) {
    final int[] words = new int[2];
    int in = 0;
    for (int i = 0; i < 2; ++i) {
      // Bytes are packed little-endian, so byte 0 becomes the low byte of words[0]; each mask
      // clears the sign extension a negative byte would spread upward. Only bytes 0 to 7 are read,
      // and a shorter array throws.
      words[i] = ((block[in++] & 0xFF) | ((block[in++] << 8) & 0xFF00) | ((block[in++] << 16) & 0xFF0000) | ((block[in++] << 24) & 0xFF000000));
    }
    DesCore.encrypt(words, key1);
    DesCore.decrypt(words, key2);
    DesCore.encrypt(words, key3);
    int out = 0;
    for (int j = 0; j < 2; ++j) {
      // Unpacks in the same little-endian order used when loading, so decryptBlock can read back
      // what encryptBlock wrote.
      block[out++] = (byte)words[j];
      block[out++] = (byte)(words[j] >>> 8);
      block[out++] = (byte)(words[j] >>> 16);
      block[out++] = (byte)(words[j] >>> 24);
    }
  }
  
  // Inverse of encryptBlock: the key schedules are applied in reverse order.
  static void decryptBlock(final byte[] block, final int[] key1, final int[] key2, final int[] key3) {
    final int[] words = new int[2];
    int in = 0;
    for (int i = 0; i < 2; ++i) {
      words[i] = ((block[in++] & 0xFF) | ((block[in++] << 8) & 0xFF00) | ((block[in++] << 16) & 0xFF0000) | ((block[in++] << 24) & 0xFF000000));
    }
    DesCore.decrypt(words, key3);
    DesCore.encrypt(words, key2);
    DesCore.decrypt(words, key1);
    int out = 0;
    for (int j = 0; j < 2; ++j) {
      block[out++] = (byte)words[j];
      block[out++] = (byte)(words[j] >>> 8);
      block[out++] = (byte)(words[j] >>> 16);
      block[out++] = (byte)(words[j] >>> 24);
    }
  }
}
