package IxmeZa;

public class FirewallSettings extends ConfigBase {
    private boolean connected = false;
    private String authorization = "";
    private String host = "";
    private String password = "";
    private int port = 0;
    private int type = 0;
    private String user = "";
    private boolean autoDetect = false;
    private String noProxyHosts = "";
    private String bypassFile = "";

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

    public String getNoProxyHosts() {
        return this.noProxyHosts;
    }

    public String getBypassFile() {
        return this.bypassFile;
    }

    public void setAuthorization(String value) throws PosException {
        if (this.connected) {
            throw new PosException(211, "Cannot change Firewall Authorization while connected.");
        } else {
            this.authorization = value != null ? value : "";
        }
    }

    public void setHost(String value) {
        if (this.connected) {
            throw new PosException(211, "Cannot change Firewall Host while connected.");
        } else {
            this.host = value != null ? value : "";
        }
    }

    public void setPassword(String value) {
        if (this.connected) {
            throw new PosException(211, "Cannot change Firewall Password while connected.");
        } else {
            this.password = value != null ? value : "";
            this.updateAuthorization();
        }
    }

    public void setPort(int value) {
        if (this.connected) {
            throw new PosException(211, "Cannot change Firewall Port while connected.");
        } else {
            this.port = value;
        }
    }

    public void setType(int value) {
        if (this.connected) {
            throw new PosException(211, "Cannot change Firewall Type while connected.");
        } else {
            this.type = value;
            if (this.port == 0) {
                this.port = value == 1 ? 80 : 1080;
            }

        }
    }

    /** setType under the name QbxmlRequestSender uses. */
    public void setFirewallType(int type) {
        this.setType(type);
    }

    public void setUser(String value) {
        if (this.connected) {
            throw new PosException(211, "Cannot change Firewall User while connected.");
        } else {
            this.user = value != null ? value : "";
            this.updateAuthorization();
        }
    }

    public void setAutoDetect(boolean value) {
        if (value) {
            throw new PosException(702, "Automatic firewall detection functionality is not available in Java.");
        } else if (this.connected) {
            throw new PosException(211, "Cannot change Firewall AutoDetect while connected.");
        } else {
            this.autoDetect = value;
        }
    }

    public void setNoProxyHosts(String value) {
        this.noProxyHosts = value;
    }

    public void setBypassFile(String s) {
        this.bypassFile = s;
    }

    // encodes "user:password" into the authorization value
    private void updateAuthorization() {
        if (this.user.length() == 0 && this.password.length() == 0) {
            this.authorization = "";
        } else {
            Base64Coder coder = new Base64Coder(null, new Object());
            coder.format = 1;
            coder.setInput(ByteUtil.toBytes(this.user + ":" + this.password));

            try {
                coder.process(2);
            } catch (PosException e) {
                ;
            }

            this.authorization = ByteUtil.fromBytes(coder.getOutput());
        }

    }

    public void setConnected(boolean value) {
        this.connected = value;
    }
}
