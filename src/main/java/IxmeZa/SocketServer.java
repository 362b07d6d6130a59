/*
 * Accepts incoming TCP connections and wraps each one in a ConnectionHandler that runs on its own
 * thread. Connections are tracked in a table keyed by a string id. handleConnection asks the
 * listener whether to accept, copies the server's socket and SSL settings onto the new connection,
 * registers it and starts its thread. Connections report back through handleResponse,
 * completeConnection and the other public callbacks, and the server relays these to an optional
 * ServerListener or RequestCallback. The inherited lock guards lookups, the limit and removals in
 * completeConnection.
 */
package IxmeZa;

import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

public class SocketServer extends TcpListenerBase implements ConnectionOwner {
  /**
   * Holds the connection limit. setMaxConnections writes it, and hasFreeSlot and handleConnection
   * compare the table size against it.
   */
  protected int timeout = 100000;
  /**
   * Set while stopAllConnections runs, so a nested or concurrent call returns at once instead of
   * repeating the shutdown.
   */
  private boolean closing = false;
  protected boolean stopping = false;

  protected RequestCallback callback = null;
  /**
   * Maps each id to its SocketConnection; the id is the accepted socket's hashCode as a decimal
   * string. Entries leave through completeConnection or through a nonzero handleResponse.
   */
  public Hashtable connections = new Hashtable();
  /**
   * Ids that reported status 0 through handleResponse. stopAllConnections waits until this count
   * reaches the number of open connections.
   */
  public Vector closedIds = new Vector();

  private byte[] connectionKey = SocketServer.defaultBytes;

  private boolean negotiated = false;
  private int retries = 0;
  private int bufferSize = 2048;
  private ServerListener listener = null;

  /**
   * pSub may implement ServerListener, RequestCallback, both or neither. Each role is wired up
   * only if its interface is present, and a callback also turns SSL client mode off.
   */
  public SocketServer(Object pSub, Object pLock) {
    super(pSub, pLock);
    if (pSub instanceof ServerListener) {
      listener = (ServerListener) pSub;
    }

    setRetryLimit(0);
    setReceiveBufferSize(16384);
    setSendBufferSize(16384);

    useDefaultLocalHost = false;
    anyLocalHostFallback = true;

    if (pSub instanceof RequestCallback) {
      callback = (RequestCallback) pSub;
      setSslClientMode(false);
      hasCallback = true;
    }
  }

  @Override
  public void setDisabled(boolean pDisable) {
    // Connections are stopped only on the change from enabled to disabled, not on repeated disable
    // calls.
    if (pDisable && !disabled) {
      stopAllConnections();
    }
    super.setDisabled(pDisable);
  }

  public void sendString(Object id, String s) throws QbException {
    SocketConnection h = getConnection(id);
    h.sendText(s);
  }

  public void sendBytes(Object id, byte[] s) throws QbException {
    SocketConnection h = getConnection(id);
    h.sendBytes(s);
  }

  public void sendLine(Object id, String line) throws QbException {
    SocketConnection h = getConnection(id);
    // Appends CR LF to the line before encoding it with the inherited encoder.
    h.sendBytes(encoder.getBytes(line + "\r\n"));
  }

  public void shutdownConnection(Object id) throws QbException {
    SocketConnection h = getConnection(id);
    h.shutdown(false);
  }

  public void disconnect(String id) {
    SocketConnection h = getConnection(id);
    h.disconnect();
  }

  public void stop() throws QbException {
    stopAllConnections();
  }

