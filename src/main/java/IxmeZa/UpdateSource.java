package IxmeZa;

/**
 * A named source of values the operations of a statement read: "_connection" (the connection's
 * properties, ConnectionPropertyAccessor) or "_update" (the column values of an INSERT or UPDATE,
 * UpdateFieldSource).
 */
public interface UpdateSource
{
	String getName();
}
