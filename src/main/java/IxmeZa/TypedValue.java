/*
 * Typed value whose payload bytes are read and written through type-specific accessors. valueType
 * selects the kind: 1 string, 2 time, 3 key ID, 4 bytes, 5 bool and 6 seconds. Every accessor
 * calls checkType first, so using the wrong accessor throws. Setters encode into a fresh
 * ByteBuilder, store the result with setData and call onValueChanged.
 */
package IxmeZa;

public class TypedValue extends ValueBase
{
  private int valueType;

  /**
   * Reused by getString, which clears it on each call.
   */
  private ByteBuilder buffer = new ByteBuilder();

  protected int indentLevel = 1;

  public TypedValue()
  {
    // Type 0 matches no accessor until setIntWithType or setIntWithTypeFlag sets a type.
    valueType = 0;
  }

  public void setIntWithType(int value, int valueType)
  {
    setTag(value);
    this.valueType = valueType;
  }

  public void setIntWithTypeFlag(int value, int valueType, boolean flag)
  {
    setTag(value, flag);
    this.valueType = valueType;
  }

  public String getString()
  {
    checkType(1);
    buffer.clear();
    ValueUtil.decodeText(buffer, getData(), 0, getLength());

    return buffer.asString();
  }

  public void setString(String value)
  {
    ByteBuilder bb = new ByteBuilder();

    checkType(1);
    ValueUtil.encodeText(bb, value);
    setData(bb.getBytes(), bb.length());
    onValueChanged();
  }

  public long getTime()
  {
    checkType(2);
    decode();

    // With no stored time, a default time from ValueUtil is returned.
    return hasTime() ? getStoredTime() : ValueUtil.defaultTime();
  }

  public void setTime(long value)
  {
    ByteBuilder bb = new ByteBuilder();
    checkType(2);
    writeTime(bb, value);
    setData(bb.getBytes(), bb.length());
    onValueChanged();
  }

  public int getSeconds()
  {
    checkType(6);
    decode();

    return readInt(4);
  }

  public void setSeconds(int value)
  {
    ByteBuilder bb = new ByteBuilder();

    checkType(6);
    writeInt(bb, value, 4);
    setData(bb.getBytes(), bb.length());
    onValueChanged();
  }

  public byte[] getKeyId()
  {
    checkType(3);

    return getData();
  }

  public void setKeyId(byte[] value, int count)
  {
    checkType(3);
    setData(value, count);
    onValueChanged();
  }

  public byte[] getBytes()
  {
    checkType(4);

    return getData();
  }

  public int getBytesLength()
  {
    checkType(4);

    return getLength();
  }

  public void setBytes(byte[] value, int count)
  {
    checkType(4);
    setData(value, count);
    onValueChanged();
  }

  public boolean getBool()
  {
    checkType(5);

    // True only when the first byte is positive as a signed Java byte. A stored 0x80 reads as -128
    // and gives false, as does an empty value.
    return (getLength() >= 1 && getData()[0] > 0);
  }

  public void setBool(boolean value)
  {
    ByteBuilder bb = new ByteBuilder();
    bb.append(value ? (byte)1 : (byte)0);

    checkType(5);
    setData(bb.getBytes(), 1);
    onValueChanged();
  }

  private void checkType(int type) throws AuthenticationException
  {
    // A mismatch throws AuthenticationException 111, for example when getString is called while
    // valueType is 5.
    if (type != valueType)
      throw new AuthenticationException(111, "The value type is not match.");
  }

  @Override
  public String toString()
  {
    // Appends to the shared output builder after the superclass text, then adds a CRLF and
    // indentLevel tabs, for example three tabs for KeyIdValue.
    super.toString();
    output.append("\r\n");
    for (int i = indentLevel; i > 0; --i)
      output.append((char)9);
    switch (valueType)
    {
      case 1:
        output.append("String: ");
        output.append(getString());
        break;
      case 2:
        output.append("Time: ");
        ValueUtil.formatTime(getTime(), "dd-MMM-yyyy HH:mm:ss", output);
        break;
      case 3:
        output.append("KeyId: ");
        ValueUtil.appendHex(getKeyId(), 8, output);
        break;
      case 4:
        output.append("Bytes: ");
        ValueUtil.appendHex(getBytes(), getBytesLength(), output);
        break;
      case 5:
        output.append("Bool: ");
        output.append(getBool() ? "True" : "False");
        break;
      case 6:
        output.append("Time(seconds): ");
        output.append(getSeconds());
        break;
      // Type 0, or any other unlisted type, lands here instead of throwing.
      default:
        output.append("Unknown value type!!!");
    }
    return output.asString();
  }
}
