package IxmeZa;

import java.util.Vector;

/** Is told by a SettingsRegistry of the items (ConnectionSettings2) a subscription matches now. */
public interface SettingsListener
{
	void notifyListener(Vector results);
}
