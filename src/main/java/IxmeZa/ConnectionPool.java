package IxmeZa;

/** The open connections of a server by id, as IdleConnectionReaper walks them. */
interface ConnectionPool
{
	String[] keys();

	PooledConnection get(String id);

	void remove(String id);

	interface PooledConnection
	{
		boolean isIdle();
	}
}
