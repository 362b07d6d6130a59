package IxmeZa;

/**
 * Owner of a StatementCharge component: the object passed first to its constructor. When it
 * implements this interface, the component reports its status, warnings and errors to it.
 */
public interface OwnerContext extends ParameterBinder
{
}
