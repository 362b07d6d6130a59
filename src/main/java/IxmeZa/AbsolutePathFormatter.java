/*
 * Formatter that turns a path string into its absolute form through StringUtils.getAbsolutePath,
 * and describes itself to callers as rsb:info markup via getInfo.
 */
package IxmeZa;

public class AbsolutePathFormatter extends BaseFunction implements FormatterInfo
  {

  public String getInfo()
    {
    return "<rsb:info title='[rss:attr | " + StringUtils.getFunctionName(this) + "()]' desc='Returns the absolute path for the specified path string.'>"
      + "<ns prefix='Path'           name='http://www.vendor.example/formatters/path' />"
      + "<output desc='The fully qualified location path.'/>"
      + "</rsb:info>";
    }

  @Override
  public String evaluate(String text, String[] args) throws FunctionException
    {

    // Null or empty input yields an empty string before the path resolver is reached; args are
    // never read.
    if(StringUtils.isNullOrEmpty(text))
      return "";

    return StringUtils.getAbsolutePath(text);
    }
  }
