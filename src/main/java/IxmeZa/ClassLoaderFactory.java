package IxmeZa;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/** Creates the class loader of one module: a jar file or a directory of classes. */
final class ClassLoaderFactory
{
	private ClassLoaderFactory()
	{
	}

	public static ClassLoader create(String path)
	{
		return create(path, ClassLoaderFactory.class.getClassLoader());
	}

	public static ClassLoader create(String path, ClassLoader parent)
	{
		try
		{
			URL url = new File(path).toURI().toURL();
			return new URLClassLoader(new URL[] { url }, parent);
		}
		catch (MalformedURLException e)
		{
			throw new FunctionException("jar_not_found", "Unable to locate the module specified: " + path);
		}
	}
}
