/*
 * Provides a YEAR function that checks for exactly one argument and formats it with a single
 * shared YearFormatter; getInfo returns fixed metadata describing its input and integer output.
 */
package IxmeZa;

public class YearFunction extends BaseDateFunction implements FormatterInfo
{
  private static final YearFormatter evaluator = new YearFormatter();

  public String getInfo()
  {
    return "<rsb:info title='YEAR(date)' desc='Returns the integer that specifies the year of the specified date.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><input name='date' desc='The datetime string.' req=true/><output desc='The integer that specifies the year of the specified date.' xs:type='int'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    if (args.length != 1)
      throw ErrorFactory.create("YEAR", "You must set one parameter.", new Object[0]);
    return evaluator.format(args[0], new String[0]);
  }
}
