/*
 * SQL-style ATN2 function: it parses exactly two numeric strings, the first as y and the second as
 * x, and returns Math.atan2(y, x) as text; getInfo documents the same contract.
 */
package IxmeZa;

public class Atan2Function extends BaseDateFunction implements FormatterInfo
  {

  public String getInfo()
    {
    return "<rsb:info title='ATN2 ( float_expression1 , float_expression2 )' desc='Returns the angle in radians between the positive x-axis and the ray from the origin to the point (y, x) where x and y are the values of the two specified float expressions.'>" +
    "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />" +
    "<input name='float_expression1' desc='The float expression that is the y-coordinate.' required='true' />" +
    "<input name='float_expression2' desc='The float expression that is the x-coordinate.' required='true' />" +
    "<output desc='The angle in radians between the two coordinates.' xs:type='double'/>" +
    "</rsb:info>";
    }

  @Override
  public String evaluate(String[] props) throws FunctionException
    {
    if(props.length != 2)
      throw ErrorFactory.create("ATN2", "Two parameters are required.");

    // One-element array used as an out parameter for tryParse and reused for both arguments, so
    // each value is copied out before the next parse overwrites it.
    double[] nResult = new double[1];
    if(!SqlMathUtil.tryParse(props[0], nResult))
      SqlMathUtil.reportInvalidNumber("ATN2", props[0]);
    double y = nResult[0];

    if(!SqlMathUtil.tryParse(props[1], nResult))
      SqlMathUtil.reportInvalidNumber("ATN2", props[1]);
    double x = nResult[0];

    // Arguments stay in (y, x) order: "1" and "1" give π/4, returned as "0.7853981633974483",
    // while y "0" and x "-1" give π.
    return "" + java.lang.Math.atan2(y, x);
    }
  }
