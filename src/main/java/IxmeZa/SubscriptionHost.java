package IxmeZa;

/** Publishes settings items under keys (registry); a SubscriptionBridge reads them for its subscribers. */
public class SubscriptionHost
{
	final SettingsRegistry registry = new SettingsRegistry();
}
