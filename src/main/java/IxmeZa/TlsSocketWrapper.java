package IxmeZa;

import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

class TlsSocketWrapper extends TlsSocketBase {
    /**
     * The SSLContext that will be used for connections
     */
    private SSLContext sslContext;

    /**
     * The KeyManagers that will be used for connections.
     */
    private KeyManager[] keyManagers;

    /**
     * The TrustManagers that will be used for connections.
     */
    private X509TrustManager[] trustManagers;

    /**
     * Constructs a TlsSocketWrapper object.
     *
     * @param cs
     *            The ConnectionSettings object
     * @param options
     *            The connection options object.
     */
    TlsSocketWrapper(SocketLayer cs, Object options) throws Exception {
        super(cs, options);

        // Determine if the default trust algorithm is valid.
        try {
            defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            trustAlgorithm = defaultAlgorithm;
        } catch (Exception ex) {
            // Probably not available.
        }

        // Verify that the specified protocol is available.
        try {
            SSLContext sslContext = SSLContext.getInstance(protocolName);

            sslContext.init(null, null, null);
        } catch (Exception ex) {
            // Probably not available.
        }
    }

    /**
     * Initializes key managers.
     */
    @Override
    protected void initKeyManagers() {
        if (keyEntry != null) {
            keyManagers = new X509KeyManager[] { new ClientKeyManager() };
        } else {
            keyManagers = null;
        }
    }

    /**
     * Initializes trust managers.
     *
     * @throws ValidationException
     */
    @Override
    protected void initTrustManagers() throws ValidationException {
        try {
            trustManagers = null;

            TrustManagerFactory tmf = null;

            if (trustProvider.length() == 0)
                tmf = TrustManagerFactory.getInstance(trustAlgorithm);
            else
                tmf = TrustManagerFactory.getInstance(trustAlgorithm, trustProvider);

            tmf.init((KeyStore) null);

            TrustManager[] tmArray = tmf.getTrustManagers();

            trustManagers = new X509TrustManager[tmArray.length];

            for (int i = 0; i < tmArray.length; i++)
                trustManagers[i] = new TrustManagerDelegate((X509TrustManager) tmArray[i]);
        } catch (Exception ex) {
            throw new ValidationException(ex);
        }
    }

    /**
     * Sets the internal SSLContext to null, which prevents context reuse.
     */
    @Override
    protected void clearSslContext() {
        sslContext = null;
    }

    /**
     * Wraps a Socket with an SSL connection.
     *
     * @param rawSocket
     *            The original socket that was used for communication
     * @param host
     *            The hostname to use in SSL context or hostname verification
     * @param autoClose
     *            Indicates whether the rawSocket should be closed when the SSL socket is closed.
     * @param reuse
     *            Indicates whether the previous SSL Context can be reused.
     */
    @Override
    protected void wrapSocket(Socket rawSocket, String host, boolean reuse, boolean autoClose)
            throws ValidationException {
        // Create the SSL connection.
        try {
            if (!reuse || sslContext == null) {
                if (sslProvider.length() == 0 || sslProvider.equals("*"))
                    sslContext = SSLContext.getInstance(protocolName);
                else
                    sslContext = SSLContext.getInstance(protocolName, sslProvider);

                if (keyManagers == null)
                    initKeyManagers();

                if (trustManagers == null)
                    initTrustManagers();

                sslContext.init(keyManagers, trustManagers, null);
            }

            if (host == null || host.trim().length() == 0)
                host = rawSocket.getInetAddress().getHostAddress();

            int port = rawSocket.getPort();

            // Wrap the socket.
            log("Creating SSL socket.");

            socket = (SSLSocket) sslContext.getSocketFactory().createSocket(rawSocket, host, port, autoClose);
        } catch (Exception ex) {
            logException(new ValidationException(ex));
        }

        // Configure the socket.
        finishSocket();
    }

