package IxmeZa;

/**
 * A column of CREATE TABLE: name type[(size[, scale])] followed by any of NULL, NOT NULL,
 * PRIMARY KEY, UNIQUE and DEFAULT value.
 */
public class TableColumn
{
	public String name;

	public String dataType;

	public int size;

	public int precision;

	public int scale;

	public boolean nullable = true;

	public boolean primaryKey;

	public Token defaultValue;

	public TableColumn(String name, String dataType)
	{
		this.name = name;
		this.dataType = dataType;
	}

	public TableColumn(TokenReader reader)
	{
		name = reader.readIdentifier();
		dataType = reader.readIdentifier().toLowerCase();
		if (reader.accept("("))
		{
			size = SqlParser.readCount(reader);
			if (reader.accept(","))
				scale = SqlParser.readCount(reader);
			reader.expect(")");
			if (!isText())
				precision = size;
		}
		while (true)
		{
			if (reader.accept("NOT"))
			{
				if (reader.next().type != ValueType.Null)
					throw reader.error("Expected NULL after NOT.");
				nullable = false;
			}
			else if (reader.peek().type == ValueType.Null)
			{
				reader.next();
				nullable = true;
			}
			else if (reader.accept("PRIMARY"))
			{
				reader.expect("KEY");
				primaryKey = true;
				nullable = false;
			}
			else if (reader.accept("DEFAULT"))
				defaultValue = SqlParser.parseOperand(reader);
			else if (!reader.accept("UNIQUE"))
				break;
		}
	}

	private boolean isText()
	{
		return dataType.contains("char") || dataType.contains("text") || dataType.contains("string") || dataType.contains("binary");
	}

	/** The declared size, or the usual size of the type when none was declared. */
	public int getSize()
	{
		if (size > 0)
			return size;
		if (dataType.startsWith("int") || dataType.equals("integer"))
			return 10;
		if (dataType.equals("bigint") || dataType.equals("long"))
			return 19;
		if (dataType.equals("double") || dataType.equals("float") || dataType.equals("real") || dataType.startsWith("decimal") || dataType.equals("numeric"))
			return 15;
		if (dataType.startsWith("bool") || dataType.equals("bit"))
			return 1;
		if (dataType.startsWith("date") || dataType.equals("timestamp") || dataType.equals("time"))
			return 23;
		return 2000;
	}

	public String toSql(Formatter formatter)
	{
		StringBuilder sql = new StringBuilder(formatter.formatName(name)).append(' ').append(dataType);
		if (size > 0)
			sql.append('(').append(size).append(scale > 0 ? ", " + scale : "").append(')');
		if (primaryKey)
			sql.append(" PRIMARY KEY");
		else if (!nullable)
			sql.append(" NOT NULL");
		if (defaultValue != null)
			sql.append(" DEFAULT ").append(TokenReader.quote(defaultValue, formatter));
		return sql.toString();
	}
}
