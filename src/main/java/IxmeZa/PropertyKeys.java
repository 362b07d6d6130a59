package IxmeZa;

/** Names of the server properties of a remoting connection (ConnectionContext.getServerProperties). */
public class PropertyKeys
{
	/** The server version reported to clients (SELECT VERSION()). */
	public static final String VERSION = "version";
}
