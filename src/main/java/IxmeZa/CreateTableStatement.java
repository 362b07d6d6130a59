package IxmeZa;

import java.util.ArrayList;

/** CREATE TABLE [IF NOT EXISTS] table (column, ...). */
public class CreateTableStatement extends QueryClause
{
	public boolean ifNotExists;

	public ArrayList<TableColumn> columns = new ArrayList<TableColumn>();

	public CreateTableStatement()
	{
	}

	public CreateTableStatement(TokenReader reader)
	{
		if (reader.accept("IF"))
		{
			reader.expect("NOT");
			reader.expect("EXISTS");
			ifNotExists = true;
		}
		parseTableName(reader);
		reader.expect("(");
		do
			columns.add(new TableColumn(reader));
		while (reader.accept(","));
		reader.expect(")");
	}

	@Override
	public String toSql(Formatter formatter)
	{
		StringBuilder sql = new StringBuilder("CREATE TABLE ");
		if (ifNotExists)
			sql.append("IF NOT EXISTS ");
		sql.append(formatter.formatName(tableName)).append(" (");
		for (int i = 0; i < columns.size(); i++)
			sql.append(i > 0 ? ", " : "").append(columns.get(i).toSql(formatter));
		return sql.append(")").toString();
	}
}
