package IxmeZa;

/**
 * Resolves operation classes by name: a resolver for another jar, or one class of its own
 * class path (the class is held in the returned finder's targetClass).
 */
interface TypeResolver
{
	TypeResolver resolveJar(String jarPath) throws ProtocolException;

	MethodFinder resolveClass(String classPath, int root) throws ProtocolException;
}
