package IxmeZa;

public class ProxySettings2 extends AddressBase {

  public String authHeader;

  private String password;

  private int port;

  private String server;

  private int authType;

  private String user;

  private int authScheme;

  private boolean autoDetect;

  /**
   * Creates a new {@link ProxySettings2} instance.
   *
   */
  public ProxySettings2() {
    this.authHeader = "";
    password = "";
    port = 80;
    server = "";
    authType = 0;
    user = "";
    authScheme = 0;
    autoDetect = false;
  }

  /**
   * Creates a new instance of ProxySettings with specified server and port.
   *
   * @param server
   * @param port
   */
  public ProxySettings2(final String server, final int port) {
    this(server, port, "", "", 0, false);
  }

  /**
   * Creates a new instance of ProxySettings with specified server, port,
   * username and password.
   *
   * @param server
   * @param port
   * @param user
   * @param password
   */
  public ProxySettings2(final String server, final int port, final String user,
      final String password) {
    this(server, port, user, password, 0, false);
  }

  /**
   * Creates a new instance of ProxySettings with specified server, port,
   * username, password, authentication type, autoDetect.
   *
   * @param server
   * @param port
   * @param user
   * @param password
   * @param authType
   * @param autoDetect
   */
  public ProxySettings2(final String server, final int port, final String user,
      final String password, final int authType, final boolean autoDetect) {
    this.authHeader = "";
    this.password = "";
    this.port = 80;
    this.server = "";
    this.authType = 0;
    this.user = "";
    this.authScheme = 0;
    this.autoDetect = false;
    this.setServer(server);
    this.setPassword(password);
    this.setPort(port);
    this.setAuthType(authType);
    this.setUser(user);
    this.setAutoDetect(autoDetect);
  }

  /**
   * Gets the value that specifies the authorization scheme used when
   * authenticating to the proxy server
   *
   * @return Gets the value that specifies the authorization scheme used when
   *        authenticating to the proxy server
   */
  public int getAuthScheme() {
    return authScheme;
  }

  /**
   * The authorization header sent to the proxy server.
   *
   * @return the authorization header
   */
  public String getAuthHeader() {
    return authHeader;
  }

  /**
   * A password if authentication is to be used for the proxy.
   *
   * @return A password if authentication is to be used for the proxy.
   */
  public String getPassword() {
    return password;
  }

  /**
   * The TCP port for the proxy Server. The default value is 80.
   *
   * @return The TCP port for the proxy Server. The default value is 80.
   */
  public int getPort() {
    return port;
  }

  /**
   * The name or IP address of a proxy server (optional).
   *
   * @return The name or IP address of a proxy server (optional).
   */
  public String getServer() {
    return server;
  }

  /**
   * Gets which type of proxy server you are connecting to.
   *
   * @return Gets which type of proxy server you are connecting to.
   */
  public int getAuthType() {
    return authType;
  }

  /**
   * Returns the auth type, reporting 3 when it is 0 and
   * {@code machineLevel} is set.
   */
  public int resolveAuthType(final boolean machineLevel) {
    return (authType == 0 && machineLevel) ? 3 : authType;
  }

  /**
   * A username if authentication is to be used for the proxy.
   *
   * @return A username if authentication is to be used for the proxy.
   */
  public String getUser() {
    return user;
  }

  /**
   * Sets the authorization scheme. A change clears the authorization header;
   * scheme 3 also clears the user and password.
   *
   * @param authScheme
   *          the authorization scheme
   */
  public void setAuthScheme(final int authScheme) {
    if (this.authScheme != authScheme) {
      authHeader = "";
      if (authScheme == 3) {
        password = "";
        user = "";
      }
    }
    this.authScheme = authScheme;
  }

  /**
   * Sets the authorization header sent to the proxy server and switches the
   * authorization scheme to 2.
   *
   * @param authHeader
   *          the authorization header; null becomes empty
   */
  public void setAuthHeader(final String authHeader) {
    this.authHeader = (authHeader == null) ? "" : authHeader;
    authScheme = 2;
  }

  /**
   * A password if authentication is to be used for the proxy.
   *
   * @param password
   *          A password if authentication is to be used for the proxy.
   */
  public void setPassword(final String password) {
    this.password = ByteEncoder.normalize(password);
    updateAuthHeader();
  }

  /**
   * The TCP port for the proxy Server. The default value is 80.
   *
   * @param port
   *          The TCP port for the proxy Server. The default value is 80.
   */
  public void setPort(final int port) {
    this.port = port;
  }

  /**
   * The name or IP address of a proxy server (optional).
   *
   * @param server
   *          The name or IP address of a proxy server (optional).
   */
  public void setServer(final String server) {
    this.server = (server != null) ? server : "";
  }

  /**
   * Gets which type of proxy server you are connecting to.
   *
   * @param authType
   *          Gets which type of proxy server you are connecting to.
   */
  public void setAuthType(final int authType) {
    this.authType = authType;
  }

  /**
   * A username if authentication is to be used for the proxy.
   *
   * @param user
   *          A username if authentication is to be used for the proxy.
   */
  public void setUser(final String user) {
    this.user = ByteEncoder.normalize(user);
    updateAuthHeader();
  }

  /**
   * Automatic proxy detection is not supported; passing true throws.
   *
   * @param autoDetect
   *          whether to detect the proxy settings automatically.
   */
  public void setAutoDetect(boolean autoDetect) {
    if (autoDetect) {
      throw new CodecException(702,
        "Automatic proxy detection functionality is not available in " + getProductName()
            + ".");
    }
    this.autoDetect = autoDetect;
  }

  private void updateAuthHeader() {
    if (user.length() == 0 || password.length() == 0) {
      authHeader = "";
      return;
    }
    switch (authScheme) {
    case 0:
      authHeader = "Basic "
          + ByteEncoder.encode(1, user + ":" + password);
      return;
    case 1:
      return;
    case 2:
      return;
    case 3:
      return;
    default:
      return;
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
