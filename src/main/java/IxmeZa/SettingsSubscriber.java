package IxmeZa;

/**
 * Reads the settings items a SubscriptionHost publishes under a key: fetch answers those there
 * are now, subscribe has the callback told of them whenever they change. The settings item given
 * is the filter: only items that hold each of its values are answered.
 */
public interface SettingsSubscriber
{
	void subscribe(String key, ConnectionSettings2 settings, SettingsCallback callback);

	ConnectionSettings2[] fetch(String key, ConnectionSettings2 settings);
}
