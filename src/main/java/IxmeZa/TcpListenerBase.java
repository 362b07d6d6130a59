/*
 * Runs a TCP server socket for subclasses. setListening(true) creates and configures the socket,
 * binds it to the local host and port or to a free port from portRange, then starts serverThread
 * on acceptLoop and waits until that thread sets listening. acceptLoop accepts connections one at
 * a time and hands each to handleConnection when hasFreeSlot allows, closing the ones refused.
 * shutdown clears listening and closes the socket, which ends acceptLoop. Port and host setters
 * are refused while listening, and shared state is guarded by lock.
 */
package IxmeZa;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Base class for components that accept incoming TCP connections on a
 * server socket.
 */
abstract class TcpListenerBase extends NetComponent {
    public Thread serverThread = null;
    private ServerSocket serverSocket = null;
    /**
     * Inverse of SO_REUSEADDR: true disables address reuse.
     */
    protected boolean exclusiveBind = true;
    protected int backlog = 0;
    /**
     * Set to true by acceptLoop itself, so setListening can wait on it to know the thread is
     * running.
     */
    protected boolean listening = false;
    protected boolean useDefaultLocalHost = false;
    protected boolean anyLocalHostFallback = false;
    private String portRange = "";
    /**
     * Last port bound from portRange, or -1 when none; findFreePort starts its search after it.
     */
    private int boundPort = -1;

    TcpListenerBase(final Object container, final Object identity2) {
        super(container, identity2);
    }

    TcpListenerBase(final Object identity) {
        this(null, identity);
    }

    @Override
    protected String getSetting(final PropertyRequest stringSetting) {
        // BindExclusively returns true or false for a query; otherwise it is set from the
        // request's boolean value and the result is empty.
        if (stringSetting.isNamed("BindExclusively")) {
            if (stringSetting.isQuery()) return this.isBindExclusively() + "";
            this.setBindExclusively(stringSetting.booleanValue());
            return "";
        }
        return super.getSetting(stringSetting);
    }


    @Override
    public void setLocalPort(final int localPort) throws QbException {
        synchronized (lock) {
            if (this.listening)
                throw new QbException(106, "Cannot change LocalPort when Listening is true.");
            super.setLocalPort(localPort);
        }
    }

    @Override
    public void setLocalHost(final String localHost) throws QbException {
        synchronized (lock) {
            if (this.listening)
                throw new QbException(107, "Cannot change LocalHost when Listening is true.");
            this.localHost = localHost;
            localHostData.set(ByteUtils.encode(localHost));
        }
    }

    @Override
    public int getLocalPort() {
        synchronized (lock) {
            // While listening, the port comes from the bound socket, which differs from the
            // setting when portRange chose it.
            return this.listening ? ArrayUtils.localPortOf(serverSocket) : super.getLocalPort();
        }
    }

    @Override
    public String getLocalHost() {
        synchronized (lock) {
            // Lookup order: bound socket address, then the configured host, then the default host
            // when useDefaultLocalHost is set, then empty.
            if (this.listening) return ArrayUtils.localHostOf(serverSocket);
            if (localHost != null && localHost.length() > 0) return localHost;
            if (useDefaultLocalHost) return defaultLocalHost();
            return "";
        }
    }

    protected String defaultLocalHost() {
        return ArrayUtils.defaultLocalHost();
    }


    public void setBacklog(final int backlog2) throws QbException {
        // Non-positive backlogs are stored as 0, which selects the bind call without a backlog.
        this.backlog = backlog2 > 0 ? backlog2 : 0;
    }


    public int getBacklog() {
        return backlog;
    }

    public void setBindExclusively(final boolean bindExclusively) throws QbException {
        exclusiveBind = bindExclusively;
    }

    public boolean isBindExclusively() {
        return exclusiveBind;
    }

    public String getPortRange() {
        return portRange;
    }

    /**
     * Sets the comma-separated list of ports or port ranges ("from-to")
     * to bind to; null is treated as empty.
     */
    public void setPortRange(final String portRange2) {
        // Forgets the previously bound port so the next bind searches the new range from its
        // start.
        boundPort = -1;
        portRange = portRange2 == null ? "" : portRange2;
    }


    public boolean isListening() {
        return listening;
    }