  public void stopAllConnections() {
    // The lock is held only to claim the closing flag and stop listening. The waiting loops below
    // run without it, because completeConnection needs the same lock to remove entries and would
    // stall if it were held.
    synchronized (lock) {
      if (closing) {
        return;
      }

      closing = true;

      try {
        setListening(false);
      } catch (QbException e) {
      }
    }

    try {
      // First, pump events until every open connection has reported status 0.
      while (closedIds.size() < ArrayUtils.size(connections)) {
        processEvents();
      }

      // iterate over a copy, since closing a connection removes it from the table
      KeyEnumeration cur = ArrayUtils.keys((Hashtable) connections.clone());

      while (cur.hasMore()) {
        Object id = cur.next();
        // A connection may have left the table after the copy was taken, and getConnection would
        // then throw.
        if (connections.containsKey(id)) {
          SocketConnection ch = getConnection(id);
          ch.setConnected(false, false);
        }
      }

      // Then pump events until every connection has been removed from the table.
      while (ArrayUtils.size(connections) > 0) {
        processEvents();
      }

      closedIds.clear();
    } finally {
      // Reset even when an exception occurs; otherwise later calls would return at once and never
      // stop anything.
      closing = false;
    }
  }

  @Override
  public void setStopping(boolean pForce) {
    this.stopping = pForce;
  }

  @Override
  public boolean isStopping() {
    return stopping;
  }

  @Override
  protected String getSetting(PropertyRequest nv) throws QbException {
    // Each branch serves both directions. A get returns the value as a string, while a set applies
    // it and falls through to return an empty string. MaxLineLength and DefaultMaxLineLength both
    // map to bufferSize. Unknown names go to the base class.
    if (nv.hasName("MaxConnections")) {
      if (nv.isGet()) {
        return "" + getMaxConnections();
      } else {
        setMaxConnections(nv.getIntValue());
      }
    } else if (nv.hasName("MaxLineLength") || nv.hasName("DefaultMaxLineLength")) {
      if (nv.isGet()) {
        return "" + getBufferSize();
      } else {
        setBufferSize(nv.getIntValue());
      }
    } else if (nv.hasName("SSLProvider")) {
      if (nv.isGet()) {
        return "" + getSslProvider();
      } else {
        setSslProvider(nv.getValue());
      }
    } else if (nv.hasName("SSLCipherStrength")) {
      if (nv.isGet()) {
        return "" + getSslCipherStrength();
      } else {
        setSslCipherStrength(nv.getIntValue());
      }
    } else if (nv.hasName("SSLEnabledProtocols")) {
      if (nv.isGet()) {
        return "" + getSslEnabledProtocols();
      } else {
        setSslEnabledProtocols(nv.getIntValue());
      }
    } else if (nv.hasName("SSLEnabledCipherSuites")) {
      if (nv.isGet()) {
        return getSslEnabledCipherSuites();
      } else {
        setSslEnabledCipherSuites(nv.getStringValue());
      }
    } else if (nv.hasName("SSLSecurityFlags")) {
      if (nv.isGet()) {
        return "" + getSslSecurityFlags();
      } else {
        setSslSecurityFlags(nv.getIntValue());
      }
    } else if (nv.hasName("SSLClientMode")) {
      if (nv.isGet()) {
        return "" + getSslClientMode();
      } else {
        setSslClientMode(nv.getBooleanValue());
      }
    } else if (nv.hasName("KeepAlive")) {
      if (nv.isGet()) {
        return "" + getKeepAlive();
      } else {
        setKeepAlive(nv.getBooleanValue());
      }
    } else if (nv.hasName("Linger")) {
      if (nv.isGet()) {
        return "" + getLinger();
      } else {
        setLinger(nv.getBooleanValue());
      }
    } else {
      return super.getSetting(nv);
    }
    return "";
  }

  public byte[] getConnectionKey() {
    return connectionKey;
  }

  public void setConnectionKey(byte[] key) {
    connectionKey = key;
  }

  public boolean isNegotiated() {
    return negotiated;
  }

  public void setNegotiated(boolean negotiated) {
    this.negotiated = negotiated;
  }

  public int getRetries() {
    return retries;
  }

  public void setRetries(int retries) {
    this.retries = retries;
  }

  public int getBufferSize() {
    return bufferSize;
  }

