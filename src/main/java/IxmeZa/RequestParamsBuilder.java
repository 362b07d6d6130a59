/*
 * Copies every non-null request parameter name onto the request's "_input" item, whose pattern is
 * set to "*".
 */
package IxmeZa;

class RequestParamsBuilder
  implements ItemFactory
{
  public ConnectionSettings2 create(FeedRequest request, RequestParameters parameters)
    throws FunctionException
  {
    ConnectionSettings2 item = request.getItem("_input");
    item.setPattern("*");
    String[] names = parameters.getNames();
    for (int i = 0; i < names.length; i++)
    {
      String name = names[i];
      if (name != null)
      {
        String[] values = parameters.getValues(name);
        // A name with no values is added as an empty string. Otherwise the first value goes under
        // the name and each later one under name plus "#", so a=1,2 gives a=1 and a#=2.
        if (values.length == 0)
        {
          item.put(name, "");
        }
        else
        {
          for (int j = 0; j < values.length; j++) {
            if (j == 0) {
              item.put(name, values[j]);
            } else {
              item.put(name + "#", values[j]);
            }
          }
        }
      }
    }
    return item;
  }
}
