/*
 * Formatter that averages the numeric values a JSON path selects from a JSON document, skipping
 * null and empty entries.
 */
package IxmeZa;

import java.util.Vector;

public class JsonAvgFunction extends BaseDateFunction implements FormatterInfo {
  public JsonAvgFunction() {}
  
  @Override
  public String evaluate(String[] args)
    throws FunctionException
  {
    if (args.length < 1)
      throw ErrorFactory.create("JSON_AVG", "You must set at least one parameter.", new Object[0]);
    // A null document yields null rather than an error.
    if (args[0] == null)
      return null;
    Vector values = JsonPathSelector.selectValues(args);
    double sum = 0.0D;
    int count = 0;
    for (Object item : values) {
      // Only non-empty values count toward the divisor. For "2", "" and "4", the count is 2, the
      // sum 6 and the average 3.
      if (item != null && !((String)item).isEmpty()) {
        count++;
        String text = (String)item;
        try {
          // A value that fails to parse becomes a ConnectorException naming that value; the
          // continue only moves on to the next item.
          sum += StringUtils.parseDouble(text, 0.0D); continue;
        }
        catch (Exception e) {
          throw new ConnectorException("The value " + item + " is not a numeric.");
        }
      }
    }
    // With no usable values, the zero sum is formatted, so no division by zero takes place.
    if (count == 0) return StringUtils.formatDouble(sum);
    double average = sum / count;
    return StringUtils.formatDouble(average);
  }
  
  public String getInfo() {
    return "<rsb:info title='JSON_AVG(json, jsonpath)' desc='Computes the average value of a JSON array within a JSON object. The path to the array is specified in the jsonpath argument. Return value is numeric or null.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='json' desc='The JSON document to compute.' required='true'/><input name='jsonpath' desc='The JSONPath used to select the nodes. [x], [2..], [..8] or [1..12] are accepted. [x] selects all nodes.'/><output desc='Computes the average value of a JSON array within a JSON object. The path to the array is specified in the jsonpath argument. Return value is numeric or null.' xsi:type='string'/></rsb:info>";
  }
}
