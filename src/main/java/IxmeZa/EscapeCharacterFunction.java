package IxmeZa;

/**
 * The ESCAPECHARACTER column function.
 **/
public class EscapeCharacterFunction extends BaseFunction implements FormatterInfo {
    /**
     * Function info.
     *
     * @return The function info parameter list.
     */
    public String getInfo() {
        return "<rsb:info title='[rss:attr | escapecharacter(toescape, escapewith)]' " +
            "desc='Escapes toescape with escapewith.'>" +
            "<ns prefix=HTML             name=http://www.rssbus.com/formatters/html />" +
            "<input name='toescape' desc='The character to escape.' required='true' />" +
            "<input name='escapewith' desc='The character to escape the character.' required='true' />" +
            "<output desc='The escaped string.'/></rsb:info>";
    }

    /**
     * Implements a transform.
     * @param value: The source value.
	 * @param args: A list of zero or more formatter arguments.  Each argument represents a separate property defined in the formatter.
     * @return: The result of applying the transform to the source value.
     */
    @Override
    public String evaluate(String value, String[] args) throws ProtocolException {
	  if (args.length < 2)
        throw new ProtocolException(StringUtils.getFunctionName(this), "You passed an incorrect number of arguments to " + StringUtils.getFunctionName(this));
      if (args[0].length() <= 0 || args[1].length() <= 0) {
        throw new ProtocolException(StringUtils.getFunctionName(this), "You passed incorrect arguments to " + StringUtils.getFunctionName(this));
      }

      String result = "";
      char toEscape, escapeWith;

      toEscape = args[0].charAt(0);
      escapeWith = args[1].charAt(0);

      for (int i = 0; i < value.length(); i++) {
        if (value.charAt(i) == toEscape) {
          if (i + 1 < value.length()) {
            if (value.charAt(i+1) != toEscape) {
              result += "" + escapeWith + value.charAt(i);
            }
            else {
              result += "" + escapeWith + value.charAt(i);
            }
          }
          else {
            result += "" + escapeWith + value.charAt(i);
          }
        }
        else {
          result += value.charAt(i);
        }
      }

      return result;
    }
}
