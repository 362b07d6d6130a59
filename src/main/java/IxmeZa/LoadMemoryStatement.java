/*
 * LOADMEMORYQUERY statement holding one memory name. It is read as an identifier when parsed, with
 * parseRemainder handling what follows, and toSql renders it as a string token.
 */
package IxmeZa;

public class LoadMemoryStatement
  extends QueryClause
{
  public String memoryName;
  
  public LoadMemoryStatement() {}
  
  public LoadMemoryStatement(String memoryName)
  {
    this.memoryName = memoryName;
  }
  
  public LoadMemoryStatement(TokenReader context)
    throws Exception
  {
    memoryName = context.readIdentifier();
    parseRemainder(context);
  }
  
  @Override
  public String toSql(Formatter formatter)
  {
    return "LOADMEMORYQUERY " + 
      TokenReader.formatToken(new Token(memoryName, ValueType.Str), formatter);
  }
  
  @Override
  protected QueryClause newInstance()
  {
    return new LoadMemoryStatement();
  }
}
