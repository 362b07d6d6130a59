/*
 * Plain holder that pairs a byte array with a start offset defaulting to zero.
 */
package IxmeZa;

class ByteSegment
{
    byte[] data;
    int offset = 0;
}
