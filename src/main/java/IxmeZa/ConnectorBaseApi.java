package IxmeZa;

/**
 * The base part of the connector API (ConnectorApi).
 */
interface ConnectorBaseApi
{
}
