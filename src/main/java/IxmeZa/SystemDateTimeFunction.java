/*
 * Formula function with no arguments that returns the current time formatted in UTC; getInfo
 * returns a fixed XML descriptor of its name, namespace and output.
 */
package IxmeZa;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SystemDateTimeFunction extends BaseDateFunction implements FormatterInfo
{
  public String getInfo() {
    return "<rsb:info title='SYSUTCDATETIME()' desc='Returns the current system date and time as a UTC datetime value. It is equal to GETUTCDATE.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><output desc='The current system date formatted as specified.' xs:type='datetime'/></rsb:info>";
  }
  
  @Override
  public String evaluate(final String[] args) throws FunctionException {
    // Any argument at all throws.
    if (args.length != 0) {
      throw ErrorFactory.create(StringUtils.nameOf(this), "No parameters are accepted.", new Object[0]);
    }
    final Date time = Calendar.getInstance().getTime();
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
    // With the zone set to UTC, the Z pattern always prints +0000, giving a value shaped like
    // yyyy-MM-dd HH:mm:ss +0000.
    simpleDateFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
    return simpleDateFormat.format(time);
  }
}
