/*
 * Public-field holder for a name, value, attribute table and connection context.
 */
package IxmeZa;

import java.util.Hashtable;

public class NamedValueHolder
{
  public String name;

  public String value;

  public Hashtable attributes;

  public ConnectionContext context;
}
