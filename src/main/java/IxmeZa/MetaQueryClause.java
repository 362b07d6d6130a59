/*
 * Holds raw query text and writes it back as METAQUERY followed by the text quoted as a string
 * token through the formatter.
 */
package IxmeZa;

public class MetaQueryClause extends QueryClause {
	
	public String queryText;
	
	public MetaQueryClause() {
		
	}
	
	public MetaQueryClause(String queryText) {
		this.queryText = queryText;
	}
	
	public MetaQueryClause(TokenReader reader) throws Exception {
		queryText = reader.readText();
        finishParse(reader);
	}
	
	@Override
	public String toSql(Formatter formatter) {
		return "METAQUERY " + TokenReader.quote(new Token(queryText, ValueType.Str), formatter);
	}
	
	@Override
	protected QueryClause newInstance() {
		return new MetaQueryClause();
	}

}
