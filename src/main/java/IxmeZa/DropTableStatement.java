package IxmeZa;

/** DROP TABLE [IF EXISTS] table. */
public class DropTableStatement extends QueryClause
{
	public boolean ifExists;

	public DropTableStatement()
	{
	}

	public DropTableStatement(TokenReader reader)
	{
		if (reader.accept("IF"))
		{
			reader.expect("EXISTS");
			ifExists = true;
		}
		parseTableName(reader);
	}

	@Override
	public String toSql(Formatter formatter)
	{
		return "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + formatter.formatName(tableName);
	}
}
