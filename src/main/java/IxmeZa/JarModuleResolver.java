package IxmeZa;

import java.io.File;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

class JarModuleResolver implements ModuleResolver
{
	private ClassLoaderContext ctx;
	private ClassLoader loader;

	/**
	 * Constructor
	 *
	 * @param path Path to the class/jar to load.
	 * @param ctx Context.
	 */
	public JarModuleResolver (String path, ClassLoaderContext ctx) throws IOException
	{
		this.ctx = ctx;

		// Create a file, after testing.
		File file = new File (path);

		if (!file.exists ()) throw new IOException ("File does not exist.");

		// Create a new classloader.
		loader = ClassLoaderFactory.create (file.getCanonicalPath ());
	}

	/**
	 * Get the type resolver for a class.
	 *
	 * @param className Name of the class to get the resolver on.
	 */
	public TypeResolver getTypeResolver (String className) throws FunctionException
	{
		return null;
	}

	/**
	 * Get the method finder for a method on a class.
	 *
	 * @param className Name of the class to get the method on.
	 * @param flags Lookup flags.
	 */
	public MethodFinder getMethodFinder (String className, int flags) throws FunctionException
	{
		// Create the finder.
		MethodFinder finder = new MethodFinder ();

		try {
			// Attempt to load the class.
			finder.targetClass = loader.loadClass (className);
			if (finder.targetClass != null) return finder;
		} catch (ClassNotFoundException e) {
		}
		return null;
	}

	/**
	 * Default assembly information.
	 */
	public AssemblyInfo getDefaultAssemblyInfo () throws FunctionException
	{
		return null;
	}

	/**
	 * Assembly information.
	 *
	 * @param assembly Assembly.
	 */
	public AssemblyInfo getAssemblyInfo (String assembly) throws FunctionException
	{
		// Create the info.
		AssemblyInfo info = new AssemblyInfo ();

		Attributes attrs = null;
		Manifest mf = null;

		try {

			// Get the jar, then the manifest
			JarFile file = new JarFile (assembly);
			try {
				info.name = file.getName ();
				mf = file.getManifest ();
			} finally {
				file.close ();
			}

		} catch (IOException e) {
			throw new FunctionException ("jar_not_found", "Unable to locate the module specified.");
		}

		// Update the information.
		if (mf != null) {
			attrs = mf.getMainAttributes ();
			info.company = attrs.getValue ("Company");
			info.configuration = attrs.getValue ("Configuration");
			info.copyright = attrs.getValue ("Copyright");
			info.description = attrs.getValue ("Description");
			info.path = assembly;
			info.keywords = attrs.getValue ("Keywords");
			info.product = attrs.getValue ("Product");
			info.title = attrs.getValue ("Specification-Title");
			info.url = attrs.getValue ("URL");
			info.version = attrs.getValue ("Implementation-Version");
			info.platforms = attrs.getValue ("Platforms");

			return info;
		}

		return null;
	}
}
