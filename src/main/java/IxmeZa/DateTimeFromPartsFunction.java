/*
 * Formatter function that builds a datetime from seven integer parts. getInfo returns markup
 * describing the signature. evaluate checks the argument count, parses each argument in order and
 * formats the resulting DateTime as text.
 */
package IxmeZa;

public class DateTimeFromPartsFunction extends BaseDateFunction implements FormatterInfo{
	/**
	 * Lists the seven required inputs in the same order that evaluate reads params, followed by
	 * the datetime output.
	 */
	public String getInfo() {
		return "<rsb:info title='DATETIMEFROMPARTS(integer_year, integer_month, integer_day, integer_hour, integer_minute, integer_seconds, integer_milliseconds)' " +
			    "desc='Returns the datetime value for the specified date parts.'>" +
			    "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />" +
			    "<input name='year' desc='The integer expression specifying the year.' req=true/>" +
			    "<input name='month' desc='The integer expression specifying the month.' req=true/>" +
			    "<input name='day' desc='The integer expression specifying the day.' req=true/>" +
			    "<input name='hour' desc='The integer expression specifying the hour.' req=true/>" +
			    "<input name='minute' desc='The integer expression specifying the minute.' req=true/>" +
			    "<input name='seconds' desc='The integer expression specifying the seconds.' req=true/>" +
			    "<input name='milliseconds' desc='The integer expression specifying the milliseconds.' req=true/>" +
			    "<output desc='The datetime value for the specified date and time.' xs:type='datetime'/>" +
			    "</rsb:info>";
	}

	@Override
	public String evaluate(String[] params) throws FunctionException {
		// Exactly seven arguments are required, so six or eight both fail here before any parsing
		// starts.
		if (params.length != 7) {
			throw ErrorFactory.create(StringUtils.getTypeName(this),
					"You must set seven parameters.");
		}

		int year, month, day, hour, minutes, seconds, milliseconds;
		
		// Each part is parsed separately, so the error names the first bad part. For example,
		// "abc" as the month fails with the month message even if later parts are also bad.
		try {
			year=Integer.parseInt(params[0]);
		} catch(Exception e) {
			throw ErrorFactory.create(StringUtils.getTypeName(this),
					"Year is not a valid value.");
		}

		try {
			month=Integer.parseInt(params[1]);
		} catch(Exception e) {
			throw ErrorFactory.create(StringUtils.getTypeName(this),
					"Month is not a valid value.");
		}

		try {
			day=Integer.parseInt(params[2]);
		} catch(Exception e) {
			throw ErrorFactory.create(StringUtils.getTypeName(this),
					"Day is not a valid value.");
		}

		try {
			hour=Integer.parseInt(params[3]);
		} catch(Exception e) {
			throw ErrorFactory.create(StringUtils.getTypeName(this),
					"Hour is not a valid value.");
		}

		try {
			minutes=Integer.parseInt(params[4]);
		} catch(Exception e) {
			throw ErrorFactory.create(StringUtils.getTypeName(this),
					"Minutes is not a valid value.");
		}

		try {
			seconds=Integer.parseInt(params[5]);
		} catch(Exception e) {
			throw ErrorFactory.create(StringUtils.getTypeName(this),
					"Seconds is not a valid value.");
		}

		try {
			milliseconds=Integer.parseInt(params[6]);
		} catch(Exception e) {
			throw ErrorFactory.create(StringUtils.getTypeName(this),
					"Milliseconds are not a valid value.");
		}

		// Parsing only checks that each part is an integer. No range check happens here, so a
		// value such as month 13 reaches DateTime unchanged.
		DateTime dt = new DateTime(year,month,day,hour,minutes,seconds,milliseconds);

		// The result is a string in this fixed pattern, not a DateTime object.
		return dt.format("yyyy-MM-dd HH:mm:ss.fff");
	}
}
