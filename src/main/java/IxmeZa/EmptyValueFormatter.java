/*
 * Replaces an empty attribute value with a fallback taken from the first parameter.
 */
package IxmeZa;

public class EmptyValueFormatter extends DirectoryFormatterBase implements FormatterInfo {
   public String getInfo() {
      String info = "<rsb:info title='[rss:attr | empty(value)]' desc='Returns the specified value if the attribute value is empty, otherwise the original attribute value.'><ns prefix=String         name=http://www.formatters.example/formatters/string /><input name='value'      desc='The value that will be used if the attribute is empty.' required='true' /><output desc='The result of the empty comparison.'/></rsb:info>";
      return info;
   }

   @Override
   public String format(String value, String[] params) throws FunctionException {
      if(params.length < 1) {
         throw new FunctionException(StringUtils.nameOf(this), "You must set one parameter.");
      } else {
         // Only length is tested, so whitespace counts as a value: "" with params {"n/a"} gives
         // n/a, while " " stays " ".
         return value.length() <= 0?params[0]:value;
      }
   }
}
