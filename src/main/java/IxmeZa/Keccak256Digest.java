/*
 * Sets 256-bit output with a rate of 1088 / 8 = 136 bytes, then initialises, ignoring failures;
 * clone hands a fresh instance to copyTo.
 */
package IxmeZa;

public class Keccak256Digest extends SpongeDigest
{
	public Keccak256Digest()
	{
		digestBits = 256;
		rateBytes = 1088 / 8;
		try {
			reset();
		} catch (Exception x) {
			// initialization errors are ignored
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Keccak256Digest copy = new Keccak256Digest();
		copyTo(copy);
		return copy;
	}
}
