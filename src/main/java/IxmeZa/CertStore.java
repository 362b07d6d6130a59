package IxmeZa;

/**
 * A certificate store that can be opened from a store type, its data and a password, searched
 * by alias or subject, and modified where the store kind allows (see {@link CertStoreBase}).
 */
interface CertStore
{
}
