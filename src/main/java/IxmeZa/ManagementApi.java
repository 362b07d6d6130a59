package IxmeZa;

/**
 * The management part of the API that ManagedSession joins.
 */
interface ManagementApi
{
}
