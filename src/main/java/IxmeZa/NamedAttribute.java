/*
 * Mutable holder for an attribute's name, value, unit and integer kind, all set through plain
 * accessors.
 */
package IxmeZa;

public class NamedAttribute {

  public static final int NO_VALUE = -1;

  private String sName = null;

  private String sValue = null;

  private String sUnit = null;

  /**
   * Kind defaults to NO_VALUE (-1) when the no-argument constructor is used.
   */
  private int iKind = NO_VALUE;

  public NamedAttribute() {
    super();

  }

  /**
   * Takes name, value and kind in that order; the unit stays null.
   */
  public NamedAttribute(String sValue, String sValue1,
    int iValue) {

    super();
    sName = sValue;
    this.sValue = sValue1;
    iKind = iValue;

  }

  public String getName() {
    return sName;
  }

  public void setName(String sValue) {
    sName = sValue;
  }

  public String getValue() {
    return sValue;
  }

  public void setValue(String sValue) {
    this.sValue = sValue;
  }

  public int getKind() {
    return iKind;
  }

  public void setKind(int iValue) {
    iKind = iValue;
  }

  public void setUnit(String sValue) {
    sUnit = sValue;
  }

  public String getUnit() {
    return sUnit;
  }
}
