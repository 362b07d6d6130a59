package IxmeZa;

/** Receives the settings items of a subscription (SettingsSubscriber.subscribe). */
public interface SettingsCallback
{
	void onSettings(ConnectionSettings2[] settings);
}
