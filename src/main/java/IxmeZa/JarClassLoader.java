package IxmeZa;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

/** The class loader of one operation jar; resolves the classes of that jar (JarTypeResolver). */
class JarClassLoader extends URLClassLoader implements TypeResolver
{
	private final String jarPath;
	private final ClassLoaderContext context;

	public JarClassLoader(String jarPath, ClassLoaderContext context) throws IOException
	{
		super(new URL[] { checked(jarPath).toURI().toURL() },
				context != null ? context.getParent() : JarClassLoader.class.getClassLoader());
		this.jarPath = jarPath;
		this.context = context;
	}

	private static File checked(String path) throws IOException
	{
		File file = new File(path);
		if (!file.exists())
			throw new IOException("File does not exist.");
		return file.getCanonicalFile();
	}

	public String getJarPath()
	{
		return jarPath;
	}

	public TypeResolver resolveJar(String path) throws ProtocolException
	{
		File file = new File(path);
		if (!file.isAbsolute())
			path = StringUtils.combinePath(new File(jarPath).getParent(), path);
		try
		{
			return new JarClassLoader(path, context);
		}
		catch (IOException e)
		{
			throw new ProtocolException("rsb:typefinder", "Could not load Jar file '" + path + "'. Reason: " + e.getMessage());
		}
	}

	public MethodFinder resolveClass(String classPath, int root) throws ProtocolException
	{
		MethodFinder result = new MethodFinder();
		try
		{
			result.targetClass = Class.forName(classPath, true, this);
			return result;
		}
		catch (ClassNotFoundException e)
		{
			return null;
		}
		catch (NoClassDefFoundError e)
		{
			return null;
		}
	}
}
