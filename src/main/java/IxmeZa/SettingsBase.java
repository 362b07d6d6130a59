package IxmeZa;

/** BaseRecord2 under the name the settings classes use (DefaultSettings, DefaultSettings2). */
public class SettingsBase extends BaseRecord2
{
}
