/*
 * Remembers one SSLSocketFactory along with the clientAuth flag and KeyStoreEntry it was stored
 * with, so a caller can reuse it while both still match.
 */
package IxmeZa;

import javax.net.ssl.SSLSocketFactory;

class SocketFactoryCache {
    private SSLSocketFactory factory = null;
    private KeyStoreEntry entry = null;
    private boolean clientAuth = false;

    public SSLSocketFactory getFactory() {
        return this.factory;
    }

    public boolean matches(boolean clientAuth, KeyStoreEntry entry) {
        // The entry is compared by reference, so an equal but distinct KeyStoreEntry does not
        // match. Nothing matches before set stores a non-null factory.
        return this.factory != null && this.clientAuth == clientAuth && this.entry == entry;
    }

    public void set(SSLSocketFactory factory, boolean clientAuth, KeyStoreEntry entry) throws CloneNotSupportedException {
        this.factory = factory;
        this.clientAuth = clientAuth;
        this.entry = entry;
    }
}