  public void setBufferSize(int bufferSize) {
    this.bufferSize = bufferSize;
  }

  @Override
  protected boolean hasFreeSlot() {
    // True while the table holds fewer entries than the limit. With a limit of 2 and two open
    // connections, it returns false.
    return (connections.size() < timeout);
  }

  @Override
  public void setListening(boolean pListenFlag) throws QbException {
    // SSL is set up only when listening is switched on from off and the start mode is not 3.
    if (pListenFlag && !listening && getSslStartMode() != 3) {
      initSsl();
    }
    super.setListening(pListenFlag);
  }

  @Override
  protected boolean handleConnection(Socket ss) throws QbException {
    // A one-element array, so the listener can overwrite the verdict. It starts as whether a slot
    // is free, and the value left after notifyStatus decides acceptance.
    boolean[] check = new boolean[]{connections.size() < timeout};
    notifyStatus(ArrayUtils.getRemoteHost(ss), ArrayUtils.getRemotePort(ss), check);
    if (check[0] == true) {
      String id = "" + ss.hashCode();
      SocketConnection h = createConnection(ss, id);
      // All settings are pushed from the server onto the connection here, before its thread
      // starts. Server settings changed afterwards are not pushed again by this method.
      h.setStarted(false);

      h.setRetryLimit(getRetries());
      h.setConnectionKey(getConnectionKey());
      h.setNegotiated(isNegotiated());
      h.setBufferSize(getBufferSize());
      h.setLinger(getLinger());
      h.setTimeToLive(getTimeToLive());
      h.setReuseAddress(getReuseAddress());
      h.setLingerTime(getLingerTime());
      h.setKeepAlive(getKeepAlive());
      h.setSendBufferSize(getSendBufferSize());
      h.setReceiveBufferSize(getReceiveBufferSize());
      h.setLocalHost(getLocalHost());
      h.setLocalPort(getLocalPort());
      h.setTimeout(getTimeout());
      h.setEol(getEol());
      h.setFirewallHost(getFirewallHost());
      h.setFirewallUser(getFirewallUser());
      h.setSslEnabledCipherSuites(getSslEnabledCipherSuites());
      h.setSslCert(getSslCert());
      h.setSslProvider(getSslProvider());
      h.setSslCipherStrength(getSslCipherStrength());
      h.setSslEnabledCipherSuites(getSslEnabledCipherSuites());
      h.setSslEnabledProtocols(getSslEnabledProtocols());
      h.setSslSecurityFlags(getSslSecurityFlags());
      h.setSslAcceptServerCert(getSslAcceptServerCert());
      h.setSslStartMode(getSslStartMode());
      h.setSslProvider(getSslProvider());
      // Accepted connections always have SSL client mode off, whatever the server's own setting
      // is.
      h.setSslClientMode(false);

      h.setSslCertStore(getSslCertStore());
      h.setStopping(isStopping());
      h.setSslAuthenticateClients(getSslAuthenticateClients());
      h.setSslCertSubject(getSslCertSubject());

      // The connection is registered before its thread starts, so that callbacks from that thread
      // find the id in the table.
      ArrayUtils.put(connections, id, h);

      ConnectionThread t = new ConnectionThread(h, daemonThreads);
      t.start();
    }

    return check[0];
  }

  protected void runConnection(Object handler) {
    ConnectionHandler h = (ConnectionHandler) handler;

    // Marks the connection as connected while holding that connection's own lock.
    synchronized (h.getLock()) {
      h.setConnected(true, false);
    }
  }

  protected SocketConnection createConnection(Socket ss, String id) {
    return new ConnectionHandler(this, ss, lock, id);
  }

  public void setMaxConnections(int maxConnections) throws QbException {
    synchronized (lock) {
      timeout = maxConnections;
    }
  }

  public int getMaxConnections() {
    synchronized (lock) {
      return timeout;
    }
  }

  public Hashtable getConnections() {
    return connections;
  }

