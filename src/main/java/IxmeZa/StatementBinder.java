package IxmeZa;

/**
 * Root of the listener interfaces a component reports to (ParameterBinder and the owner
 * interfaces built on it). It adds no members of its own.
 */
public interface StatementBinder
{
}
