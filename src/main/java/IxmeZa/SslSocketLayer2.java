/*
 * Builds TLS sockets with JSSE on top of an already connected plain socket. wrapSocket creates or
 * reuses a cached SSLContext, loading key managers for the optional client certificate and trust
 * managers that wrap the system ones, then wraps the socket and calls afterSocketCreated.
 * applyProtocols narrows the enabled protocols to those that protocolMask requests and the runtime
 * supports. Trust decisions go through CertificateTrustManager, which combines the system verdict,
 * a certificate accepted by the user and a prompt callback. Client keys come from the shared
 * clientCert, read under lock.
 */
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

class SslSocketLayer2 extends SecureSocketBase
{
	/**
	 * Cached between calls; wrapSocket reuses it when asked to, and resetContext clears it so that
	 * the next wrap builds a new one.
	 */
	private SSLContext sslContext;
    /**
     * Null when there is no client certificate, which makes SSLContext.init fall back to its
     * default key handling.
     */
    private KeyManager[] keyManagers;
    /**
     * Each entry wraps one system trust manager in a CertificateTrustManager.
     */
    private X509TrustManager[] trustManagers;
    
	// constructor
	SslSocketLayer2(SocketLayer pSl, Object owner) throws Exception
	{
		super(pSl, owner);
		
        /*
         * Determine the default algorithm for configuring keys and certificates.
         */
        try
        {
            // If the lookup fails, defaultAlgorithm and trustAlgorithm keep the values they
            // already had.
            defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            trustAlgorithm = defaultAlgorithm;
        }
        catch (Exception e) {}
        
        /*
         * Initialize a default context; failures are ignored.
         */
        try
        {
            // Builds a default context and discards it; any failure here is ignored, and the real
            // context is made later in wrapSocket.
            SSLContext.getInstance(sslProtocol).init(null, null, null);
        }
        catch (Exception e) {}
	}

	/**
     * Loads the client keys into a structure that will be used during the handshake.
     */
    @Override
    protected void loadKeyManagers()
    {
        if (clientCert != null)
        	keyManagers = new X509KeyManager[] { new UserKeyManager() };
        else
        	keyManagers = null;
    }

	/**
	 * Loads the acceptable certificates for the transport to authenticate against.
	 * 
	 * @throws CodecException
	 */
	@Override
	protected void loadTrustManagers() throws CodecException
	{
		try
		{
            trustManagers = null;
            TrustManagerFactory tmf;
            // An empty trustProvider selects the default provider for the algorithm.
            if (trustProvider.length() == 0)
            {
                tmf = TrustManagerFactory.getInstance(trustAlgorithm);
            }
            else
            {
                tmf = TrustManagerFactory.getInstance(trustAlgorithm, trustProvider);
            }
            // A null KeyStore makes the factory use the runtime's default trust store.
            tmf.init((KeyStore) null);
            TrustManager[] tma = tmf.getTrustManagers();
            /* 
             * Wrap the system manager in one that prompts if necessary.
             */
            trustManagers = new X509TrustManager[tma.length];
            // Each manager is cast to X509TrustManager; a different type raises
            // ClassCastException, which the catch below wraps in CodecException.
            for (int ii = 0; ii < tma.length; ii++)
            {
            	trustManagers[ii] = new CertificateTrustManager((X509TrustManager) tma[ii]);
            }
		}
		catch (Exception e)
		{
			throw new CodecException(e);
		}
	}
	
	/**
	 * Reset the SSL context
	 */
	@Override
	protected void resetContext() 
	{
		sslContext = null;
	}

