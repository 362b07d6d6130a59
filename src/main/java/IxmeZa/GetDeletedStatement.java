/*
 * Parses and renders a GETDELETED statement. The reader must supply FROM, a table name and an
 * optional WHERE condition, and toSql writes them back in that order.
 */
package IxmeZa;

public class GetDeletedStatement
  extends QueryClause
{
  public GetDeletedStatement() {}
  
  public GetDeletedStatement(TokenReader context)
    throws Exception
  {
    context.expect("FROM");
    parseTable(context);
    parseWhere(context);
  }
  
  private void parseWhere(TokenReader context)
    throws Exception
  {
    Token token = context.peek();
    // If the statement ends here there is no WHERE clause; any other token must be WHERE.
    if (token.isEnd()) {
      return;
    }
    context.expect("WHERE");
    
    where = parseCondition(context);
  }
  
  private void parseTable(TokenReader context)
    throws Exception
  {
    Token token = context.peek();
    // The table name is required, and a WHERE in its place gets its own error message.
    if (token.isEnd()) {
      throw context.error(ErrorFactory.format(
      
        "Expected table name but statement ended prematurely."));
    }
    if (token.equals("WHERE")) {
      throw context.error(ErrorFactory.format("Expected table name before WHERE keyword."));
    }
    table = token;
    tableName = token.text;
    context.advance();
  }
  
  @Override
  protected QueryClause newInstance()
  {
    return new GetDeletedStatement();
  }
  
  @Override
  public String toSql(Formatter formatter)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("GETDELETED FROM ").append(formatter.formatName(tableName));
    // The WHERE part is written only when a condition was parsed.
    if (where != null)
    {
      builder.append(" WHERE ");
      where.appendTo(builder, formatter);
    }
    return builder.toString();
  }
}
