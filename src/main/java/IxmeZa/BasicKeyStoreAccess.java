package IxmeZa;

/**
 * Key store back-end for PFX (PKCS#12) stores: store types 2 (a file name) and 3 (the store's
 * bytes).
 */
class BasicKeyStoreAccess extends DefaultKeyStoreAccess
{
	@Override
	protected String keyStoreType()
	{
		return "PKCS12";
	}
}
