package IxmeZa;

/**
 * The extended part of the connector API (ConnectorApi).
 */
interface ConnectorExtraApi
{
}
