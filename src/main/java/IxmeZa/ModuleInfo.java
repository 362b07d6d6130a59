package IxmeZa;

/** One operation module of a ModuleCatalog: a jar in the module directory. */
public class ModuleInfo
{
	private final int id;

	private final String name;

	private final String path;

	public ModuleInfo(int id, String name, String path)
	{
		this.id = id;
		this.name = name;
		this.path = path;
	}

	/** The number of the module in its catalog (OperationInfo.getModuleId). */
	public int getId()
	{
		return id;
	}

	/** The jar's file name without ".jar". */
	public String getName()
	{
		return name;
	}

	/** The absolute path of the jar. */
	public String getPath()
	{
		return path;
	}
}
