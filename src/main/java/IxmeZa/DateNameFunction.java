/*
 * Implements a DATENAME formatter that returns one named part of a date-time string as text.
 * evaluate checks that there are exactly two arguments and that the part name is not empty, then
 * parses the date. It lowercases the part name, looks it up in a static alias table filled once at
 * class load, and switches on the resulting integer code. Several aliases share each code. getInfo
 * returns a markup description of the inputs and output, and its alias list matches the table's
 * keys.
 */
package IxmeZa;

import java.util.Calendar;
import java.util.Hashtable;

/**
 * DATENAME() formatter:
 * Returns the character string that represents the specified datepart of the
 * specified date.
 **/
public class DateNameFunction extends BaseDateFunction implements FormatterInfo {

  //-------------------------------------------------------- Private fields

  private static  final int  DATEPART_YEAR        = 0;
  private static  final int  DATEPART_QUARTER     = 1;
  private static  final int  DATEPART_MONTH       = 2;
  private static  final int  DATEPART_DAYOFYEAR   = 3;
  private static  final int  DATEPART_DAY         = 4;
  private static  final int  DATEPART_WEEK        = 5;
  private static  final int  DATEPART_WEEKDAY     = 6;
  private static  final int  DATEPART_HOUR        = 7;
  private static  final int  DATEPART_MINUTE      = 8;
  private static  final int  DATEPART_SECOND      = 9;
  private static  final int  DATEPART_MILLISECOND = 10;
  private static  final int  DATEPART_MICROSECOND = 11;
  private static  final int  DATEPART_NANOSECOND  = 12;
  private static  final int  DATEPART_TZOFFSET    = 13; // Not yet supported.

  //-------------------------------------------------------- Private data

  private static Hashtable partCodes;
  static {
    // Every key is lowercase because evaluate lowercases the caller's part name before the lookup,
    // so "YYYY" becomes "yyyy" and maps to 0. Note that "y" means day of year, not year; "m" means
    // month; and "n" means minute.
    partCodes = new Hashtable();
    partCodes.put("year", new Integer(DATEPART_YEAR));
    partCodes.put("yy", new Integer(DATEPART_YEAR));
    partCodes.put("yyyy", new Integer(DATEPART_YEAR));
    partCodes.put("quarter", new Integer(DATEPART_QUARTER));
    partCodes.put("qq", new Integer(DATEPART_QUARTER));
    partCodes.put("q", new Integer(DATEPART_QUARTER));
    partCodes.put("month", new Integer(DATEPART_MONTH));
    partCodes.put("mm", new Integer(DATEPART_MONTH));
    partCodes.put("m", new Integer(DATEPART_MONTH));
    partCodes.put("dayofyear", new Integer(DATEPART_DAYOFYEAR));
    partCodes.put("dy", new Integer(DATEPART_DAYOFYEAR));
    partCodes.put("y", new Integer(DATEPART_DAYOFYEAR));
    partCodes.put("day", new Integer(DATEPART_DAY));
    partCodes.put("dd", new Integer(DATEPART_DAY));
    partCodes.put("d", new Integer(DATEPART_DAY));
    partCodes.put("week", new Integer(DATEPART_WEEK));
    partCodes.put("wk", new Integer(DATEPART_WEEK));
    partCodes.put("ww", new Integer(DATEPART_WEEK));
    partCodes.put("weekday", new Integer(DATEPART_WEEKDAY));
    partCodes.put("dw", new Integer(DATEPART_WEEKDAY));
    partCodes.put("hour", new Integer(DATEPART_HOUR));
    partCodes.put("hh", new Integer(DATEPART_HOUR));
    partCodes.put("minute", new Integer(DATEPART_MINUTE));
    partCodes.put("mi", new Integer(DATEPART_MINUTE));
    partCodes.put("n", new Integer(DATEPART_MINUTE));
    partCodes.put("second", new Integer(DATEPART_SECOND));
    partCodes.put("ss", new Integer(DATEPART_SECOND));
    partCodes.put("s", new Integer(DATEPART_SECOND));
    partCodes.put("millisecond", new Integer(DATEPART_MILLISECOND));
    partCodes.put("ms", new Integer(DATEPART_MILLISECOND));
    partCodes.put("microsecond", new Integer(DATEPART_MICROSECOND));
    partCodes.put("mcs", new Integer(DATEPART_MICROSECOND));
    partCodes.put("nanosecond", new Integer(DATEPART_NANOSECOND));
    partCodes.put("ns", new Integer(DATEPART_NANOSECOND));
    partCodes.put("tzoffset", new Integer(DATEPART_TZOFFSET));
    partCodes.put("tz", new Integer(DATEPART_TZOFFSET));
  }

