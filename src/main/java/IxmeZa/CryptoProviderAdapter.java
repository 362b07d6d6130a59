/*
 * Declares a package-private subclass of CryptoProvider that adds no members.
 */
package IxmeZa;

class CryptoProviderAdapter extends CryptoProvider {
}
