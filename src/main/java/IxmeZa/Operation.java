package IxmeZa;

/**
 * Marks the classes that take part in running a script operation: the point-of-sale operations
 * (their execute comes from ExecutableOperation) and the executable script elements.
 */
public interface Operation
{
}
