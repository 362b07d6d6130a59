/*
 * Tests whether an attribute value is made up only of digits and returns one of two caller-chosen
 * strings, "true" and "false" by default.
 */
package IxmeZa;

public class NumericCheckFunction extends BaseFunction implements FormatterInfo {
    public String getInfo() {
        return "<rsb:info title='[rss:attr | " + StringUtils.functionNameOf(this) + "([ifnum][, ifnotnum])]' "
                + "desc='Returns true (or ifnum) if all characters in the attribute value are digits and "
                + "there is at least one character, false (or ifnotnum) otherwise.'>"
                + "<ns prefix=String         name=http://www.formatters.example/formatters/string />"
                + "<input name='ifnum' desc='The optional value returned if the attribute value is numeric.' default= 'true' />"
                + "<input name='ifnotnum' desc='The optional value returned if the attribute value is not numeric.' default= 'false' />"
                + "<output desc='The string true/false or ifnum/ifnotnum as described.'/>" + "</rsb:info>";
    }

    /**
     * Inherited.
     */
    @Override
    public String evaluate(String attributeValue, String[] args) throws FunctionException {
        // args may be null or shorter than two. Each missing slot takes its default, so {"yes"}
        // gives "yes" for digits and "false" otherwise.
        String ifNum = (args != null && args.length > 0 ? args[0] : "true");
        String ifNotNum = (args != null && args.length > 1 ? args[1] : "false");
        if (StringUtils.isEmpty(attributeValue))
            return ifNotNum;
        // The check accepts no sign or decimal point, so "-5" and "1.5" return ifNotNum.
        // Character.isDigit also accepts Unicode digits beyond 0-9.
        for (int i = 0; i < attributeValue.length(); i++)
            if (!Character.isDigit(attributeValue.charAt(i)))
                return ifNotNum;
        return ifNum;
    }
}
