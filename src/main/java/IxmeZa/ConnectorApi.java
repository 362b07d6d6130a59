package IxmeZa;

/**
 * Combined connector API.
 */
public interface ConnectorApi extends ConnectorBaseApi, ConnectorExtraApi {
}
