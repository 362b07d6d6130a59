/*
 * Formatter that rounds a numeric attribute value up to a whole number; getInfo supplies its
 * title, namespace and descriptions, and evaluate does the work.
 */
package IxmeZa;

public class CeilFunction extends BaseFunction implements FormatterInfo {
	
	public String getInfo() { 
		return new StringBuilder()
            .append("<rsb:info title='[rss:attr | ").append(StringUtils.getFormatterName(this)).append("()]' ")
            .append("desc='Returns the smallest integer greater than or equal to a numeric attribute value.'>")
            .append(  "<ns prefix=Math             name=http://www.acme.example/formatters/math />")
            .append(  "<output desc='The smallest integer greater than or equal to the specified attribute value.'/>")
			.append("</rsb:info>").toString();
	}
	
	@Override
	public String evaluate(String s, String[] params) throws FunctionException {
		// Math.ceil rounds toward positive infinity, so "2.1" gives 3.0 and "-2.7" gives -2.0
		// before formatNumber renders it; params is not read.
		return StringUtils.formatNumber(Math.ceil(StringUtils.parseDouble(s, 0D)));
	}

}
