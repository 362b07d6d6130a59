/*
 * Exposes the arc tangent as a one-argument function: getInfo describes its input and output, and
 * evaluate checks the argument count, parses the text into a number and returns Math.atan of it as
 * text.
 */
package IxmeZa;

public class AtanFunction extends BaseDateFunction implements FormatterInfo
{

  public AtanFunction()
  {
  }

  public String getInfo()
  {
    return "<rsb:info title='ATAN ( float_expression )' desc='Returns the arc tangent, the angle in radians whose tangent is the specified float expression.'>" +
           "<ns prefix=SqlMath        name=http://www.rssbus.com/formatters/string />" +
           "<input name='float_expression' desc='The float expression that specifies the tangent of the angle to be returned.' required='true' />" +
           "<output desc='The angle in radians.' xs:type='double'/>" +
           "</rsb:info>";
  }

  @Override
  public String evaluate(String[] pars) throws FunctionException
  {
    if (pars.length != 1)
    {
      throw ErrorFactory.create("ATAN", "You must set one parameter.", new Object[0]);
    }

    // A one-element array lets tryParse hand back the parsed value alongside its success flag.
    double [] num = new double[1];

    if (!SqlMathUtil.tryParse(pars[0], num))
    {
      SqlMathUtil.reportInvalidNumber("ATAN", pars[0]);
    }

    // String concatenation gives Java's default double text, so an input of "1" yields
    // "0.7853981633974483".
    return ""+Math.atan(num[0]);
  }
}
