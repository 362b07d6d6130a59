/*
 * Turns jar paths into class loaders and looks classes up by name. Relative jar paths are first
 * joined onto the base directory, and one JarClassLoader is cached per resulting path string, so a
 * jar is opened once per resolver. Failures to open a jar surface as ProtocolException.
 */
package IxmeZa;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

class JarTypeResolver implements TypeResolver
{
	private String baseDir;
	private Hashtable jarCache = new Hashtable();
	private ClassLoaderContext loader;

	public JarTypeResolver(String baseDir, ClassLoaderContext loader)
	{
		this.baseDir = baseDir;
		this.loader = loader;
	}

	public TypeResolver resolveJar(String jarPath) throws ProtocolException
	{
		String baseDir = this.baseDir;
		String jarFilePath = jarPath;
		if (isRelativePath(jarFilePath))
		{
			jarFilePath = StringUtils.combinePath(
					baseDir, jarPath);
		}
		// The cache key is the combined path string, so different spellings of the same file get
		// separate loaders.
		JarClassLoader jcl = (JarClassLoader) jarCache.get(jarFilePath);
		if (jcl == null)
		{
			try
			{
				jcl = new JarClassLoader(jarFilePath, loader);
				// A loader is cached only after its constructor succeeds, so a jar that failed to
				// load is tried again on the next call.
				jarCache.put(jarFilePath, jcl);
			}
			catch (IOException e)
			{
				throw new ProtocolException("rsb:typefinder",
						"Could not load Jar file '" + jarFilePath
								+ "'. Reason: " + e.getMessage());
			}
		}
		return jcl;
	}

	public MethodFinder resolveClass(String classPath, int root)
			throws ProtocolException
	{
		MethodFinder result = new MethodFinder();
		try {
			// Uses this class's own loader rather than any cached jar loader, leaves root unused,
			// and initializes the class. A class that cannot be found or defined yields null
			// instead of an exception.
			result.targetClass = Class.forName(classPath, true, this.getClass().getClassLoader());
			return result;
		} catch (ClassNotFoundException e) {
			return null;
		} catch (NoClassDefFoundError e) {
			return null;
		}
	}
	
	/**
	 * File.isAbsolute follows the platform's rules, so drive or root prefixes decide the result.
	 */
	private boolean isRelativePath(String path) {
		File f = new File(path);
		return !f.isAbsolute();
	}
}
