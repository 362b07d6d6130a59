/*
 * Base for a TCP listener whose subclasses decide what to do with each accepted socket.
 * setListening(true) creates a ServerSocket, binds it to the configured host and port or to ports
 * from a port range, starts a thread running listenLoop, and waits until that thread sets
 * listening. listenLoop accepts connections one at a time and passes each to handleConnection when
 * hasFreeSlot allows it. shutdown clears listening, closes the socket to end the blocking accept,
 * signals lock and can wait until the thread clears listenerThread.
 */
package IxmeZa;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

abstract class TcpServerBase extends ServerCore {

    /**
     * Set by setListening and cleared by the listener thread itself when listenLoop ends. shutdown
     * with wait loops until this field is null.
     */
    public Thread listenerThread = null;
    private ServerSocket serverSocket = null;
    protected boolean bindExclusively = true;
    /**
     * 0 means bind without a backlog argument; setBacklog stores any non-positive value as 0.
     */
    protected int backlog = 0;
    protected boolean listening = false;
    protected boolean useLocalHost = false;
    protected boolean allowUnbound = false;
    private String portRange = "";
    /**
     * The port last bound from portRange, or -1 when there is none. It is kept across stop and
     * start, so a restart tries the same port first.
     */
    private int boundPort = -1;

    TcpServerBase(Object owner, Object fmt) {
        super(owner, fmt);
    }

    TcpServerBase(Object fmt) {
        this(null, fmt);
    }

    // ---------------------- Properties ---------------------------------------

    @Override
    protected String getProperty(PropertyRef p) {
        if (p.isNamed("BindExclusively")) {
            if (p.isGet()) {
                // A get answers "true" or "false"; a set passes the request value to
                // setBindExclusively.
                return "" + isBindExclusively();
            }
            setBindExclusively(p.getValue());
            return "";
        }
        return super.getProperty(p);
    }

    @Override
    public void setLocalPort(int port) throws PosException {
        // The port and host cannot change while listening, because the socket is already bound.
        synchronized (lock) {
            if (listening) {
                throw new PosException(106, "Cannot change LocalPort when Listening is true.");
            }
            super.setLocalPort(port);
        }
    }

    @Override
    public void setLocalHost(String host) throws PosException {
        synchronized (lock) {
            if (listening) {
                throw new PosException(107, "Cannot change LocalHost when Listening is true.");
            }
            localHost = host;
            // The raw host is kept for getLocalHost, while a normalized form is stored in
            // hostHolder.
            hostHolder.set(ByteUtil.normalize(host));
        }
    }

    @Override
    public int getLocalPort() {
        synchronized (lock) {
            // While listening, the port is taken from the bound socket; with a port range, that is
            // the port chosen from the range rather than LocalPort.
            return (listening) ? ArrayUtils.localPortOf(serverSocket) : super.getLocalPort();
        }
    }

    @Override
    public String getLocalHost() {
        // Checks in this order: the bound socket's host while listening, then the configured host,
        // then the default host when useLocalHost is set, and otherwise "".
        synchronized (lock) {
            if (listening) {
                return ArrayUtils.localHostOf(serverSocket);
            }
            if (localHost != null && localHost.length() > 0) {
                return localHost;
            }
            if (useLocalHost) {
                return getDefaultHost();
            }
            return "";
        }
    }

    // ---------------------- Listener Functions -------------------------------
    protected String getDefaultHost() {
        return ArrayUtils.defaultLocalHost();
    }

    public void setBacklog(int n) throws PosException {
        backlog = (n > 0) ? n : 0;
    }

    public int getBacklog() {
        return backlog;
    }

    public void setBindExclusively(boolean b) throws PosException {
        bindExclusively = b;
    }

    public boolean isBindExclusively() {
        return bindExclusively;
    }

    public String getPortRange() {
        return portRange;
    }