    /**
     * Specifies the protocols to enable on the connection.
     *
     * @param force
     *            Indicates whether the settings should be forced.
     */
    @Override
    protected void applyProtocols(boolean force) {
        super.applyProtocols(force);

        // Validate that the specified protocols are available.
        String[] supportedProtocols = socket.getSupportedProtocols();
        Vector v = new Vector(); // Vector<String>
        StringBuilder enabledProtocolNames = new StringBuilder();

        for (int i = 0; i < protocolMasks.length; i++) {
            if ((enabledProtocolMask & protocolMasks[i]) != 0) {
                int lastLength = enabledProtocolNames.length();

                for (int j = 0; j < supportedProtocols.length; j++) {
                    if (protocolNames[i].equals(supportedProtocols[j])) {
                        v.addElement(protocolNames[i]);

                        enabledProtocolNames.append(
                                (enabledProtocolNames.length() > 0 ? "; " + protocolNames[i] : protocolNames[i]));
                        break;
                    }
                }

                if (lastLength == enabledProtocolNames.length())
                    log(protocolNames[i] + " is not supported in the current JRE.");
            }
        }

        if (enabledProtocolNames.length() == 0) {
            Exception ex = new Exception("The specified TLS versions are not supported in this runtime environment.");
            logException(ex);
            log(ex.getMessage());
            return;
        }

        log("Enabling requested protocols [" + enabledProtocolNames.toString() + "]");

        socket.setEnabledProtocols((String[]) v.toArray(new String[v.size()]));
    }

    class TrustManagerDelegate implements X509TrustManager {
        /**
         * The underlying delegate.
         */
        private X509TrustManager delegate;

        /**
         * Constructs a TrustManagerDelegate with the specified delegate.
         *
         * @param delegate
         *            The delegate.
         */
        public TrustManagerDelegate(X509TrustManager delegate) {
            this.delegate = delegate;
        }

        /**
         * Checks a server or client certificate chain.
         *
         * @param chain
         *            The X509Certificate chain.
         * @param authType
         *            The auth type.
         * @param isServer
         *            Indicates whether a server is being validated.
         */
        private void verifyCertificateChain(X509Certificate[] chain, String authType, boolean isServer)
                throws CertificateException {
            CertificateException validationException = null;

            String reason = null;

            // Execute the delegate validation.
            try {
                if (isServer)
                    delegate.checkServerTrusted(chain, authType);
                else
                    delegate.checkClientTrusted(chain, authType);

                reason = "Certificate is trusted by the system";
            } catch (CertificateException cex) {
                validationException = cex;
                reason = "Certificate is not trusted by the system because \"" + cex.getMessage() + "\"";
            }

            // Describe the certificate information.
            X509Certificate primaryCertificate = null;
            String certificateDescription = "";
            String entitySubject = "";
            String entityIssuer = "";

            if (chain != null && chain.length > 0) {
                primaryCertificate = chain[0];

                certificateDescription = describeCertificate(primaryCertificate);

                entitySubject = primaryCertificate.getSubjectDN().toString();
                entityIssuer = primaryCertificate.getIssuerDN().toString();

                // If the certificate matches the certificate entered by the
                // user, it will still work.
                if (isServer && validationException != null && primaryCertificate.equals(trustedCertificate)) {
                    reason = "Certificate is trusted by the user";
                    validationException = null;
                }

                // Full chain will be logged.
                if (connectionOptions instanceof ConnectionOptions
                        && ((ConnectionOptions) connectionOptions).isFullChainLogged()) {
                    for (int i = 1; i < chain.length; i++) {
                        certificateDescription += "\r\n" + describeCertificate(chain[i]);
                    }
                }
            }

            // Notify caller of the decision.
            boolean[] accepted = new boolean[] { validationException == null };

            if (isServer) {
                byte[] certificateData = StringUtil.toBytes(certificateDescription);

                serverCertEntry = new KeyStoreEntry(certificateData);

                reportServerCertificate(certificateData, entitySubject, entityIssuer, reason, accepted);
            } else {
                reportClientCertificate(StringUtil.toBytes(certificateDescription), entitySubject, entityIssuer, reason,
                        accepted);
            }

            // Throw an exception if the certificate was rejected.
            if (!accepted[0])
                throw (validationException != null ? validationException
                                                   : new CertificateException("Server not trusted by the user"));
        }

