/*
 * Holds a rate as text. setValue accepts only empty input or a number in plain or German format
 * and stores it as typed. hasData reports whether the value now differs from the one given at
 * construction, and fetchValue wraps the value in an element named by getDisplayName.
 */
package IxmeZa;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

class RateDataField extends FieldBase {

  protected String sInitialValue;

  protected String sValue;

  RateDataField() {
    super();

  }

  RateDataField(Object objValue, String sValue,
    String sValue1, String sValue2, int iValue, int iValue1, int iValue2) {

    // The second argument is the starting value; keeping it in sInitialValue lets hasData detect
    // later edits.
    super(objValue, sValue1, sValue2, iValue, iValue1, iValue2);
    this.sValue = sValue;
    sInitialValue = sValue;

  }

  void selectAndAssign(String sValue)
    throws ValidationException {

    // The field is marked selected before assign, so it stays selected even if the value is
    // rejected.
    setSelected(true);
    assign(sValue);
  }

  /** Sets the value on the user's behalf (see selectAndAssign). */
  void setStringValue(String sValue)
    throws ValidationException {
    selectAndAssign(sValue);
  }

  void setNumericValue(String sValue)
    throws ValidationException {

    selectAndAssign(sValue);
  }

  /**
   * Accepts an empty value or one that parses as a float, either in
   * plain Java form or in German number format.
   */
  @Override
  void setValue(String sValue)
    throws ValidationException {

    if ( (sValue != null) && (! (sValue.equals("")))) {
      boolean bValue = true;
      try {
        Float.valueOf(sValue.trim()).floatValue();
      }
      catch (NumberFormatException nfe) {
        // Float.valueOf rejects "1,5", but the German parser reads it as 1.5, so that input is
        // kept.
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        bValue = true;
        try {
          nf.parse(sValue.trim());
        }
        catch (ParseException pe) {
          bValue = false;

        }
        if (!bValue) {
          throw new QuickBooksException(108, "Internal Error: " +
            "Failure to parse float " + sValue);
        }
      }
      // The untrimmed text is stored, so " 2.5 " keeps its spaces; null and "" both store "".
      this.sValue = sValue;
    }
    else {
      this.sValue = "";
    }
  }

  void assign(String sValue) {

    setValue(sValue);
  }

  String getValue() {
    return sValue;
  }

  @Override
  String getValueString() {
    return sValue;
  }

  @Override
  boolean hasData() {
    // With an initial value of "5", setting "" gives true and setting "5" again gives false.
    return (sValue == null) ? (sInitialValue != null) : !sValue.equals(sInitialValue);
  }

  @Override
  String fetchValue() {
    return "<" + getDisplayName() + ">" + sValue + "</" +
      getDisplayName() + ">";
  }
}
