package IxmeZa;

/**
 * Owner of a JournalEntry component: the object passed first to its constructor. When it
 * implements this interface, the component reports its status, warnings and errors to it.
 */
public interface ObjectOwner extends ParameterBinder
{
}
