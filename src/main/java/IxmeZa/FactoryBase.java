package IxmeZa;

/**
 * A factory the driver registers with the ExtensionManager: it creates the type it stands for.
 */
public abstract class FactoryBase
{
	public abstract Type2 create();
}
