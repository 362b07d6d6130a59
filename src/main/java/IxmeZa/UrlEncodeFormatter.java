/*
 * Formatter that URL-encodes the attribute value through StringUtils.urlEncode and ignores any
 * parameters; getInfo returns its descriptive markup.
 */
package IxmeZa;

public class UrlEncodeFormatter
  extends BaseFunction
  implements FormatterInfo
{
  public String getInfo()
  {
    return "<rsb:info title='[rss:attr | urlencode()]' desc='Converts the attribute value to a URL encoded string.'><ns prefix=HTML             name=http://www.vendor.example/formatters/html /><output desc='The result of URL encoding.'/></rsb:info>";
  }
  
  @Override
  public String evaluate(String value, String[] params)
    throws FunctionException
  {
    return StringUtils.urlEncode(value);
  }
}
