package IxmeZa;

/**
 * Where a key store is loaded from (see {@link KeyStoreManager#load(KeyStoreSource)}).
 */
interface KeyStoreSource
{
}
