package IxmeZa;

/**
 * Base of the response types (OptionalResponseType).
 */
public class ResponseTypeBase
{
}
