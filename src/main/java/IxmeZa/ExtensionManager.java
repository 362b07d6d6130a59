package IxmeZa;

import java.util.Vector;

/**
 * The factories the driver registers when its registry class is loaded.
 */
public class ExtensionManager
{
	private static final Vector<FactoryBase> factories = new Vector<FactoryBase>();

	public static void register(FactoryBase factory)
	{
		if (factory != null && !factories.contains(factory))
			factories.add(factory);
	}
}
