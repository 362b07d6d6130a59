/*
 * Evaluates LOG10 over string arguments. Only the first argument is used: it is parsed as a double
 * and its base-10 logarithm is returned as text, so "1000" gives "3.0". Following Math.log10, zero
 * gives "-Infinity" and negatives give "NaN". getInfo describes the one input and the double
 * output.
 */
package IxmeZa;

public class Log10Function extends BaseDateFunction implements FormatterInfo {
   public String getInfo() {
      return "<rsb:info title=\'LOG10 ( float_expression )\' desc=\'Returns the base-10 logarithm of the specified float expression.\'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/string /><input name=\'float_expression\' desc=\'The expression of type float.\' required=\'true\' /><output desc=\'The base 10 logarithm of the specified float expression.\' xs:type=\'double\'/></rsb:info>";
   }

   @Override
   public String evaluate(String[] args) throws FormatterException {
      if(args.length < 1) {
         throw ErrorFactory.create("LOG10", "You must set one parameter.", new Object[0]);
      } else {
         String argument = args[0];
         double[] parsed = new double[1];
         // A failed parse goes to reportInvalidNumber with the function name and the raw text.
         if(!SqlMathUtil.tryParse(argument, parsed)) {
            SqlMathUtil.reportInvalidNumber("LOG10", argument);
         }

         return "" + Math.log10(parsed[0]);
      }
   }
}
