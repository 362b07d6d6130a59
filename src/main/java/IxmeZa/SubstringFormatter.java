/*
 * Formatter taking a substring counted from the right end of the value: the index says how many
 * trailing characters to drop, and the optional length says how many to keep before them.
 */
package IxmeZa;

/**
 * Returns a substring of the attribute value; starts at the index specified by
 * the parameter and counts to the right.
 *
 */
public class SubstringFormatter extends DirectoryFormatterBase implements FormatterInfo {
  /**
   * Instantiates a new substring formatter.
   */
  public SubstringFormatter() {
    super();
  }

  public String getInfo() {
    return "<rsb:info title='[rss:attr | substring(integer_index[, integer_length])]' desc='Returns a substring of the attribute value; starts at the index specified by the parameter and counts to the right.'>"
        + "<ns prefix=String         name=http://www.acme.example/formatters/string /><input name='index' "
        + "desc='The zero-based index at which the substring starts from the right.' required='true' /><input name='length' "
        + "desc='The optional length of characters from the start index. The substring to the end is returned if length is not specified.'/>"
        + "<output desc='The substring.'/></rsb:info>";
  }

  @Override
  public String format(final String value, final String[] parameters) throws FunctionException {
    if (parameters.length < 1) {
      throw new FunctionException(StringUtils.getFunctionName(this), "You must set one parameter.");
    }
    int index = StringUtils.toInt(parameters[0], 0);
    int length = (parameters.length > 1) ? StringUtils.toInt(parameters[1], -1) : -1;
    String retVal = value;
    // A negative index, or one at or past the value's length, returns the value unchanged.
    if (index >= 0 && retVal.length() > index) {
      // A missing or negative length keeps everything to the left, so "abcdef" with index 1 gives
      // "abcde".
      if (length < 0) {
        retVal = retVal.substring(0, retVal.length() - index);
      } else {
        // max clamps to the value's length; "abcdef" with index 1 and length 2 gives max 3 and
        // substring(3, 5) = "de".
        int max = Math.min(retVal.length(), index + length);
        retVal = retVal.substring(retVal.length() - max, retVal.length() - index);
      }
    }
    return retVal;
  }

}
