/*
 * Returns the directory part of an attribute value, and empty output for empty input.
 * StringUtils.getDirectory is tried first; if it throws, the text before the last slash or
 * backslash is used instead. getInfo describes the formatter as rsb:info XML, with the class name
 * in its title.
 */
package IxmeZa;

public class PathDirectoryFormatter extends BaseFunction implements FormatterInfo
{
	public PathDirectoryFormatter() {
	}

	public String getInfo()
	{
        return 
            "<rsb:info title='[rss:attr | " + StringUtils.getClassName(this) + "()]'" +
            " desc='Returns the directory name from the path represented by the attribute value.'>" +
            "<ns prefix='Path'           " +
            "name='http://www.vendor.example/formatters/path' />" +
            "<output desc='The directory name.'/>" +
            "</rsb:info>";
	}

	@Override
	public String evaluate(String attributeValue, String[] arguments) throws FunctionException
	{
        if (StringUtils.isEmpty(attributeValue))
            return "";

		try
		{
            return StringUtils.getDirectory(attributeValue);
		}
		catch (Exception e)
		{
			// Fallback example: "a/b\c.txt" gives "a/b". A value with no separator comes back
			// whole, and a result of "." or ".." becomes empty.
			int separator = Math.max(
				attributeValue.lastIndexOf("\\"), 
				attributeValue.lastIndexOf("/"));

			String dir = attributeValue;

			if (separator >= 0)
				dir = attributeValue.substring(0, separator);

			if (dir.equals("..") || dir.equals("."))
				dir = "";

			return dir;
		}
	}
}
