package IxmeZa;

/** A qualified table name in its parts; null where the name has no such part. */
class NameParts
{
	public String database;
	public String schema;
	public String table;
}
