package IxmeZa;

/**
 * One column of a result set the driver builds itself (metadata tables, the property list): its
 * name, its size and its SQL type (a java.sql.Types code; -1 is LONGVARCHAR, 12 VARCHAR).
 */
public class ColumnDef
{
	public String name;

	public int size;

	public int type;

	public ColumnDef(String name, int size, int type)
	{
		this.name = name;
		this.size = size;
		this.type = type;
	}
}
