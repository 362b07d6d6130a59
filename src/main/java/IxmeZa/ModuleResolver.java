package IxmeZa;

/**
 * Finds the classes and manifest information of one operation module (a jar or a class directory).
 */
interface ModuleResolver
{
	TypeResolver getTypeResolver(String className) throws FunctionException;

	MethodFinder getMethodFinder(String className, int flags) throws FunctionException;

	AssemblyInfo getDefaultAssemblyInfo() throws FunctionException;

	AssemblyInfo getAssemblyInfo(String assembly) throws FunctionException;
}
