package IxmeZa;

/**
 * Base of the connector classes (BaseConnector).
 */
abstract class AbstractConnector
{
}
