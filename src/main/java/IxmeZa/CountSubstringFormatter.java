/*
 * Formatter that counts how often the first parameter occurs in the value and returns the count as
 * a string.
 */
package IxmeZa;

public class CountSubstringFormatter
  extends BaseFunction
  implements FormatterInfo
{
  public String getInfo()
  {
    return "<rsb:info title='[rss:attr | count(substring)]' desc='Returns the number of occurrences in the attribute value of a substring specified by the first parameter.'><ns prefix=String         name=http://www.vendor.example/formatters/string /><input name='substring' desc='The substring to search for in the attribute value.' required='true' /><output desc='The number of occurrences of the substring.'/></rsb:info>";
  }
  
  @Override
  public String evaluate(String value, String[] params)
    throws FunctionException
  {
    // A missing parameter is an error, not a count of zero.
    if (params.length < 1) {
      throw new FunctionException(
      
        StringUtils.nameOf(this), "You must set at least one parameter.");
    }
    String substring = params[0];
    int count = 0;
    int index = 0;
    // Matches never overlap because the search resumes after each match, so "aaaa" with "aa" gives
    // 2. A null or empty substring skips the loop and yields 0.
    while ((!StringUtils.isNullOrEmpty(substring)) && (index != -1))
    {
      index = value.indexOf(substring, index);
      if (index != -1)
      {
        count++;
        index += substring.length();
      }
    }
    return StringUtils.valueOf(count);
  }
}
