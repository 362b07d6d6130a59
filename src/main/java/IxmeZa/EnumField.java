/*
 * Integer field limited to 0 through maxValue, where each value can map to a display string in
 * values. setValue accepts either a mapped string or a decimal number, setIntValue takes an int
 * and marks the field selected, and fetchValue wraps the mapped string in an element named by the
 * display name.
 */
package IxmeZa;

class EnumField extends QbIntField
{
  String[] values;
  
  int maxValue;
  
  boolean present;
  
  EnumField(final Object owner, final int defaultValue, final String name, final String xmlName, final int accessFlags, final int addFlags, final int modFlags, final int maxValue) {
    super(owner, defaultValue, name, xmlName, accessFlags, addFlags, modFlags);
    // maxValue + 1 slots give each legal value one entry; slots other than 0 stay null until
    // setValueAt fills them, and setValue calls equals on every slot.
    this.values = new String[maxValue + 1];
    this.values[0] = "";
    this.maxValue = maxValue;
    this.present = true;
  }
  
  void setValueAt(final String s, final int index) {
    this.values[index] = s;
  }

  void addValue(final String s, final int index) {
    setValueAt(s, index);
  }
  
  @Override
  String getValueString() {
    if (this.value < 0 || this.value > this.maxValue) {
      return "Internal error! Malformed enumerated field!";
    }
    return this.values[this.value];
  }
  
  @Override
  void setIntValue(final int newValue) throws ValidationException {
    if (newValue < 0 || newValue > this.maxValue) {
      throw new QuickBooksException(104, "Illegal value " + newValue + " for enumerated field " + this.getDisplayName());
    }
    this.setSelected(true);
    this.assignValue(newValue);
  }
  
  @Override
  void setValue(final String s) throws ValidationException {
    // An empty string leaves the current value unchanged.
    if (s.equals("")) {
      return;
    }
    boolean found = false;
    for (int i = 0; i < this.maxValue + 1; ++i) {
      if (this.values[i].equals(s)) {
        found = true;
        this.value = i;
        break;
      }
    }
    if (!found) {
      // When no entry matches, the trimmed text is parsed as a number: with maxValue 3, " 2 "
      // gives 2, while "7" parses and is then rejected by the range check below.
      try {
        this.value = Integer.parseInt(s.trim());
      }
      catch (NumberFormatException ex) {
        // Non-numeric input resets the value to 0 before throwing.
        this.value = 0;
        throw new QuickBooksException(104, "Unrecognized value " + s + " in enumerated field " + this.getDisplayName());
      }
    }
    if (this.value < 0 || this.value > this.maxValue) {
      throw new QuickBooksException(104, "Illegal value " + s + " for enumerated field " + this.getDisplayName());
    }
  }
  
  @Override
  String fetchValue() {
    // Returns empty only when the field is not present and its string is empty; a present field
    // with empty text still yields an empty element.
    if (!this.isPresent() && this.getValueString().length() == 0) {
      return "";
    }
    return "<" + this.getDisplayName() + ">" + this.getValueString() + "</" + this.getDisplayName() + ">";
  }
  
  public boolean isPresent() {
    return this.present;
  }
  
  public void setPresent(final boolean present) {
    this.present = present;
  }
}