  /**
   * Returns information about the current function.
   * @return A string describing the current function.
   */
  public String getInfo() {
    return "<rsb:info title='DATENAME(datepart , date)' desc='Returns the " 
        + "character string that represents the specified date part of the specified " 
        + "date.'><ns prefix=SqlDate         name=http://www.formatters.example/" 
        + "formatters/string /><input name='datepart' desc='The part of the date to " 
        + "return. The valid values and abbreviations are year (yy, yyyy), quarter " 
        + "(qq, q), month (mm, m), dayofyear (dy, y), day (dd, d), week (wk, ww), " 
        + "weekday (dw), hour (hh), minute (mi, n), second (ss, s), millisecond (ms), " 
        + "microsecond (mcs), nanosecond (ns), and TZoffset (tz).' req='true'/>" 
        + "<input name='date' desc='The datetime expression.' req='true'/>" 
        + "<output desc='The string that represents the specified date part of the " 
        + "specified date.' /></rsb:info>";
  }

  //-------------------------------------------------------- Public methods

  /**
   * Evaluates the expression.
   * @param   args The parameters passed to the function.
   * @return The result of the execution.
   * @throws  FunctionException An error occurred inside the function,
   *          and has been wrapped for throwing back to the caller.
   */
  @Override
  public String evaluate(String[] args) throws FunctionException {

    // The argument count is checked before anything else, so a wrong count reports this message
    // even when the date is also invalid.
    if (args.length != 2) {
      throw ErrorFactory.create(StringUtils.functionNameOf(this),
                                "Two parameters are required.");
    }

    // An empty part name is rejected here with its own message rather than falling through to the
    // default branch of the switch.
    if (args[0] == null || args[0].length() <= 0) {
      throw ErrorFactory.create(StringUtils.functionNameOf(this),
                                "The date part cannot be null.");
    }

    String dateString = args[1];
    DateTime date;
    try {
      // Every parse failure becomes the same generic message, and the original exception text is
      // dropped.
      date = DateTime.parse(dateString);
    } catch (Exception ex) {
      throw ErrorFactory.create(StringUtils.functionNameOf(this),
                                "Invalid date-time string.");
    }
    // -1 matches none of the part constants, so an unrecognised name reaches the default branch.
    int datePart = -1;

    // Hashtable keys are case-sensitive, which is why both the check and the get use the
    // lowercased name.
    if (partCodes.containsKey(args[0].toLowerCase())) {
      datePart = ((Integer) partCodes.get(args[0].toLowerCase())).intValue();
    }
    switch (datePart) {
      case DATEPART_YEAR:
        return "" + date.getYear();
      case DATEPART_QUARTER:
        // getMonth is 1-based, as the -1 passed to Calendar.set shows. For August, (8 - 1) / 3 + 1
        // = 3, and for December, 11 / 3 + 1 = 4.
        return "" + (((date.getMonth() -1) / 3) + 1);
      case DATEPART_MONTH:
        return date.format("MMMM");
      case DATEPART_DAYOFYEAR:
        return "" + date.getDayOfYear();
      case DATEPART_DAY:
        return "" + date.getDay();
      case DATEPART_WEEK:
        // Week of the year of the given date, weeks starting on Sunday.
        Calendar calendar = Calendar.getInstance();
        // The first day of the week must be set before the fields are read. clear() drops the
        // current time so that only year, month and day are set. The minimal days in the first
        // week still come from the default locale, so week numbers near New Year can differ
        // between locales.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.clear();
        // Calendar months are zero-based, so getMonth() - 1 turns a 1-based month such as 3 into 2
        // for March.
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        return "" + calendar.get(Calendar.WEEK_OF_YEAR);
      case DATEPART_WEEKDAY:
        return date.format("dddd");
      case DATEPART_HOUR:
        return "" + date.getHour();
      case DATEPART_MINUTE:
        return "" + date.getMinute();
      case DATEPART_SECOND:
        return "" + date.getSecond();
      case DATEPART_MILLISECOND:
        return "" + date.getMillisecond();
      case DATEPART_MICROSECOND:
        return date.format("ffffff");
      case DATEPART_NANOSECOND:
        return date.format("fffffff00");
      case DATEPART_TZOFFSET:
        // "tz" and "tzoffset" are recognised names but always end here, with a different message
        // and exception type from an unknown name.
        throw ErrorFactory.create(StringUtils.functionNameOf(this), "TZoffset is not yet supported.");
      default:
        // This branch is reached for any name missing from partCodes.
        throw new IoWrapperException(ErrorFactory.create("Invalid date-part string."));
    }
  }

}
