/*
 * Formatter contract: evaluate values with parameters, and return descriptive info markup.
 */
package IxmeZa;

public abstract interface FormatterInfo
{
  public abstract String evaluate(String[] values, String[] params)
    throws FunctionException;
  
  public abstract String getInfo();
}