  /**
   * Looks the id up under the lock; an unknown id raises QbException 126.
   */
  protected SocketConnection getConnection(Object hid) throws QbException {
    SocketConnection ch = null;
    synchronized (lock) {
      ch = (SocketConnection) ArrayUtils.get(connections, hid);
    }
    if (ch == null) {
      throw new QbException(126, "Invalid connectionID.");
    }
    return ch;
  }

  // //////////////////////////////// LISTENER HANDLING /////////////////////////

  protected void notifyStatus(String remoteHost, int remotePort, boolean[] accept) {
    if (listener != null) {
      listener.onConnectionRequest(remoteHost, remotePort, accept);

    }

  }

  public void handleResponse(Object hid, int statusCode, String text) {
    // Ids not in the table are ignored. Every status is relayed to onConnected. Status 0 first
    // records the id in closedIds, and any other status removes the connection afterwards.
    if (connections.containsKey(hid)) {
      if (statusCode == 0) {
        closedIds.add(hid);
      }

      notifyMessage((String) hid, statusCode, text);

      if (statusCode != 0 && connections.containsKey(hid)) {
        connections.remove(hid);
      }
    }
  }

  protected void notifyMessage(String hid, int statusCode, String name) {
    if (listener != null) {
      listener.onConnected(hid, statusCode, name);
    }
  }

  public void notifyData(Object hid, byte[] pBytes, boolean pMsg) {
    notifyBytes((String) hid, pBytes, pMsg);
  }

  protected void notifyBytes(String hid, byte[] pBytes, boolean pMsg) {
    if (listener != null) {
      listener.onDataIn(hid, pBytes, pMsg);
    }
  }

  public void completeConnection(Object hid, int statusCode, String text) {
    // The listener's onDisconnected runs before removal. The id is then dropped from both
    // closedIds and the table under the lock. Unknown ids are ignored.
    if (connections.containsKey(hid)) {
      notifyCompletion((String) hid, statusCode, text);
      synchronized (lock) {
        if (closedIds.contains(hid)) {
          closedIds.removeElement(hid);
        }

        connections.remove(hid);
      }
    }
  }

  protected void notifyCompletion(String hid, int state, String name) {
    if (listener != null) {
      listener.onDisconnected(hid, state, name);
    }
  }

  public void dropConnection(Object hid) {
    notifyClose((String) hid);
  }

  public void notifyClose(String hid) {
    if (listener != null) {
      listener.onReadyToSend(hid);
    }
  }

  public void forwardMessage(Object hid, int code, String message) {
    notifyFailure((String) hid, code, message);
  }

  protected void notifyFailure(String hid, int code, String reason) {
    if (listener != null) {
      // The message is prefixed with the id. Server-level errors from fireError use the id "0".
      String msg = hid + ": " + reason;
      listener.onError(hid, code, msg);
    }
  }

  @Override
  public void fireError(int pErrCode, String pErrMsg) {
    notifyFailure("0", pErrCode, pErrMsg);
  }

  public void sendPlainMessage(Object id, String message) {
    if (callback != null) {
      callback.onMessage((String) id, message);
    }
  }

  public void sendWithHeaders(Object id, byte[] message, String len,
      String type, String resourceName, boolean[] queryComponent) {
    // Does nothing without a RequestCallback; otherwise the arguments are passed through
    // unchanged.
    if (callback != null) {
      // trigger event if we have a callback interface
      callback.onRequest((String) id, message, len, type, resourceName, queryComponent);
    }
  }

  /**
   * Runs one connection's setup on a separate thread, made a daemon according to the inherited
   * daemonThreads flag.
   */
  class ConnectionThread extends Thread {
    private SocketConnection connection = null;

    public ConnectionThread(SocketConnection connection, boolean isDaemon) {
      this.connection = connection;
      setDaemon(isDaemon);
    }

    @Override
    public void run() {
      SocketServer.this.runConnection(connection);
    }
  }
}
