package IxmeZa;

import java.util.ArrayList;

/**
 * A statement that writes one row: statementType [INTO] table (column, ...) VALUES (value, ...).
 * Each entry of columns carries a columnName and the value assigned to it.
 */
public class ModifyStatement extends SqlRequest
{
	public String statementType = "INSERT";

	public ModifyStatement()
	{
	}

	public ModifyStatement(TokenReader reader)
	{
		reader.accept("INTO");
		parseTableName(reader);
		if (!reader.peek().isOperator("("))
			throw reader.error(ErrorFactory.format("Syntax error near [{0}]. Expected the list of column names.", reader.peek().text));
		ArrayList<Token> names = new ArrayList<Token>();
		reader.expect("(");
		do
		{
			Token name = reader.peek();
			reader.readIdentifier();
			names.add(name);
		}
		while (reader.accept(","));
		reader.expect(")");
		reader.expect("VALUES");
		FieldList values = SqlParser.parseList(reader);
		if (values.size() != names.size())
			throw reader.error(ErrorFactory.format("The number of values ({0}) does not match the number of columns ({1}).", values.size(), names.size()));
		for (int i = 0; i < names.size(); i++)
		{
			FieldDescriptor column = new FieldDescriptor(names.get(i).text, names.get(i).quoted, ValueType.Identifier);
			column.columnName = names.get(i).text;
			column.value = values.get(i);
			columns.add(column);
		}
	}

	@Override
	public String toSql(Formatter formatter)
	{
		StringBuilder sql = new StringBuilder(statementType).append(" INTO ").append(formatter.formatName(tableName)).append(" (");
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < columns.size(); i++)
		{
			sql.append(i > 0 ? ", " : "").append(formatter.formatName(columns.get(i).columnName));
			values.append(i > 0 ? ", " : "").append(TokenReader.quote(columns.get(i).value, formatter));
		}
		return sql.append(") VALUES (").append(values).append(")").toString();
	}
}
