/*
 * Returns the ceiling of its first argument as text; getInfo returns a fixed XML description of
 * the function's signature.
 */
package IxmeZa;

public class CeilingFunction extends BaseDateFunction implements FormatterInfo {
   public String getInfo() {
      String info = "<rsb:info title='CEILING ( numeric_expression )' desc='Returns the smallest integer greater than or equal to the specified numeric expression.'><ns prefix=SqlMath        name=http://www.formatters.example/formatters/string /><input name='numeric_expression' desc='The expression of an indeterminate numeric data type except for the bit data type.' required='true' /><output desc='The smallest integer greater than or equal to the specified numeric expression.' xs:type='int'/></rsb:info>";
      return info;
   }

   @Override
   public String evaluate(String[] args) throws FunctionException {
      // Only args[0] is used; any further arguments are ignored.
      if(args.length < 1) {
         throw ErrorFactory.create("CEILING", "At least one parameter is required.", new Object[0]);
      } else {
         // The one-element array serves as an out-parameter that tryParseDouble fills.
         double[] number = new double[1];
         if(!SqlMathUtil.tryParseDouble(args[0], number)) {
            SqlMathUtil.reportInvalidNumber("CEILING", args[0]);
         }

         // String concatenation turns the result into text, so its form follows the type
         // SqlMathUtil.ceil returns.
         return "" + SqlMathUtil.ceil(number[0]);
      }
   }
}
