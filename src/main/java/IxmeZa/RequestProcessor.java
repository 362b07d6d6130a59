package IxmeZa;

/**
 * Owner of an InventoryAdjustment component: the object passed first to its constructor. When
 * it implements this interface, the component reports its status, warnings and errors to it.
 */
public interface RequestProcessor extends ParameterBinder
{
}
