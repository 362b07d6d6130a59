/*
 * Evaluates the expression given as the first parameter with Formula and returns the result as a
 * string. getInfo supplies the descriptor markup, and runSelfTests prints a pass or fail line for
 * each sample expression.
 */
package IxmeZa;

public class ExpressionFormatter implements FormatterInfo
{
  public String getInfo()
  {
    return "<rsb:info title='[rss:attr | expr(expression)]' desc='Evaluates the mathematical expression.'>" +
           "<ns prefix=String         name=http://www.rssbus.com/formatters/string />" +
           "<input name='expression' desc='The expression.'/>" +
           "<output desc='The value of the expression.'/>" +
           "</rsb:info>";
  }

  public String evaluate(String[] path, String[] pars) throws FunctionException
  {
    // Only the first parameter is read, and any extra ones are ignored.
    if (pars.length < 1)
    {
      throw new FunctionException(StringUtils.className(this), "You must set one parameter.");
    }

    String pred = pars[0];

    // An empty expression is returned as it came, without parsing.
    if (StringUtils.isEmpty(pred)) return pred;

    try
    {
      return Formula.parse(pred).evaluate(null);
    }
    catch (ExpressionSyntaxException e)
    {
      String s = "Invalid expression syntax.";
      // A positive position adds the expression and a caret line: position 5 gives four spaces,
      // then a caret under the fifth character. Otherwise only the bare message is thrown.
      if (e.getPosition() > 0)
      {
        s += StringUtils.LINE_BREAK + pred + StringUtils.LINE_BREAK;
        // Point a caret at the failing position.
        for (int i = 0; i < e.getPosition() - 1; i++)
        {
          s += " ";
        }
        s += "^";
      }

      throw new ConnectorException(s);
    }
  }

  private static void check(String pred, String rval)
  {
    try
    {
      String res = Formula.parse(pred).evaluate(null);
      // Results are compared as exact strings, so expected values such as 0.6600000000000001 carry
      // every digit the evaluator prints.
      if (res.equals(rval))
      {
        System.out.println("Passed...");
      }
      else
      {
        System.out.println("Failed:[calc:" + pred + ", expected:" + rval + ", result:" + res + "]...");
      }
    }
    catch (ExpressionSyntaxException e)
    {
      System.out.println("Failed:" + StringUtils.describe(e));
    }
  }

  public static void runSelfTests(String[] args)
  {
    check("12+34+56+78+90", "270");
    check("-15*2+3*(1+2)", "-21");
    check("1+((2-3)*4/5%(6+7)-8)*9", "-78.2");
    check("-1--1", "0");
    check("1.1+2.2-3.3*4.4/5.5%6.6", "0.6600000000000001");
    check("~1|2&3^4", "-2");
    check("true || true && false", "true");
    check("1>=2 || 3!=4 && 5<=5", "true");
    check("1+2-3* 4/5 >=6<=7", "true");
    check("1+2-3* 4/5 >=6<=7>8 <9&&10||11& 12|13**14%15^(16+17)", "true");
    check("!!!!true+~~~~~2", "-2");
    check("3**3*2", "54");
  }
}
