/*
 * Pairs a byte array with an offset into it that starts at zero.
 */
package IxmeZa;

class ChunkBuffer {
    int offset = 0;
    byte[] data;
}
