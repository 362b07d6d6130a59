package IxmeZa;

/**
 * Formatter that keeps only the ASCII letters of its input, in their original order.
 */
public class LettersOnlyFormatter extends BaseFunction implements FormatterInfo
  {

  public String getInfo()
    {
    return "<rsb:info title='[rss:attr | " + StringUtils.getFunctionName(this) + "()]' desc='Returns only the letters in a string.'>"
    + "<ns prefix=String         name=http://www.vendor.example/formatters/string />"
    + "<output desc='A string of letters.'/>" + "</rsb:info>";
    }

  @Override
  public String evaluate(String arg, String[] params) throws FunctionException
    {
    String s = "";

    char[] letters = arg.toCharArray();
    for(int x = 0; x < letters.length; x++)
      {
      char c = letters[x];

      // Only A–Z and a–z pass, so "Ab1 é-c" becomes "Abc"; digits, spaces, punctuation and
      // accented letters are dropped. A null argument throws NullPointerException at toCharArray.
      if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
        {
        s += c;
        }
      }

    return s;
    }
  }
