package IxmeZa;

/**
 * The SPACE column function.
 **/
public class SpaceFunction extends BaseDateFunction implements FormatterInfo {
    /**
     * Function info.
     *
     * @return The function info parameter list.
     */
    public String getInfo() {
        return "<rsb:info title='SPACE(repeatcount)' " +
            "desc='Returns the string that consists of repeated spaces.'>" +
            "<ns prefix=SqlString         name=http://www.rssbus.com/formatters/string />" +
            "<input name='repeatcount' desc='The number of spaces.' required='true' />" +
            "<output desc='The string of spaces.'/></rsb:info>";
    }

    /**
     * Implements a transform.
     * @param arg: A list of attribute values, excluding the source value that is represented by value.
     * @return: The result of applying the transform to the source value.
     */
    @Override
    public String evaluate(String[] arg) throws ProtocolException {
        //Arguments:
        if( arg.length!=1 )
            throw ErrorFactory.create(StringUtils.getFunctionName(this), "You must set one parameter.");
        if( arg[0] == null )
          return "";

        int n = 0;

        //Get the repeat count; an invalid number gives no spaces:
        try {
            n = Integer.parseInt(arg[0]);
        } catch(Exception e) {
        }

        String res = "";
        for(; n>0; n--)
          res += ' ';

        return res;
    }
}
