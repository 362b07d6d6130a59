/*
 * The ElGamal key a component works with: empty, public (p, g, y) or private (also x). It takes
 * the key from and hands it to the engine as KeyParameters.
 */
package IxmeZa;

import java.math.BigInteger;

public class CipherKey
{
	private BigInteger p;
	private BigInteger g;
	private BigInteger y;
	private BigInteger x;

	public void clear()
	{
		p = g = y = x = null;
	}

	/** True when no public part is set. */
	public boolean isEmpty()
	{
		return p == null || g == null || y == null;
	}

	public void importParams(KeyParameters params)
	{
		p = params.p;
		g = params.g;
		y = params.y;
		x = params.x;
	}

	public void exportParams(KeyParameters params)
	{
		params.p = p;
		params.g = g;
		params.y = y;
		params.x = x;
	}
}