        /**
         * Checks a server certificate chain.
         *
         * @param chain
         *            The X509Certificate chain.
         * @param authType
         *            The auth type.
         */
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            verifyCertificateChain(chain, authType, true);
        }

        /**
         * Checks a client certificate chain.
         *
         * @param chain
         *            The X509Certificate chain.
         * @param authType
         *            The auth type.
         */
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            verifyCertificateChain(chain, authType, false);
        }

        /**
         * Gets an array of certificate authority certificates which are trusted for authenticating peers.
         *
         * @return The accepted issuers of the delegate.
         */
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    /****************************************************************
     * x509 key manager class responsible for choosing the client certificate to send to the server.
     ****************************************************************
     */
    class ClientKeyManager implements X509KeyManager {
        /**
         * Chooses an alias to authenticate the client side of a secure socket given the public key type and the list of
         * certificate issuer authorities recognized by the peer (if any). If a key cannot be chosen, returns null.
         *
         * @param keyType
         *            The key type.
         * @param issuers
         *            The issuers or the certificates recognized by the peer.
         * @param socket The socket connection
         * @return The alias or null.
         */
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            synchronized (lock) {
                if (keyEntry == null)
                    return null;

                // Check if the key algorithm matches.
                String keyAlgorithm = keyEntry.getPublicKeyAlgorithm();

                for (int i = 0; i < keyType.length; i++) {
                    if (keyAlgorithm.endsWith(keyType[i]))
                        return keyEntry.getKeyAlias();
                }

                return null;
            }
        }

        /**
         * Chooses an alias to authenticate the server side of a secure socket given the public key type and the list of
         * certificate issuer authorities recognized by the peer (if any). If a key cannot be chosen, returns null.
         *
         * @param keyType
         *            The key type.
         * @param issuers
         *            The issuers or the certificates recognized by the peer.
         * @param socket The socket connection
         * @return The alias or null.
         */
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            synchronized (lock) {
                if (keyEntry == null)
                    return null;

                // Check if the key algorithm matches.
                return (keyEntry.getPublicKeyAlgorithm().endsWith(keyType) ? keyEntry.getKeyAlias() : null);
            }
        }

        /**
         * Returns the certificate chain associated with the certified key in the specified entry, or null if there is
         * an error.
         *
         * @param alias
         *            The keyalias.
         * @return The certificates.
         */
        public X509Certificate[] getCertificateChain(String alias) {
            // Get the certificate chain.
            Certificate[] chain = null;

            X509Certificate[] returnVal = null;

            try {
                if (keyEntry != null)
                    chain = keyEntry.getCertificateChain();

                // Get convert the certificates.
                returnVal = new X509Certificate[(chain != null ? chain.length : 0)];

                for (int i = 0; i < returnVal.length; i++)
                    returnVal[i] = (X509Certificate) chain[i];
            } catch (Exception ex) {
                logException(new ValidationException(ex));
                returnVal = null;
            }

            return returnVal;
        }

        /**
         * Gets all of the client key aliases.
         *
         * @param keyType
         *            The key type
         * @param issuers
         *            The issuers or the certificates recognized by the peer.
         */
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return null;
        }

        /**
         * Gets the private key entry.
         *
         * @param alias
         *            The key alias
         */
        public PrivateKey getPrivateKey(String alias) {
            try {
                return (keyEntry != null ? keyEntry.getPrivateKey() : null);
            } catch (Exception ex) {
                logException(new ValidationException(ex));
                return null;
            }
        }

        /**
         * Gets all of the server key aliases.
         *
         * @param keyType
         *            The key type
         * @param issuers
         *            The issuers or the certificates recognized by the peer.
         */
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return null;
        }
    }
}
