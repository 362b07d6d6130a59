/*
 * Formatter that tests a value against a pattern and returns one of two strings, by default "true"
 * or "false". It also supplies an info block that describes its usage.
 */
package IxmeZa;

public class IfMatchesFunction extends BaseFunction implements FormatterInfo
{
  public IfMatchesFunction() {}
  
  @Override
  public String format(String value, String[] params) throws FunctionException
  {
    String ifMatch = "true";
    String ifNotMatch = "false";
    int count = params.length;
    if (count < 1) {
      throw new FunctionException(StringUtils.getClassName(this), "You must set at least one parameter.");
    }
    if (count > 1) {
      ifMatch = params[1];
    }
    if (count > 2) {
      ifNotMatch = params[2];
    }
    // params[0] is the pattern. For params {p, "yes"}, the result is "yes" when StringMatcher
    // accepts the value for p and the default "false" otherwise. Parameters past the third are
    // ignored.
    return StringMatcher.matches(value, params[0]) ? ifMatch : ifNotMatch;
  }
  
  public String getInfo()
  {
    return "<rsb:info title='[rss:attr | ifmatches(value[, ifmatch][, ifnotmatch])]' desc='Returns true (or ifmatch) if the attribute value matches the first parameter, otherwise false (or ifnotmatch).'><ns prefix=String         name=http://www.vendor.example/formatters/string /><input name='value'      desc='The value that will be compared with the attribute value.' required='true' /><input name='ifmatch'    desc='The optional value returned if the attribute value matches the parameter value.' default='true'  /><input name='ifnotmatch' desc='The optional value returned if the attribute value does not match the parameter value.' default='false' /><output desc='The result of the match.'/></rsb:info>";
  }
}
