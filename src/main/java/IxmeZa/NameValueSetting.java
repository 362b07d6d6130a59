/*
 * Holds one setting as a name, label, value, display name and hint, plus an empty-value flag that
 * is kept in step with the value.
 */
package IxmeZa;

public class NameValueSetting extends SettingBase
{
  private String name;
  private String label;
  private String value;
  private String displayName;
  private boolean emptyValue;
  private String hint;
  
  public NameValueSetting() {}
  
  public NameValueSetting(String label, String value)
  {
    setLabel(label);
    setValue(value);
  }
  
  public String getName() {
    return this.name;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public String getLabel() {
    return this.label;
  }
  
  public void setLabel(String label) {
    this.label = label;
  }
  
  public String getValue() {
    return this.value;
  }
  
  public void setValue(String value) {
    this.value = value;
    // The flag is recomputed on every write, so setting "" or null marks the setting as empty.
    this.emptyValue = StringUtils.isEmpty(value);
  }
  
  public String getDisplayName() {
    return this.displayName;
  }
  
  /**
   * The display name can be set only from within the package.
   */
  void setDisplayName(String displayName) {
    this.displayName = displayName;
  }
  
  public boolean isEmptyValue() {
    return this.emptyValue;
  }
  
  public void setEmptyValue(boolean emptyValue) {
    // Setting the flag to true also clears the value to "". Setting it to false leaves the current
    // value unchanged, even an empty one.
    this.emptyValue = emptyValue;
    if (emptyValue) {
      this.value = "";
    }
  }
  
  public String getHint()
  {
    return this.hint;
  }
  
  public void setHint(String hint) {
    this.hint = hint;
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
