/*
 * Supplies the JSSE managers and socket setup for an SSL layer. ClientKeyManager offers the single
 * configured client certificate and key. TrustManagerWrapper wraps each platform trust manager so
 * every verdict is reported through certificate events, and a server certificate equal to the
 * user-trusted one is accepted. createSslSocket builds or reuses an SSLContext from these managers
 * and wraps an already connected socket. Key and trust managers are built lazily on the first
 * context creation and then kept, while resetContext drops only the context.
 */
package IxmeZa;

import com.sun.net.ssl.KeyManager;
import com.sun.net.ssl.SSLContext;
import com.sun.net.ssl.TrustManager;
import com.sun.net.ssl.TrustManagerFactory;
import com.sun.net.ssl.X509KeyManager;
import com.sun.net.ssl.X509TrustManager;

import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSocket;

class SslSocketLayer extends SslLayerBase
{
    /**
     * Serves only the inherited clientCertificate: the alias arguments are ignored, and no alias
     * lists are offered.
     */
    class ClientKeyManager
        implements X509KeyManager
    {

        public String chooseClientAlias(String keyType, Principal issuers[])
        {
            synchronized(lock)
            {
                // The alias is returned only when the certificate's algorithm name ends with the
                // requested key type, so a certificate whose algorithm ends in "RSA" matches
                // keyType "RSA". Any other case returns null, and no alias is chosen.
                return clientCertificate == null || !clientCertificate.getAlgorithm().endsWith(keyType) ? null : clientCertificate.getAlias();
            }
        }

        public String chooseServerAlias(String keyType, Principal issuers[])
        {
            synchronized(lock)
            {
                return clientCertificate == null || !clientCertificate.getAlgorithm().endsWith(keyType) ? null : clientCertificate.getAlias();
            }
        }

        public X509Certificate[] getCertificateChain(String alias)
        {
            X509Certificate chain[] = null;
            try
            {
                Certificate certificates[] = clientCertificate == null ? null : clientCertificate.getCertificateChain();
                // Copies the configured chain element by element, casting each to X509Certificate;
                // with no certificate or no chain the result is an empty array, not null.
                chain = new X509Certificate[certificates != null ? certificates.length : 0];
                for(int i = 0; i < chain.length; i++)
                    chain[i] = (X509Certificate)certificates[i];

            }
            catch(Exception exception)
            {
                // A failure, such as a chain element that is not X.509, is reported instead of
                // thrown, and null is returned.
                reportError(new QbException(exception));
                chain = null;
            }
            return chain;
        }

        public String[] getClientAliases(String keyType, Principal issuers[])
        {
            // Returning null means the key manager never lists client aliases; selection goes
            // through chooseClientAlias only.
            return null;
        }

        public PrivateKey getPrivateKey(String alias)
        {
            try
            {
                // The alias is ignored; the configured certificate's key is the only one
                // available, and any failure is reported with null returned.
                return clientCertificate == null ? null : clientCertificate.getPrivateKey();
            }
            catch(Exception exception)
            {
                reportError(new QbException(exception));
            }
            return null;
        }

        public String[] getServerAliases(String keyType, Principal issuers[])
        {
            return null;
        }

        ClientKeyManager()
        {
        }
    }

    /**
     * The platform manager makes the first verdict, and checkCertificates adds the user override
     * and event reporting on top.
     */
    class TrustManagerWrapper
        implements X509TrustManager
    {

        private X509TrustManager trustManager;

        /**
         * Converts the X509Certificates to strings for display to the user,
         * sends the data to the view (firing a specific event, depending on
         * whether it's a client or a server) and gets the user's trust feedback
         * information in return
         * 
         * @param chain
         *            Certificates validation information from framework
         * @param server
         *            true if it's the server certificate
         */
        private boolean checkCertificates(X509Certificate chain[], boolean server)
        {
            // The verdict is kept in a one-element array because the same array is passed to the
            // certificate events and its element is what gets returned, so any change made to it
            // during those events decides the result.
            boolean[] certificateState = null;
            if (server) {
            	certificateState = new boolean[] { trustManager.isServerTrusted(chain) };
            } else {
                certificateState = new boolean[] { trustManager.isClientTrusted(chain) };
            }

            String certificateStateMsg = certificateState[0] ? "Certificate is trusted by the system" : "Certificate is not trusted by the system";
            String certificate = "", subject = "", issuer = "";

            /* parse the specific certificate */
            if (chain != null && chain.length > 0)
            {
                // Only the first chain entry supplies the subject, issuer and description.
                X509Certificate x509certificate = chain[0];
                certificate = describeCertificate(x509certificate);
                subject = x509certificate.getSubjectDN().toString();
                issuer = x509certificate.getIssuerDN().toString();

                /* is trusted by user */
                if (!certificateState[0] && server && x509certificate.equals(trustedCertificate)) {
                	// The user override applies only to server chains, and only when the first
                	// certificate equals the inherited trustedCertificate; a rejected client chain
                	// stays rejected.
                	certificateState[0] = true;
                	certificateStateMsg = "Certificate is trusted by the user";
                }

                /* append all the certificates in the chain? */
                if (configuration instanceof CertificateSettings && ((CertificateSettings)configuration).isFullChainReported()) {
                    // Starts at 1 because entry 0 is already described; further entries are joined
                    // with CRLF.
                    for(int i = 1; i < chain.length; i++) {
                        certificate = certificate + "\r\n" + describeCertificate(chain[i]);
                    }
                }
            }

            /* pass the information to the view */
            if (server)
            {
                byte bytes[] = ByteUtils.toBytes(certificate);
                // Only the server path stores the description as serverCertificate; the client
                // path only fires its event.
                serverCertificate = new EncodedCertificate(bytes);
                fireServerCertificate(bytes, subject, issuer, certificateStateMsg, certificateState);
            }
            else
            {
                fireClientCertificate(ByteUtils.toBytes(certificate), subject, issuer, certificateStateMsg, certificateState);
            }

            return certificateState[0];
        }

        public boolean isServerTrusted(X509Certificate chain[])
        {
            return checkCertificates(chain, true);
        }

        public boolean isClientTrusted(X509Certificate chain[])
        {
            return checkCertificates(chain, false);
        }

        public X509Certificate[] getAcceptedIssuers()
        {
            return trustManager.getAcceptedIssuers();
        }

        public TrustManagerWrapper(X509TrustManager x509trustmanager)
        {
            trustManager = x509trustmanager;
        }
    }


