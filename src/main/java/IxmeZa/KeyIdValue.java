/*
 * TypedValue fixed to tag 32, value type 4 (bytes), indent three.
 */
package IxmeZa;

class KeyIdValue extends TypedValue
{
  public KeyIdValue()
  {
    setIntWithTypeFlag(32, 4, false);
    indentLevel = 3;
  }
}
