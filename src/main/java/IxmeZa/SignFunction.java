/*
 * Implements a SIGN formatter. getInfo returns its descriptive markup, and evaluate parses the
 * single argument as a double and returns "1", "0" or "-1".
 */
package IxmeZa;

public class SignFunction extends BaseDateFunction implements FormatterInfo {
   @Override
   public String getInfo() {
      return "<rsb:info title='SIGN ( numeric_expression )' desc='Returns the positive sign (1), 0, or negative sign (-1) of the specified expression.'>"
              + "<ns prefix=SqlMath        name=http://www.rssbus.com/formatters/string />"
              + "<input name='numeric_expression' desc='The expression of an indeterminate data type except for the bit data type.' required='true' />"
              + "<output desc='The positive sign (1) , 0, or negative sign (-1).' xs:type='int'/>"
              + "</rsb:info>";
   }

   @Override
   public String evaluate(String[] args) throws FunctionException {
      // Any argument count other than one throws the error built by ErrorFactory.
      if(args.length != 1) {
         throw ErrorFactory.create("SIGN", "You must set one parameter.", new Object[0]);
      } else {
         double[] value = new double[1];
         // tryParseDouble returns its parsed value through the one-slot array.
         if(!SqlMathUtil.tryParseDouble(args[0], value)) {
            SqlMathUtil.reportInvalidNumber("SIGN", args[0]);
         }

         // Both 0.0 and -0.0 compare equal to 0.0 and give "0"; "-3.5" gives "-1" and "2" gives
         // "1".
         if(value[0] == 0.0D)
            return "0";
         else if(value[0] < 0.0D)
            return "-1";
         else
            return "1";
      }
   }
   
}
