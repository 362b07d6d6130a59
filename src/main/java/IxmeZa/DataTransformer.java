/*
 * Declares two byte-range transforms: one writes into a caller's buffer at an offset and returns
 * an int, the other returns an array.
 */
package IxmeZa;

public interface DataTransformer
{
	int transformInto(byte[] source, int offset, int length, byte[] destination, int destinationOffset) throws Exception;

	byte[] transform(byte[] source, int offset, int length) throws Exception;
}
