/*
 * Holds firewall host, port, type, user, password and an authorization value, and refuses every
 * change while setConnected(true) is in force. Setting the user or the password rebuilds
 * authorization from the two. Setting the type fills in a default port when none is set.
 */
package IxmeZa;

public class FirewallSettings2 extends FirewallBase
{
    private boolean connected = false;
    private String authorization = "";
    private String host = "";
    private String password = "";
    private int port = 0;
    private int type = 0;
    private String user = "";
    private boolean autoDetect = false;


    public FirewallSettings2() {
        super();
    }

    /**
     * The port is set before the type, so a nonzero port argument is kept. A port of 0 lets
     * setType choose 80 for type 1 and 1080 for any other type.
     */
    public FirewallSettings2(String host, String password, int port, int type, String user) {
        super();
        this.setHost(host);
        this.setPassword(password);
        this.setPort(port);
        this.setType(type);
        this.setUser(user);
    }

    public String getAuthorization() {
        return this.authorization;
    }

    public String getHost() {
        return this.host;
    }

    public String getPassword() {
        return this.password;
    }

    public int getPort() {
        return this.port;
    }

    public int getType() {
        return this.type;
    }

    public String getUser() {
        return this.user;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isAutoDetect() {
        return this.autoDetect;
    }

    public void setAuthorization(String value) throws ProviderException {
        // Each setter checks connected first, so a refused call leaves the old value in place.
        if (this.connected) {
            throw new ProviderException(211, "Cannot change Firewall Authorization while connected.");
        }

        // A null value is stored as the empty string. A later setUser or setPassword replaces the
        // value set here.
        this.authorization = (value == null ? "" : value);
    }

    public void setHost(String value) {
        if (this.connected) {
            throw new ProviderException(211, "Cannot change Firewall Host while connected.");
        }

        this.host = (value == null ? "" : value);
    }

    public void setPassword(String value) {
        if (this.connected) {
            throw new ProviderException(211, "Cannot change Firewall Password while connected.");
        }

        this.password = (value == null ? "" : value);
        // Rebuilt after each password change, so authorization always follows the latest user and
        // password pair.
        this.updateAuthToken();
    }

    public void setPort(int value) {
        if (this.connected) {
            throw new ProviderException(211, "Cannot change Firewall Port while connected.");
        }

        this.port = value;
    }

    public void setType(int value) {
        if (this.connected) {
            throw new ProviderException(211, "Cannot change Firewall Type while connected.");
        }

        this.type = value;

        // The default applies only while port is still 0; an explicit port set earlier is never
        // overwritten.
        if (this.port == 0) {
            this.port = (value == 1 ? 80 : 1080);
        }
    }

    public void setUser(String value) {
        if (this.connected) {
            throw new ProviderException(211, "Cannot change Firewall User while connected.");
        }

        this.user = (value == null ? "" : value);
        this.updateAuthToken();
    }

    public void setAutoDetect(boolean value) {
        // True is refused with code 702 even while disconnected, so only false can be stored.
        if (value) {
            throw new ProviderException(702, "Automatic firewall detection functionality is not available in Java.");
        }

        if (this.connected) {
            throw new ProviderException(211, "Cannot change Firewall AutoDetect while connected.");
        }
        
        this.autoDetect = value;
    }


    private void updateAuthToken() {
        // When both user and password are empty, the authorization is empty rather than an
        // encoding of the lone colon.
        if (this.user.length() == 0 && this.password.length() == 0) 
		{
            this.authorization = "";
        } 
		else 
		{
            Base64Coder coder = new Base64Coder(null, new Object());
            coder.format = 1;
            // The text encoded is user, a colon, then password. For example, user "a" with an
            // empty password encodes "a:".
            coder.setData(ByteEncoder.toBytes(this.user + ":" + this.password));
            try {
                coder.execute(2);
            } catch (ProviderException e) {
            }
            this.authorization = ByteEncoder.toText(coder.getResult());
        }
    }

    /**
     * Nothing guards this flag, so it alone switches the setters between accepting and refusing
     * changes.
     */
    public void setConnected(boolean value) {
        this.connected = value;
    }
}
