/*
 * Date field whose assignValue stores the default value as given. Any other value goes through
 * normalizeDate and convertDelimitedDate to turn month-first dates into year-first form, and
 * anything not then shaped YYYY-MM-DD is rejected.
 */
package IxmeZa;

/**
 * Metadata for date fields; values must be YYYY-MM-DD, and M/D/YY style
 * input is converted to that form.
 */
class DateField extends SimpleField {
  DateField() {
    super();
    defaultValue = "";
  }

  DateField(final Object owner, final String defaultValue, final String fieldName,
      final String displayName, final int minValue, final int maxValue,
      final int length) {
    super(owner, defaultValue, fieldName, displayName, minValue, maxValue, length);
    typeCode = 0;
  }

  /*
   * convert possible mm/dd/yy type date to yyyy-mm-dd
   */
  private String convertDelimitedDate(String date, final char delim) {
    String s1 = "";
    String s2 = "";
    String s3 = "";
    String s4 = "";
    // i and j locate the first two delimiters; with fewer than two, the input comes back
    // unchanged.
    int i = date.indexOf(delim);
    int j = date.indexOf(delim, i + 1);
    if (j == -1) {
      return date;
    }

    // A one-character month or day part gets a leading zero, and a two-character year gets the
    // prefix 20; for "3/5/24", i=1 and j=3 give "2024-03-05".
    if (i == 1) {
      s2 = "0";
    }
    s1 = s2 + StringUtil.substring(date, 0, i);
    if (j - i == 2) {
      s3 = "0";
    }
    s2 = s3 + StringUtil.substring(date, i + 1, j);
    if (date.length() - j == 3) {
      s4 = "20";
    }
    s3 = s4 + StringUtil.substringFrom(date, j + 1);
    return s3 + "-" + s1 + "-" + s2;
  }

  private String normalizeDate(String date) {
    if (date.indexOf('/') != -1) {
      return convertDelimitedDate(date, '/');
    }
    // A dash counts as a delimiter only within the first three characters, so an ISO date such as
    // 2024-03-05, with its first dash at 4, passes through unchanged.
    if (date.indexOf('-') < 3 && date.indexOf('-') > -1) {
      return convertDelimitedDate(date, '-');
    }
    return date;
  }

  /*
   * Validates the value as a date unless it equals the default value, then
   * assigns it.
   */
  @Override
  void assignValue(String value) throws QbException {
    boolean valid = true;
    if (value == null) {
      throw new QuickBooksException(103,
          "Bad date format. Dates may be YYYY-MM-DD.");
    }
    if (!value.equals(defaultValue)) {
      value = normalizeDate(value.trim());
      // Only the layout is checked: ten characters, digits at 0-3, 5-6 and 8-9, and dashes at 4
      // and 7; month and day ranges are not checked.
      if (value.length() != 10) {
        valid = false;
      } else {
        for (int i = 0; i < 4; i++) {
          if (value.charAt(i) < '0' || value.charAt(i) > '9') {
            valid = false;
          }
        }
        for (int i = 5; i < 7; i++) {
          if (value.charAt(i) < '0' || value.charAt(i) > '9') {
            valid = false;
          }
        }
        for (int i = 8; i < 10; i++) {
          if (value.charAt(i) < '0' || value.charAt(i) > '9') {
            valid = false;
          }
        }
        if (value.charAt(4) != '-') {
          valid = false;
        }
        if (value.charAt(7) != '-') {
          valid = false;
        }
      }
      if (!valid) {
        throw new QuickBooksException(103,
            "Bad date format " + value + ". Dates may be YYYY-MM-DD.");
      }
    }
    this.value = value;
  }
}
