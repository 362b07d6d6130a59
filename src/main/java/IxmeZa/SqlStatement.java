/*
 * Parses SQL from a token reader when constructed and keeps the text for getSql.
 */
package IxmeZa;

class SqlStatement extends QueryClause
{
	private String sql;


	public SqlStatement(TokenReader reader) throws Exception 
	{
		this.sql = SqlParser.parse(reader, true);

		// Fails with a syntax error when parsing gives null or the reader has no tokens left.
		if ( ! reader.hasMore() || this.sql == null)
			throw ErrorFactory.create("sqlSyntaxException", "Syntax error.", new Object[0]);
	}


	public String getSql() {
		return sql;
	}

}
