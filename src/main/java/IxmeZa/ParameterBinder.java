/*
 * Binder contract for setting positional and named parameter values and a filter string.
 */
package IxmeZa;

public abstract interface ParameterBinder
  extends StatementBinder
{
  public abstract void setNamedParameter(int index, String value);
  
  public abstract void setParameter(int index, String value);
  
  public abstract void setFilter(String filter);
}
