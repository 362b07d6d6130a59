/*
 * Implements a FLOOR formatter. getInfo returns an XML description of its single input and its
 * output. evaluate parses the one argument as a double, rounds it down and returns the formatted
 * number as text.
 */
package IxmeZa;

/**
 * FLOOR ( numeric_expression ) Returns the largest integer less than or equal to the numeric expression.
 *
 */
public class FloorFunction extends BaseDateFunction implements FormatterInfo {
    public String getInfo() {
        return "<rsb:info title='FLOOR ( numeric_expression )' desc='Returns the largest integer less than or equal to the numeric expression.'>" +
        		"<ns prefix=SqlMath " +
        		"       name=http://www.sqlformatters.example/formatters/string />" +
        		"<input name='numeric_expression' desc='The expression of an indeterminate numeric data type except for the bit data type.' required='true' />" +
        		"<output desc='The largest integer less than or equal to the specified number.' xs:type='int'/>" +
        		"</rsb:info>";
    }
    @Override
    public String evaluate(String[] arguments) throws FunctionException {
        // Any argument count other than exactly one is rejected before parsing.
        if (arguments.length != 1) {
            throw ErrorFactory.create("FLOOR", "You must set one parameter.", new Object[0]);
        }
        double[] expression = new double[1];
        // tryParse writes the parsed value into the one-slot array.
        if (!SqlMathUtil.tryParse(arguments[0], expression)) {
            SqlMathUtil.reportInvalidNumber("FLOOR", arguments[0]);
        }
        // Math.floor rounds toward negative infinity, so -2.5 becomes -3.0 and 2.9 becomes 2.0
        // before formatting.
        return (StringUtils.formatNumber(Math.floor(expression[0]))) + "";
    }
}
