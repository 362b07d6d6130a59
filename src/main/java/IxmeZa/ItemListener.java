package IxmeZa;

/**
 * Owner of an Estimate component: the object passed first to its constructor. When it implements
 * this interface, the component reports its status, warnings and errors to it.
 */
public interface ItemListener extends ParameterBinder
{
}
