/*
 * The static crypto helpers of RandomBytes, plus the key size of an asymmetric algorithm.
 */
package IxmeZa;

class RandomSource2 extends RandomBytes
{
	static int getKeySize(AsymmetricAlgorithm algorithm)
	{
		return algorithm.getKeySize();
	}

	/** Sets the size of the keys the algorithm makes; it must be one of its legal sizes. */
	static void setKeySize(AsymmetricAlgorithm algorithm, int bits)
	{
		for (KeyGenParams range : algorithm.getLegalKeySizes())
		{
			boolean inRange = bits >= range.getMin() && bits <= range.getMax();
			if (inRange && (range.getStep() == 0 ? bits == range.getMin() || bits == range.getMax()
					: (bits - range.getMin()) % range.getStep() == 0))
			{
				algorithm.keySize = bits;
				return;
			}
		}
		throw new CryptoException("The key size " + bits + " is not supported.");
	}
}
