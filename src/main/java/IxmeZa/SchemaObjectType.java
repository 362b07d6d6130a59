package IxmeZa;

/**
 * The kinds of schema objects a connection lists (ConnectionSettings.findObjects).
 */
public enum SchemaObjectType
{
	ST_TABLE,
	ST_VIEW
}
