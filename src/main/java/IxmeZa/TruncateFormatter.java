/*
 * Formatter function that cuts a value to at most the character count given as its first argument.
 * It also describes itself through a fixed info markup string.
 */
package IxmeZa;

public class TruncateFormatter extends BaseFunction implements FormatterInfo {
    public String getInfo() {
        return "<rsb:info title='[rss:attr | truncate(integer_count)]' desc='Truncates the attribute value to the number of characters specified by the parameter.'><ns prefix=String         name=http://www.vendor.example/formatters/string /><input name='count' desc='The number of characters in the resulting string.' required='true' /><output desc='The truncated string.'/></rsb:info>";
    }

    @Override
    public String apply(String value, String[] args) throws FunctionException {
        if (args.length < 1) {
            // Having no arguments at all is an error.
            throw new FunctionException(StringUtils.getName(this), "You must set one parameter.");
        }
        int count = StringUtils.parseInt(args[0], 1);
        // A negative count or a value already short enough is returned unchanged; a count of 3
        // turns abcdef into abc.
        if (count >= 0 && value.length() > count) {
            value = value.substring(0, count);
        }
        return value;
    }
}
