/*
 * Formatter that wraps text in HTML bold tags; getInfo describes it with markup that carries its
 * own name.
 */
package IxmeZa;

public class BoldFormatter extends BaseFunction implements FormatterInfo
{

  public String getInfo()
  {
    return "<rsb:info " +
        "title='[rss:attr | " + StringUtils.nameOf(this) + "()]' " +
        "desc='Renders the text represented by the attribute value in bold typeface.'>" +
      "<ns prefix=HTML             name=http://www.vendor.example/formatters/html />" +
      "<output desc='The text rendered in bold typeface.' />" +
    "</rsb:info>";
  }

  @Override
  public String format(String s, String[] strings)
      throws ProtocolException
  {
    // The strings argument is ignored and s is inserted as is; a null s gives <b>null</b>.
    return "<b>" + s + "</b>";
  }
}