    public void setListening(final boolean listening) throws QbException {
        if (listening) {
            // If already listening, the old socket and thread are shut down first, so this call
            // restarts the server.
            if (this.listening) stopListening();
            prepareListen();
            if (sslEnabled && getSslStartMode() == 1 && getSslCert() == null)
                throw new QbException(282, "A valid certificate is required before " + "the server can be activated.");
            final String localHost = getLocalHost();
            int localPort = getLocalPort();
            Exception exception = null;

            // Create new server socket -
            try {
                serverSocket = new ServerSocket();
            } catch (Exception e1) {
                serverSocket = null;
                exception = e1;
            }
            try {
                // Retries only if the first attempt failed, no local host is set and
                // anyLocalHostFallback is true.
                if (serverSocket == null && (localHost == null || localHost.length() == 0) && anyLocalHostFallback)
                    serverSocket = new ServerSocket();

            } catch (Exception e2) {
                serverSocket = null;
                exception = e2;
            }
            if (serverSocket == null) {
                String strErr = "Could not create server socket";
                if (exception != null) strErr += ": " + QbException.messageOf(exception);
                else strErr += ".";
                throw new QbException(0, strErr);
            }

            // Set socket options -
            try {
                serverSocket.setReuseAddress(!exclusiveBind);
                // Timeout 0 makes accept block until a connection arrives or the socket closes.
                serverSocket.setSoTimeout(0);
            } catch (Exception e) {
                serverSocket = null;
                final String strErr = "Could not configure server socket: " + QbException.messageOf(e);
                throw new QbException(0, strErr);
            }

            // Bind -
            if (portRange != null && portRange.length() > 0) {
                // Reuses a port already bound from the range, or else picks the range's first
                // port; either replaces the configured port.
                if (boundPort == -1) boundPort = findFreePort(portRange, boundPort);
                localPort = boundPort;
            }
            for (; ; ) {
                try {
                    InetSocketAddress socketAddress;
                    if (localHost == null || localHost.length() == 0) socketAddress = new InetSocketAddress(localPort);
                    else socketAddress = new InetSocketAddress(localHost, localPort);
                    if (backlog > 0) serverSocket.bind(socketAddress, backlog);
                    else serverSocket.bind(socketAddress);
                    boundPort = localPort;
                    break;
                } catch (Exception e) {
                    final int ec = QbException.codeOf(e);
                    String strErr = "Could not bind server socket: " + QbException.messageOf(e);
                    // With a range, a failed bind is reported through fireError and retried on the
                    // next candidate. When the range is exhausted, or there is no range, the bind
                    // error is thrown.
                    if (portRange != null && portRange.length() != 0) {
                        boundPort = findFreePort(portRange, boundPort);
                        if (boundPort != -1) {
                            localPort = boundPort;
                            fireError(ec, strErr);
                            continue;
                        }
                    }
                    serverSocket = null;
                    throw new QbException(ec, strErr);
                }
            }

            // Start the acceptance thread, then wait until it is listening -
            try {
                serverThread = new Thread() {
                    @Override
                    public void run() {
                        acceptLoop();
                    }
                };
                // Spins on doEvents until acceptLoop sets listening; a QbException during the wait
                // stops the server and is rethrown.
                serverThread.start();
                while (!this.listening) doEvents();
            } catch (QbException e) {
                stopListening();
                throw e;
            }

        } else if (this.listening) stopListening();
    }

    /**
     * Returns the next port after boundPort2 in a comma-separated list of ports and from-to
     * ranges, or -1. For "8000-8002,9000": -1 gives 8000, 8000 gives 8001, 8002 gives 9000 and
     * 9000 gives -1. Entries that fail to parse are skipped.
     */
    private static int findFreePort(final String _portRange, final int boundPort2) {
        final String[] innerRanges = ByteUtils.split(_portRange, ",", true);
        for (int m = 0; m < innerRanges.length; m++) {
            if (innerRanges[m].length() == 0) continue;
            final String[] outerRanges = ByteUtils.split(innerRanges[m], "-", true);
            int fromInclusive = 0;
            int toInclusive = 0;
            try {
                if (outerRanges.length > 0) {
                    fromInclusive = Integer.parseInt(outerRanges[0]);
                    if (fromInclusive > boundPort2) return fromInclusive;
                }
                if (outerRanges.length > 1) {
                    toInclusive = Integer.parseInt(outerRanges[1]);
                    if (boundPort2 < toInclusive) return boundPort2 + 1;
                }
            } catch (Exception e) { // safety
            }
        }
        return -1;
    }

    protected void stopListening() {
        this.shutdown(true);
    }


    protected void shutdown(final boolean wait) {
        synchronized (lock) {
            // Returns at once when the server is neither listening nor has a thread left.
            if (!listening && serverThread == null) return;
            this.listening = false;
            if (serverSocket != null) try {
                // Closing the socket makes the blocked accept throw, which ends acceptLoop.
                serverSocket.close();
            } catch (IOException e) {
            }
            ArrayUtils.signal(lock);
            // With wait set, loops on doEvents until acceptLoop clears serverThread as its last
            // step.
            if (wait) while (serverThread != null) {
                doEvents();
            }
        }
    }

    /**
     * Main loop for the server thread. This loop serially accepts
     * incoming connections and passes them to {@link #handleConnection(Socket)}.
     */
    protected void acceptLoop() {
        Socket channel = null;
        listening = true;

        // Main accept/dispatch loop -
        for (; ; ) {
            synchronized (lock) {
                // Checked on each pass, so the loop ends after shutdown once the pending accept
                // returns.
                if (!listening) break;
            }
            try {
                channel = serverSocket.accept();
                synchronized (lock) {

                    // Available slot? -
                    if (!hasFreeSlot()) {
                        fireError(0, "Out of connection slots.");
                        try {
                            channel.close();
                        } catch (Exception e) {
                        }
                        continue;
                    }

                    // Process connection -
                    try {
                        // False from handleConnection means the socket is closed here; true means
                        // the subclass keeps it.
                        if (!handleConnection(channel)) try {
                            channel.close();
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        // An exception from handleConnection closes the socket and is reported,
                        // and the loop keeps accepting.
                        try {
                            channel.close();
                        } catch (Exception ex) {
                        }
                        fireError(0, "Listening error: " + QbException.messageOf(e));
                        reportException(e);
                    }
                }
            } catch (SocketTimeoutException se) { // scheduled timeout
            } catch (IOException ie) { // shutdown
                // An IOException after shutdown has cleared listening is the expected close and is
                // not reported.
                if (listening) fireError(QbException.codeOf(ie), "Listening error: " + QbException.messageOf(ie));
            } catch (Exception e) { // generic error, possibly fatal
                fireError(0, QbException.messageOf(e));
                continue;
            }
        }
        synchronized (lock) {
            // Clearing the socket and then serverThread lets shutdown's wait and a later
            // setListening see a stopped server.
            serverSocket = null;
            ArrayUtils.signal(lock);
        }
        serverThread = null;
        return;
    }

    /**
     * Says whether another connection may be taken; checked under lock before each
     * handleConnection.
     */
    protected abstract boolean hasFreeSlot();

    /**
     * Handle an accepted connection from the listening thread in
     * the derived class.
     */
    protected abstract boolean handleConnection(Socket channel);

}
