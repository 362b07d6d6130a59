package IxmeZa;

/**
 * The session part of the API that ManagedSession joins.
 */
interface SessionApi
{
}
