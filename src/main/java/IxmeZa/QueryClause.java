package IxmeZa;

import java.util.Hashtable;

/**
 * A parsed statement. table and tableName name the table the statement works on, where holds
 * its WHERE condition, clause the text of a statement passed through as written, and mappings
 * maps the aliases of a select list to the columns they name. The parsing constructors of the
 * subclasses start after the statement's leading keyword (see SqlParser).
 */
public abstract class QueryClause
{
	public Token table;

	public String tableName;

	public Encodable where;

	public String clause;

	public Hashtable mappings = new Hashtable();

	/** The statement written as SQL text (a pass-through statement gives its text as written). */
	public String toSql(Formatter formatter)
	{
		return clause == null ? "" : clause;
	}

	/** An empty statement of the same kind. */
	protected QueryClause newInstance()
	{
		try
		{
			return getClass().getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new FunctionException("", "The statement " + getClass().getSimpleName() + " cannot be copied.");
		}
	}

	/** Parses a WHERE condition (the WHERE keyword already read). */
	protected Encodable parseCondition(TokenReader reader)
	{
		return SqlParser.parseCondition(reader);
	}

	/** Fails unless the statement has ended. */
	protected void finishParse(TokenReader reader)
	{
		if (reader.hasMore())
			throw reader.error(ErrorFactory.format("Syntax error near [{0}]: the statement should have ended.", reader.peek().text));
	}

	protected void parseRemainder(TokenReader reader)
	{
		finishParse(reader);
	}

	/** Reads the table name and sets table and tableName. */
	protected void parseTableName(TokenReader reader)
	{
		Token token = reader.peek();
		if (token.isEnd())
			throw reader.error(ErrorFactory.format("Expected table name but statement ended prematurely."));
		tableName = SqlParser.readName(reader);
		table = new Token(tableName, token.quoted, ValueType.Identifier);
	}

	/** Reads an optional WHERE condition. */
	protected void parseWhereClause(TokenReader reader)
	{
		if (reader.accept("WHERE"))
			where = parseCondition(reader);
	}

	protected void appendWhere(StringBuilder sql, Formatter formatter)
	{
		if (where != null)
		{
			sql.append(" WHERE ");
			where.appendTo(sql, formatter);
		}
	}

	@Override
	public String toString()
	{
		return toSql(new Formatter());
	}
}
