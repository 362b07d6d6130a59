package IxmeZa;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The class loader that module loaders delegate to (JarModuleResolver, JarTypeResolver).
 */
class ClassLoaderContext
{
	private final ClassLoader parent;

	public ClassLoaderContext()
	{
		this(ClassLoaderContext.class.getClassLoader());
	}

	public ClassLoaderContext(ClassLoader parent)
	{
		this.parent = parent != null ? parent : ClassLoaderContext.class.getClassLoader();
	}

	public ClassLoader getParent()
	{
		return parent;
	}

	/** The current local time as an ISO 8601 timestamp (log entries). */
	public static String currentTimestamp()
	{
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}
}
