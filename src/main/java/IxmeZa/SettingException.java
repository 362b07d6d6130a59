/*
 * Checked exception for setting errors, created with or without a message.
 */
package IxmeZa;

public class SettingException extends Exception
{
  public SettingException() {}
  
  public SettingException(String message)
  {
    super(message);
  }
}
