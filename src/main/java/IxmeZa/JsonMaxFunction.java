/*
 * Formatter that returns the largest numeric value a JSON path selects from a JSON document,
 * skipping empty entries.
 */
package IxmeZa;

import java.util.Vector;

public class JsonMaxFunction extends BaseDateFunction implements FormatterInfo {
  public JsonMaxFunction() {}
  
  @Override
  public String evaluate(String[] args)
    throws FunctionException
  {
    if (args.length < 1)
      throw ErrorFactory.create("JSON_MAX", "You must set at least one parameter.", new Object[0]);
    if (args[0] == null)
      return null;
    Vector values = JsonPathSelector.selectValues(args);
    double max = 0.0D;
    // found makes the first usable value the starting maximum, so all-negative input works: "-5"
    // and "-2" give -2 rather than 0.
    boolean found = false;
    for (Object item : values) {
      String text = (String)item;
      if (!StringUtils.isEmpty(text)) {
        try {
          double number = StringUtils.parseDouble(text, 0.0D);
          if (!found || number > max) { max = number; found = true; }
        } catch (Exception e) {
          // A single non-numeric value fails the whole call.
          throw new ConnectorException("The value " + item + " is not a numeric.");
        }
      }
    }
    // When nothing usable was selected, max is still 0 and that zero is formatted.
    return StringUtils.formatDouble(max);
  }
  
  public String getInfo() {
    return "<rsb:info title='JSON_MAX(json, jsonpath)' desc='Gets the maximum value in a JSON array within a JSON object. The path to the array is specified in the jsonpath argument. Return value is numeric or null.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='json' desc='The JSON document to compute.' required='true'/><input name='jsonpath' desc='The JSONPath used to select the nodes. [x], [2..], [..8] or [1..12] are accepted. [x] selects all nodes.'/><output desc='Gets the maximum value in a JSON array within a JSON object. The path to the array is specified in the jsonpath argument. Return value is numeric or null.' xsi:type='string'/></rsb:info>";
  }
}