	/**
	* Wraps the socket in an SSL socket.
	*
	*@param sock The socket to wrap.
	*@param host Host associated with the socket; the socket's address is used when empty.
	*@param reuseContext If an existing SSL context may be reused.
	*@param autoClose If closing the SSL socket closes the wrapped socket.
	*/
	@Override
	protected void wrapSocket(Socket sock, String host, boolean reuseContext, boolean autoClose) throws CodecException
	{
		try
		{
			// A new context is built when reuse is not allowed or none is cached yet.
			if (!reuseContext || sslContext == null)
			{
                // "*" is treated like an empty provider name and selects the default provider.
                if (contextProvider.length() == 0 || contextProvider.equals("*"))
                {
                    sslContext = SSLContext.getInstance(sslProtocol);
                }
                else
                {
                    sslContext = SSLContext.getInstance(sslProtocol, contextProvider);
                }
                // Managers are loaded only when null, so they survive resetContext and are shared
                // by every later context.
                if (keyManagers == null) loadKeyManagers();
                if (trustManagers == null) loadTrustManagers();
				sslContext.init(keyManagers, trustManagers, null);
			}
			// Without a usable host name the peer's IP address string is used instead.
			if (host == null || host.trim().length() == 0)
				host = sock.getInetAddress().getHostAddress();
			int port = sock.getPort();
			log("Creating SSL socket.");
			// Layers TLS over the existing connected socket; autoClose decides whether closing the
			// TLS socket also closes sock.
			sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(sock, host, port, autoClose);
		}
		catch (Exception e)
		{
			// Any failure above goes to reportError; afterSocketCreated sits outside the try, so
			// it still runs whenever reportError returns normally.
			reportError(new CodecException(e));
		}
		afterSocketCreated();
	}

	/**
	 * Delegated method for applying protocols based on the specific capabilities of the implementation.
	 * 
	 * @param forceTls Passed on to the common configuration.
	 */
	@Override
	protected void applyProtocols(boolean forceTls)
	{
        /*
         * Apply the common configuration.
         */
        super.applyProtocols(forceTls);
        
        
		//See what is available
		String[] av = sslSocket.getSupportedProtocols();
		Vector v = new Vector(); 
		StringBuilder sb = new StringBuilder();
		// protocolFlags[i] and protocolNames[i] are paired; a name is used only when its bit is
		// set in protocolMask and the runtime lists it.
		for (int i = 0; i < protocolFlags.length; i++)
		{
	    	if ((protocolMask & protocolFlags[i]) != 0) // is set?
	    	{
	    		int oldlen = sb.length();
	    		for (int j = 0; j < av.length; j++)
	    		{
	    			if (protocolNames[i].equals(av[j]))
	    			{
	    				v.addElement(protocolNames[i]);
	    				sb.append(sb.length() > 0 ? ("; " + protocolNames[i]) : protocolNames[i]);
	    				break;
	    			}
	    		}
	    		// Unchanged length means no supported protocol matched this name; for example, if
	    		// two names are requested and one is missing, only the other is enabled and the
	    		// missing one is logged.
	    		if (oldlen == sb.length())
	    		{
	    			log(protocolNames[i] + " is not supported in the current JRE.");
	    		}
	    	}
		}
		// When nothing matched, the socket's enabled protocols are left as they were.
		if (sb.length() == 0)
		{
			Exception e = new Exception("The specified TLS versions are not supported in this runtime environment.");
			reportError(e);
			log(e.getMessage());
		}
		else
		{
			log("Enabling requested protocols [" + sb.toString() + "]");
			sslSocket.setEnabledProtocols((String[]) v.toArray(new String[v.size()]));
		}
	}

