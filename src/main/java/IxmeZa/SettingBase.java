package IxmeZa;

/** BaseRecord2 under the name its subclasses use (NameValueSetting). */
public class SettingBase extends BaseRecord2
{
}
