package IxmeZa;

/**
 * FUNCTION ABS(number)<br>
 * A special built in function of server.
 */
public class AbsFunction extends BaseDateFunction implements FormatterInfo {

    /**
     * This method is for the server requirement and must be overridden by the
     * developers.
     */
    public String getInfo() {
        return "<rsb:info title='ABS ( numeric_expression )' desc='Returns the absolute (positive) value of the specified numeric expression.'>"
                + "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
                + "<input name='numeric_expression' desc='The expression of an indeterminate numeric data type except for the bit data type.' required='true' />"
                + "<output desc='The absolute (positive) value of the specified numeric expression.' xs:type='double'/>"
                + "</rsb:info>";
    }

    /**
     * Evaluate the function
     * 
     * @param columnValues
     * @return The absolute value as a string
     */
    @Override
    public String evaluate(String[] columnValues) throws FunctionException {
        if (columnValues.length != 1) {
            throw ErrorFactory.create("ABS", "You must set one parameter.", new Object[0]);
        }
        double[] doubleVar = new double[1];
        if(!SqlMathUtil.tryParse(columnValues[0], doubleVar)) {
            SqlMathUtil.reportInvalidNumber("ABS", columnValues[0]);
        }
        return Math.abs(doubleVar[0]) + "";
    }
}
