package IxmeZa;

/**
 * Base of public key parameter holders: the domain (e.g. the curve) and the key they go with.
 */
abstract class ParametersBase
{
	protected final Object curve;

	protected final Object key;

	protected ParametersBase(Object curve, Object key)
	{
		this.curve = curve;
		this.key = key;
	}
}
