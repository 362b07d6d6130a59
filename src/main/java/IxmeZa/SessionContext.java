package IxmeZa;

/**
 * Owner of a QbXmlQuery: the object passed first to its constructor. When it implements this
 * interface, the query reports its status, warnings and errors to it.
 */
public interface SessionContext extends ParameterBinder
{
}
