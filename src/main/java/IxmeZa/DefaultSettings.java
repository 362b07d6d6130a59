package IxmeZa;

public class DefaultSettings extends SettingsBase {
}
