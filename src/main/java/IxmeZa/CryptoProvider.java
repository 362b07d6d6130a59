package IxmeZa;

/**
 * CryptoProvider -- the base class for crypto provider classes.
 */
abstract class CryptoProvider { 
	private static CryptoProvider provider = new DefaultCryptoProvider();

    public static Object instantiate(Class type) throws Exception {
        return type.newInstance();
    }
	/**
	 * Sets the crypto provider to a new default instance.
	 * @param override Passed on to createProvider.
	 */
	public static void setDefault(boolean override) {
		CryptoProvider nextProvider = createProvider(override);
		// set to the provider
		setProvider(nextProvider);
	}
	
	/**
	 * Sets the crypto provider. A String names the provider; an empty name or the
	 * default provider's name selects the default one. Other values are ignored.
	 * @param crypto The crypto provider.
	 */
    public static void setProvider(Object crypto) {
        if (crypto instanceof CryptoProvider) {
            provider = (CryptoProvider)crypto;
        } else if (crypto instanceof String) {
            String cryptoClass = (String) crypto;
            if ((cryptoClass == null) || (cryptoClass.length() == 0) ||
                 StringUtil.equalsIgnoreCase(cryptoClass, "Acme Default Crypto Provider")) {
                provider = new DefaultCryptoProvider();
            } else {
                try {
                    provider = new NamedCryptoProvider(cryptoClass);
                } catch (Exception e) {
                    throw new ValidationException(e, 202, "Could not set default crypto provider: " + ValidationException.describe(e));
                }
            }
        }
    }
	
	/**
	 * Returns the crypto provider.
	 * @return The crypto provider.
	 */
	public static CryptoProvider getProvider() {
		return provider;
	}

	/**
	 * Returns a new default instance of CryptoProvider.
	 * @param override Not used.
	 * @return The new CryptoProvider instance.
	 */
	public static CryptoProvider createProvider(boolean override) {
		return new DefaultCryptoProvider();
	}	
	
	/**
	 * The name of the CryptoProvider.
	 * @return The name of the CryptoProvider.
	 */
    public abstract String getName();
	
	/**
	 * Returns the message digest instance for the given hash method.
	 * @param hashMethod The MessageDigest method.
	 * @return The message digest instance for the given hash method.
	 */
    public abstract DigestEngine getDigest(String hashMethod) throws ClientException;
	
	/**
	 * Returns the message auth. code instance for the given digest method.
	 * @param digestMethod The MessageAuthCode method.
	 * @return The  message auth. code instance for the given digest method.
	 */
    public abstract MacEngine getMac(String digestMethod) throws ClientException;
	
	/**
	 * Returns the signature instance for the given signature method.
	 * @param signatureMethod The signature algorithm.
	 * @return The signature instance for the given signature method.
	 */
    public abstract SignatureEngine getSignature(String signatureMethod) throws ClientException;
	
	/**
	 * Returns the cipher object instance
	 * @return The cipher object instance.
	 */
    public abstract CipherEngine getCipherConfig(String typeConfig) throws ClientException;

}