    public void setPortRange(String range) {
        // Resetting boundPort makes the next start begin at the first port of the new range.
        boundPort = -1;
        portRange = (range == null) ? "" : range;
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * true starts or restarts listening and returns once the listener thread is running. false
     * stops an active listener and waits for its thread, and does nothing when not listening.
     */
    public void setListening(boolean onOff) throws PosException {

        if (onOff) {

            // reusing object - restarting
            if (listening) {
                // An active listener is stopped first so that the socket is rebuilt with the
                // current settings.
                stopListening();
            }

            validateConfig();

            // can't start server if certMode == 1 and no certificate is set
            if (certRequired && getCertMode() == 1 && getCertificate() == null) {
                // With certRequired set and certMode 1, starting without a certificate fails with
                // code 282 before any socket is created.
                throw new PosException(282,
                        "A valid certificate is required before the server can be activated.");
            }

            Exception ex = null;
            String localHost = getLocalHost();
            int port = getLocalPort();

            // first try to create an unbound socket
            try {
                serverSocket = new ServerSocket();
            } catch (Exception e) {
                serverSocket = null;
                ex = e;
            }
            // retry without a host when unbound sockets are allowed
            try {
                // This second attempt runs only when the first left no socket, no host is
                // configured and allowUnbound is set.
                if (serverSocket == null && (localHost == null || localHost.length() == 0) && allowUnbound) {
                    serverSocket = new ServerSocket();
                }
            } catch (Exception e) {
                serverSocket = null;
                ex = e;
            }

            if (serverSocket == null) {
                String msg = "Could not create server socket";
                if (ex != null) {
                    msg += ": " + PosException.messageOf(ex);
                } else {
                    msg += ".";
                }
                throw new PosException(0, msg);
            }

            try {

                // Address reuse is the inverse of bindExclusively. A timeout of 0 makes accept
                // block without limit, so listenLoop leaves accept only when a connection arrives
                // or the socket is closed.
                serverSocket.setReuseAddress(!bindExclusively);

                serverSocket.setSoTimeout(0);
            } catch (Exception e) {
                serverSocket = null;
                throw new PosException(0, ("Could not configure server socket: " + PosException.messageOf(e)));
            }

            // With a range, the port comes from the range instead of LocalPort: the first port of
            // the range on the first start, and the last bound port after that.
            if (portRange != null && portRange.length() > 0) {

                // determine port to bind ourself
                if (boundPort == -1) {
                    boundPort = nextPortInRange(portRange, boundPort);
                }

                // bind the current port of the range
                port = boundPort;
            }

            // try repeatedly - skip ports in use
            while (true) {

                // bind the host/port
                try {

                    // Binds to all local addresses when no host is set, and to the given host
                    // otherwise.
                    InetSocketAddress addr = null;
                    if (localHost == null || localHost.length() == 0) {
                        addr = new InetSocketAddress(port);
                    } else {
                        addr = new InetSocketAddress(localHost, port);
                    }

                    if (backlog > 0) {
                        serverSocket.bind(addr, backlog);
                    } else {
                        serverSocket.bind(addr);
                    }

                    boundPort = port;
                    break;

                } catch (Exception e) {

                    int code = PosException.codeOf(e);
                    String errmsg = ("Could not bind server socket: " + PosException.messageOf(e));

                    // Inside a range, each failing port is reported through reportError and the
                    // next port is tried. When the range is used up, or when there is no range,
                    // the socket is dropped and the bind error is thrown with its code.
                    if (portRange != null && portRange.length() != 0) {

                        // try the next port in the range
                        boundPort = nextPortInRange(portRange, boundPort);
                        if (boundPort != -1) {
                            port = boundPort;
                            reportError(code, errmsg);
                            continue;
                        }

                    }

                    // failed
                    serverSocket = null;
                    throw new PosException(code, errmsg);
                }

            }

            // create, start thread, answer success or fail
            try {

                // listening is set when thread is running.
                listenerThread = new Thread() {
                    @Override
                    public void run() {
                        listenLoop();
                    }
                };
                // listenLoop is what sets listening, so this wait ends only once the thread is
                // running. A PosException while waiting stops the listener before it is rethrown.
                listenerThread.start();

                // wait for listener to start
                while (!listening) {
                    waitForThread();
                }

            } catch (PosException e) {
                stopListening();
                throw e;
            }

        } else if (listening) {
            stopListening();
        }

    }

    /**
     * Scans comma-separated entries such as "8000-8002,9000" and returns the first port after
     * lastPort. Tracing that range, -1 gives 8000, 8000 gives 8001, 8002 gives 9000, and 9000
     * gives -1, which means the range is used up. Entries that fail to parse are skipped.
     */
    private static int nextPortInRange(String range, int lastPort) {

        String[] ranges = ByteUtil.split(range, ",", true);
        for (int i = 0; i < ranges.length; i++) {

            if (ranges[i].length() != 0) {

                // convert start and end of port range
                String[] port = ByteUtil.split(ranges[i], "-", true);
                int min = 0;
                int max = 0;
                try {
                    if (port.length > 0) {
                        min = Integer.parseInt(port[0]);
                        if (min > lastPort) {
                            return min;
                        }
                    }
                    if (port.length > 1) {
                        max = Integer.parseInt(port[1]);
                        if (lastPort < max) {
                            return lastPort + 1;
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }

        // not found
        return -1;
    }

    protected void stopListening() {
        shutdown(true);
    }

    protected void shutdown(boolean wait) {

        // Does nothing when neither the flag nor the thread shows a listener. Otherwise listening
        // is cleared before the socket is closed, so the IOException that ends accept in
        // listenLoop is not reported as an error.
        synchronized (lock) {

            // is it running ???
            if (!listening && listenerThread == null) {
                return;
            }

            // stop listening for connections.
            listening = false;

            // closing the socket aborts the blocking accept
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                }
            }

            // wake up all waiting threads
            ArrayUtils.signal(lock);

            // wait for threads to finish
            if (wait) {
                // listenLoop clears listenerThread as its last step, which ends this loop.
                while (listenerThread != null) {
                    waitForThread();
                }
            }
        }
    }

    protected void listenLoop() {
        Socket s = null;
        // Setting the flag here is what ends the wait in setListening.
        listening = true;

        while (listening) {

            synchronized (lock) {
                if (!listening) {
                    break;
                }
            }

            try {

                // accept is blocking
                s = serverSocket.accept();

                synchronized (lock) {
                    // Accepted sockets are handled under lock, one at a time. When hasFreeSlot is
                    // false, the socket is closed and the lack of slots is reported.
                    if (!hasFreeSlot()) {
                        reportError(0, "Out of connection slots.");
                        try {
                            s.close();
                        } catch (Exception ignore) {
                        }
                    } else {
                        try {
                            // A false return leaves the socket to be closed here. An exception
                            // also closes it, reports the error and calls onListenerError.
                            if (!handleConnection(s)) {
                                try {
                                    s.close();
                                } catch (Exception ignore) {
                                }
                            }
                        } catch (Exception e) {
                            try {
                                s.close();
                            } catch (Exception ignore) {
                            }
                            reportError(0, "Listening error: " + PosException.messageOf(e));
                            onListenerError(e);
                        }
                    }
                }

            } catch (SocketTimeoutException e) {

                // acceptable this should not happen
            } catch (IOException e) {

                // acceptable - IOException if serverSocket is closed
                if (listening) {
                    // Errors are reported only while still listening; after shutdown, the closed
                    // socket's IOException passes silently.
                    reportError(PosException.codeOf(e), "Listening error: " + PosException.messageOf(e));
                }
            } catch (Exception e) {
                reportError(0, PosException.messageOf(e));
            }
        }

        // wake up waiting threads (shutdown)
        synchronized (lock) {
            // Clearing the socket and signalling lock lets a waiting shutdown see that the loop
            // has ended.
            serverSocket = null;
            ArrayUtils.signal(lock);
        }

        // Cleared as the very last step, outside lock; shutdown(true) keeps waiting until it is
        // null.
        listenerThread = null;
    }

    /**
     * Called under lock for each accepted socket before the socket is handled.
     */
    protected abstract boolean hasFreeSlot();

    /**
     * Called under lock for each socket that gets a free slot. true leaves the socket open; false
     * makes listenLoop close it.
     */
    protected abstract boolean handleConnection(Socket s);
}
