package IxmeZa;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * The operation modules of a request: the jars of its module directory, and the operation classes
 * (ExecutableOperation implementations) each holds, loaded through a JarModuleResolver. The module
 * directory is the request's object "module.path" (a path), else the directory this class was
 * loaded from.
 */
public class ModuleCatalog
{
	/** The request object naming the module directory. */
	public static final String MODULE_PATH = "module.path";

	private final Vector<ModuleInfo> modules = new Vector<ModuleInfo>();

	private final Vector<OperationInfo> operations = new Vector<OperationInfo>();

	/** Reads the modules of the request's module directory, with their operations when withOperations. */
	public void load(FeedRequest request, boolean withOperations) throws IOException
	{
		modules.clear();
		operations.clear();
		File[] jars = moduleDirectory(request).listFiles();
		if (jars == null)
			return;
		Arrays.sort(jars);
		for (File jar : jars)
		{
			String file = jar.getName();
			if (!jar.isFile() || !file.toLowerCase().endsWith(".jar"))
				continue;
			ModuleInfo module = new ModuleInfo(modules.size(), file.substring(0, file.length() - 4), jar.getAbsolutePath());
			modules.add(module);
			if (withOperations)
				loadOperations(module);
		}
	}

	public ModuleInfo[] getModules()
	{
		return modules.toArray(new ModuleInfo[modules.size()]);
	}

	public OperationInfo[] getOperations()
	{
		return operations.toArray(new OperationInfo[operations.size()]);
	}

	/** The module of the id (ModuleInfo.getId), or null. */
	public ModuleInfo findModule(int id)
	{
		return id >= 0 && id < modules.size() ? modules.get(id) : null;
	}

	/**
	 * The path of an assembly: the name itself when it is an existing file, else the jar of that
	 * name (".jar" added when missing) in the request's module directory.
	 */
	public static String resolveAssembly(FeedRequest request, String name) throws IOException
	{
		File file = new File(name);
		if (file.isFile())
			return file.getAbsolutePath();
		file = new File(moduleDirectory(request), name.toLowerCase().endsWith(".jar") ? name : name + ".jar");
		if (!file.isFile())
			throw new IOException("The assembly " + name + " was not found.");
		return file.getAbsolutePath();
	}

	private static File moduleDirectory(FeedRequest request)
	{
		Object path = request == null ? null : request.getObject(MODULE_PATH);
		if (path != null)
			return new File(path.toString());
		try
		{
			File home = new File(ModuleCatalog.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			return home.isFile() ? home.getParentFile() : home;
		}
		catch (Exception e)
		{
			return new File(".");
		}
	}

	private void loadOperations(ModuleInfo module) throws IOException
	{
		JarModuleResolver resolver = new JarModuleResolver(module.getPath(), new ClassLoaderContext());
		JarFile jar = new JarFile(module.getPath());
		try
		{
			Enumeration entries = jar.entries();
			while (entries.hasMoreElements())
			{
				String entry = ((ZipEntry)entries.nextElement()).getName();
				if (!entry.endsWith(".class") || entry.indexOf('$') >= 0)
					continue;
				MethodFinder finder;
				try
				{
					finder = resolver.getMethodFinder(entry.substring(0, entry.length() - 6).replace('/', '.'), 0);
				}
				catch (LinkageError e)
				{
					continue;
				}
				if (finder != null && !finder.targetClass.isInterface() && ExecutableOperation.class.isAssignableFrom(finder.targetClass))
					operations.add(new OperationInfo(finder.targetClass.getSimpleName(), module));
			}
		}
		finally
		{
			jar.close();
		}
	}
}
