package IxmeZa;

/**
 * Base of the handler classes (EmptyHandler, ProtocolBase).
 */
public class HandlerBase
{
}
