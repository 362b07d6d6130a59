/*
 * Implements a formatter function that turns the first character of its first argument into its
 * numeric code as a decimal string, and describes its input and output in a markup block returned
 * by getInfo.
 */
package IxmeZa;

public class AsciiFunction extends BaseDateFunction implements FormatterInfo {

    public String getInfo() {
        return 
            "<rsb:info title='ASCII(character_expression)' desc='Returns the ASCII code value of the left-most character of the character expression.'>"+
                "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"+
                "<input name='character_expression' desc='The character expression.' req='true' />"+
                "<output desc='The ASCII code value of the left-most character of the character expression.' xs:type='int'/>"+
            "</rsb:info>"
        ;
    }

    @Override
    public String evaluate(String[] args) throws FunctionException {
        // Returns "0" when there is no argument, or the first is null or empty. Otherwise it
        // prints the UTF-16 code unit of character 0, so "Abc" gives "65".
        if (args.length > 0 && args[0] != null && args[0].length() > 0) {
            char c = args[0].charAt(0);
            return ((int)c) + "";
        }
        return "0";
    }

}
