package IxmeZa;

/**
 * Base of the key-agreement algorithms a crypto provider hands out: setSeed gives the
 * algorithm the secret bytes its private value is made from.
 */
public abstract class AgreementAlgorithm
{
	public abstract void setSeed(byte[] seed);
}
