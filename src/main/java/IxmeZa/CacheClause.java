/*
 * Parses one cache clause from a token stream: SCHEMA CACHE sets a flag, MAX CONNECTIONS followed
 * by an integer sets a limit, and anything else is a syntax error.
 */
package IxmeZa;

public class CacheClause extends QueryClause {
	
	public boolean schemaCache = false;
	
	public int maxConnections = -1;
	
	public CacheClause() {
		
	}
	
	public CacheClause(TokenReader reader) throws Exception {
		parse(reader);
	}
	
	public void parse(TokenReader reader) throws Exception {
		// Peeking leaves the token unread until a branch is chosen; each branch then consumes its
		// own keywords.
		Token token = reader.peek();
        
		if (token.equals("SCHEMA")) {
			reader.next();
			reader.expect("CACHE");
			schemaCache = true;
		} else if (token.equals("MAX")) {
			reader.next();
			reader.expect("CONNECTIONS");
			// A token that Integer.parseInt rejects, such as "ten", is reported as a syntax error
			// naming that token.
			try {
				token = reader.next();
				maxConnections = Integer.parseInt(token.text);
			} catch (Exception ex) {
				throw reader.error(ErrorFactory.format("Syntax error near [{0}]. Expected an integer value.", new Object[]{token.text}));
			}
		} else {
			throw reader.error(ErrorFactory.format("Syntax error near [{0}]", new Object[]{token.text}));
		}
	}

}
