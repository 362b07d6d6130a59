/*
 * Encrypts or decrypts one 8-byte block in place. It reads the block as two 32-bit little-endian
 * words, runs three BlockTransform passes with three key arrays, and writes the words back.
 * decryptBlock runs the passes of encryptBlock in reverse order with each direction swapped.
 */
package IxmeZa;

public class BlockCipher2 extends CipherBase
{

    // three passes over the two little-endian words: forward, inverse, forward
    static void encryptBlock(byte block[], int key1[], int key2[], int key3[])
    {
        int words[] = new int[2];
        int i = 0;
        for(int j = 0; j < 2; j++)
            words[j] = block[i++] & 0xff | (block[i++] << 8) & 0xff00 | (block[i++] << 16) & 0xff0000 | (block[i++] << 24) & 0xffffff00;

        BlockTransform.encrypt(words, key1);
        BlockTransform.decrypt(words, key2);
        BlockTransform.encrypt(words, key3);
        i = 0;
        for(int j = 0; j < 2; j++)
        {
            // Writes back in the same little-endian order, overwriting the caller's array.
            block[i++] = (byte)words[j];
            block[i++] = (byte)(words[j] >>> 8);
            block[i++] = (byte)(words[j] >>> 16);
            block[i++] = (byte)(words[j] >>> 24);
        }

    }

    static void decryptBlock(byte block[], int key1[], int key2[], int key3[])
    {
        int words[] = new int[2];
        int i = 0;
        for(int j = 0; j < 2; j++)
            words[j] = block[i++] & 0xff | (block[i++] << 8) & 0xff00 | (block[i++] << 16) & 0xff0000 | (block[i++] << 24) & 0xffffff00;

        // Key3 comes first here because encryptBlock used it last.
        BlockTransform.decrypt(words, key3);
        BlockTransform.encrypt(words, key2);
        BlockTransform.decrypt(words, key1);
        i = 0;
        for(int j = 0; j < 2; j++)
        {
            block[i++] = (byte)words[j];
            block[i++] = (byte)(words[j] >>> 8);
            block[i++] = (byte)(words[j] >>> 16);
            block[i++] = (byte)(words[j] >>> 24);
        }

    }
}
