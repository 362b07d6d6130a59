/*
 * Four calls that each take a byte range as array, offset and length: reset, update, updateFinal
 * and updatePartial.
 */
package IxmeZa;

public interface BlockUpdater {
    void reset(byte[] data, int offset, int length);

    void update(byte[] data, int offset, int length);

    void updateFinal(byte[] data, int offset, int length);

    void updatePartial(byte[] data, int offset, int length);
}