    private SSLContext sslContext;
    private KeyManager keyManagers[];
    private  X509TrustManager trustManagers[];

    SslSocketLayer(ConnectionOwner owner, Object obj) throws Exception
    {
        super(owner, obj);

        // use the platform's default trust manager algorithm for both algorithms; failures are ignored
        try {
			keyManagerAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			trustManagerAlgorithm = keyManagerAlgorithm;
		}
        catch(Exception e) {
		}
        // initialize a default SSL context for the protocol; failures are ignored
		try	{
			SSLContext.getInstance(sslProtocol).init(null, null, null);
		}
		catch(Exception e) {
		}
    }

    @Override
    protected void initKeyManagers()
    {
        // With no client certificate, null key managers are passed to sslContext.init, which falls
        // back to its default key management.
        if(clientCertificate != null)
            keyManagers = new X509KeyManager[] {
                new ClientKeyManager()
            };
        else
            keyManagers = null;
    }

    @Override
    protected void initTrustManagers()
        throws QbException
    {
        try
        {
            // Cleared first so that a failed build leaves it null and the next createSslSocket
            // tries again.
            trustManagers = null;
            TrustManagerFactory trustmanagerfactory;
            // An empty provider name lets the factory pick its default provider; otherwise the
            // named provider is required.
            if (trustManagerProvider.length() == 0) 
                trustmanagerfactory = TrustManagerFactory.getInstance(trustManagerAlgorithm);
            else
                trustmanagerfactory = TrustManagerFactory.getInstance(trustManagerAlgorithm, trustManagerProvider);

            // A null KeyStore makes the factory use its default trust material.
            trustmanagerfactory.init((KeyStore)null);
            TrustManager factoryManagers[] = trustmanagerfactory.getTrustManagers();
            // Every factory manager is wrapped after a cast to X509TrustManager; a failing cast,
            // like any other failure here, surfaces as a QbException.
            trustManagers = new X509TrustManager[factoryManagers.length];
            for(int i = 0; i < factoryManagers.length; i++)
                trustManagers[i] = new TrustManagerWrapper((X509TrustManager)factoryManagers[i]);

        }
        catch(Exception exception)
        {
            throw new QbException(exception);
        }
    }

    @Override
    protected void resetContext()
    {
        // Only the context is dropped, so the next createSslSocket builds a fresh one even when
        // reuseContext is true, while the existing key and trust managers are reused.
        sslContext = null;
    }

    @Override
    protected void createSslSocket(Socket socket, String host, boolean reuseContext, boolean autoClose)
        throws QbException
    {
        try
        {
            // The existing context is reused only when the caller asks for it and one exists.
            if(!reuseContext || sslContext == null)
            {
                // An empty name or "*" selects the default provider for sslProtocol.
                if(sslProvider.length() == 0 || sslProvider.equals("*"))
                    sslContext = SSLContext.getInstance(sslProtocol);
                else
                    sslContext = SSLContext.getInstance(sslProtocol, sslProvider);
                if(keyManagers == null)
                    initKeyManagers();
                if(trustManagers == null)
                    initTrustManagers();

                sslContext.init(keyManagers, trustManagers, null);
            }
            // A blank host falls back to the numeric address of the connected socket's peer.
            if(host == null || host.trim().length() == 0)
                host =  socket.getInetAddress().getHostAddress();
            int port = socket.getPort();
            logMessage("Creating SSL socket.");
            // Layers TLS over the already connected socket; autoClose decides whether closing the
            // SSL socket also closes the underlying one.
            sslSocket = (SSLSocket)sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }
        catch(Exception exception)
        {
            // Errors are reported, not thrown, so execution continues to configureSocket.
            reportError(new QbException(exception));
        }

        // Runs after both the success path and a reported failure.
        configureSocket();
    }
}
