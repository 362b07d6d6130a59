/*
 * Formatter function returning pi as a fixed decimal string, with getInfo describing its signature
 * and double output.
 */
package IxmeZa;

/**
 * Returns the constant value of pi; takes no parameters.
 */
public class PiFunction extends BaseDateFunction implements FormatterInfo {
  public PiFunction() {
    super();
  }

  @Override
  public String getInfo() {
    return "<rsb:info title='PI ( )' desc='Returns the constant value of pi.'><ns "
        + "prefix=SqlMath        "
        + "name=http://www.acme.example/formatters/string /><output "
        + "desc='The constant value of pi.' xs:type='double'/></rsb:info>";
  }

  @Override
  public String evaluate(final String[] parameters) throws FunctionException {
    // Any argument is an error; only an empty parameter array yields the constant.
    if (parameters.length != 0) {
      throw ErrorFactory.create("PI", "No parameters are accepted.", new Object[0]);
    } else {
      return "3.141592653589793";
    }
  }
}