	/**
     * Key Manager to allow client keys to participate during SSL handshakes.
     */
    class UserKeyManager implements X509KeyManager
    {
        /**
         * Returns the alias when the client key type ends with any requested type; for example, a
         * requested RSA matches a client key type ending in RSA, otherwise null.
         */
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket)
        {
            synchronized (lock)
            {
                if (clientCert != null)
                {
                    String exp = clientCert.getClientKeyType();
                    for (int i = 0; i < keyType.length; i++)
                    {
                        if (exp.endsWith(keyType[i]))
                            return clientCert.getAlias();
                    }
                    return null;
                }
                else 
                    return null;
            }
        }

        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket)
        {
            synchronized (lock)
            {
                if (clientCert != null)
                {
                    String exp = clientCert.getServerKeyType();
                    if (exp.endsWith(keyType))
                        return clientCert.getAlias();    
                }
                return null;
            }
        }

        /**
         * Ignores alias and returns the client chain as X509 certificates, an empty array without
         * a client certificate, or null after a failure.
         */
        public X509Certificate[] getCertificateChain(String alias)
        {
            X509Certificate[] certs = null;
            try
            {
                Certificate[] c = null;
                if (clientCert != null)
                    c = clientCert.getChain();
                certs = new X509Certificate[c != null ? c.length : 0];
                for (int i = 0; i < certs.length; i++)
                    certs[i] = (X509Certificate) c[i];
            }
            catch (Exception e)
            {
                reportError(new CodecException(e));
                certs = null;
            }
            return certs;
        }

        /**
         * Lists no aliases; selection goes only through chooseClientAlias.
         */
        public String[] getClientAliases(String keyType, Principal[] issuers)
        {
            return null;
        }

        /**
         * Ignores alias and returns the client certificate's key, or null if there is none or it
         * cannot be read.
         */
        public PrivateKey getPrivateKey(String alias)
        {
            PrivateKey k = null;
            try
            {
                if (clientCert != null)
                    k = clientCert.getPrivateKey();
            }
            catch (Exception e)
            {
                reportError(new CodecException(e));
            }
            return k;
        }

        public String[] getServerAliases(String keyType, Principal[] issuers)
        {
            return null;
        }
    }
	

	
	/**
	 * Class for processing the certificate trust.
	 * <p>
	 * The certificate is only trusted if the default trust
	 * manager can validate the trust or if the user manually
	 * accepts the trust.  When the certificate is rejected (for
	 * either reason) then an exception is thrown.
	 */
	class CertificateTrustManager implements X509TrustManager
	{
		private X509TrustManager delegate;
		
		public CertificateTrustManager(X509TrustManager delegate)
		{
			this.delegate = delegate;
		}
		
		/**
		 * First records the system verdict, then lets the user-accepted certificate and the prompt
		 * override it; an exception is thrown only when the final response is false.
		 */
		private void verifyChain(X509Certificate[] chain, String authType, boolean isServerCheck) throws CertificateException
		{
            CertificateException trustEx = null;
            String trustExMsg = null;
            String trustStatus;
            try
            {
                if (isServerCheck)
                    delegate.checkServerTrusted(chain, authType);
                else
                    delegate.checkClientTrusted(chain, authType);
                trustStatus = "Certificate is trusted by the system";
            }
            catch (CertificateException ce)
            {
                trustEx = ce;
                trustExMsg = ce.getMessage();
                trustStatus = "Certificate is not trusted by the system because \"" + trustExMsg + "\"";
            }

            X509Certificate cert;
            String certData = "";
            String host = "";
            String issuer = "";

            if (chain != null && chain.length > 0)
            {
                cert = chain[0];
                certData = encodeCertificate(cert);
                host = cert.getSubjectDN().toString();
                issuer = cert.getIssuerDN().toString();
                // Only a server check can be rescued by trustedCertificate, and only when the leaf
                // certificate equals it.
                if (isServerCheck && trustEx != null && cert.equals(trustedCertificate))
                {
                    trustStatus = "Certificate is trusted by the user";
                    trustEx = null;
                }
                // append the rest of the chain when the owner asks for it
                if (owner instanceof CertChainOwner && ((CertChainOwner) owner).includeFullChain())
                {
                    // Further certificates are joined with CRLF after the leaf when the owner
                    // requests the full chain.
                    for (int i = 1; i < chain.length; i++)
                    {
                        certData += "\r\n" + encodeCertificate(chain[i]);
                    }
                }
            }
            
            // The one-element array starts at the system verdict, so the prompt can flip it either
            // way.
            boolean[] response = new boolean[]{trustEx == null};
            if (isServerCheck)
            {
                byte[] bytes = ByteUtil.toBytes(certData);
                // serverCertificate is recorded on every server check, even one that ends
                // rejected.
                serverCertificate = new XmlNodeInfo(bytes);
                promptServerCertificate(bytes, host, issuer, trustStatus, response);
            }
            else
            {
                promptClientCertificate(ByteUtil.toBytes(certData), host, issuer, trustStatus, response);
            }
            
            // throw exception if response was false
            if (!response[0])
                throw trustEx != null ? trustEx : new CertificateException("Server not trusted by the user");
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
		{
			verifyChain(chain, authType, true);
		}
		
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
		{
			verifyChain(chain, authType, false);
		}

		public X509Certificate[] getAcceptedIssuers()
		{
			return delegate.getAcceptedIssuers();
		}
	}
}
