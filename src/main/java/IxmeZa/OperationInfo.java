package IxmeZa;

/** One operation class (an ExecutableOperation) found in a module of a ModuleCatalog. */
public class OperationInfo
{
	private final String name;

	private final ModuleInfo module;

	public OperationInfo(String name, ModuleInfo module)
	{
		this.name = name;
		this.module = module;
	}

	/** The simple name of the operation class. */
	public String getName()
	{
		return name;
	}

	public String getModuleName()
	{
		return module.getName();
	}

	public int getModuleId()
	{
		return module.getId();
	}
}
