package IxmeZa;

/**
 * The ABS column function.
 **/
public class AbsFunction2 extends BaseFunction implements FormatterInfo {
    /**
     * Function info.
     *
     * @return The function info parameter list.
     */
    public String getInfo() {
        StringBuilder sb = new StringBuilder();

        sb.append("<rsb:info title='[rss:attr | ");
        sb.append(StringUtils.getFunctionName(this));
        sb.append("()]' desc='Returns the absolute value of the numeric attribute value.'>");

        sb.append("<ns prefix=Math             ");
        sb.append("name=http://www.rssbus.com/formatters/math />");
        
        sb.append("<output desc='The absolute value of the specified attribute value.'/>");
        sb.append("</rsb:info>");
        return sb.toString();
    }

    /**
     * Implements a transform.
     *
     * @param value: The source value.
     * @param args: A list of zero or more formatter arguments.  Each argument represents a separate property defined in the formatter.
     *
     * @return The result of applying the transform to the source value.
     *
     */
    @Override
    public String evaluate(String value, String[] args) throws ProtocolException {
        double nValue = StringUtils.parseDouble(value, 0.0);
        return StringUtils.formatNumber(Math.abs(nValue));
    }
}
