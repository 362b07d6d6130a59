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
	public static CryptoProvider getInstance() {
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
    public String getProviderName() {
        return getClass().getName();
    }

	/**
	 * Returns a new instance of the named hash algorithm. The base provider offers none.
	 */
    public HashAlgorithm createHash(String hashName) throws SettingException {
        throw new SettingException("Could not create hash algorithm: \"" + hashName + "\" not supported.");
    }

	/**
	 * Returns a new instance of the named keyed hash algorithm. The base provider offers none.
	 */
    public AbstractMac createMac(String macName) throws SettingException {
        throw new SettingException("Could not create keyed hash algorithm: \"" + macName + "\" not supported.");
    }

	/**
	 * Returns a new instance of the named random number generator. The base provider offers none.
	 */
    public RandomSource createRandom(String randomName) throws SettingException {
        throw new SettingException("Could not create random number generator: \"" + randomName + "\" not supported.");
    }

	/**
	 * Returns a new instance of the named symmetric algorithm. The base provider offers none.
	 */
    public SymmetricAlgorithm createSymmetric(String symName) throws SettingException {
        throw new SettingException("Could not create symmetric algorithm: \"" + symName + "\" not supported.");
    }

	/**
	 * Returns a new instance of the named asymmetric algorithm. The base provider offers none.
	 */
    public AsymmetricAlgorithm createAsymmetric(String name) throws SettingException {
        throw new SettingException("Could not create asymmetric algorithm: \"" + name + "\" not supported.");
    }

	/**
	 * Returns a new instance of the named key agreement algorithm. The base provider offers none.
	 */
    public AgreementAlgorithm createAgreement(String name) throws SettingException {
        throw new SettingException("Could not create key agreement algorithm: \"" + name + "\" not supported.");
    }

}
