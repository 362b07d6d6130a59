package IxmeZa;

/**
 * Joins SessionApi and ManagementApi into one type without adding members.
 */
public interface ManagedSession extends SessionApi, ManagementApi {
}
