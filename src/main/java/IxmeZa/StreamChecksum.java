package IxmeZa;

import java.util.zip.Adler32;

/**
 * The Adler-32 checksum of a zlib stream; getBytes gives the trailer in big-endian order.
 */
class StreamChecksum extends Adler32 {

	/** Returns the current value as four bytes, most significant first. */
	public byte[] getBytes() {
		long value = getValue();
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
