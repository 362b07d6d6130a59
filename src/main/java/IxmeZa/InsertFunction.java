package IxmeZa;

/**
 * The INSERT column function.
 **/
public class InsertFunction extends BaseFunction implements FormatterInfo {
    /**
     * Function info.
     *
     * @return The function info parameter list.
     */
    public String getInfo() {
        return "<rsb:info title='[rss:attr | insert(integer_index, string)]' " +
            "desc='Inserts the specified string at the specified index.'>" +
            "<ns prefix=String         name=http://www.rssbus.com/formatters/string />" +
            "<input name='index' desc='The zero-based index of the position in the " +
            "original value where the new string should be inserted.' required='true' />" +
            "<input name='string' desc='The string to insert into the original value.' " +
            "required='true' /><output desc='The updated string.'/></rsb:info>";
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
        throw new ProtocolException(StringUtils.getFunctionName(this), "Not enough arguments.");

	  int index = StringUtils.parseInt(args[0], 0);
	  index = Math.min(Math.max(index, 0), value.length());
	  String inserted = args[1];

	  return value.substring(0, index) + inserted + value.substring(index);
    }
}
