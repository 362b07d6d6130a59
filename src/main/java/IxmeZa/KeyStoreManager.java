/*
 * Contract for a store of key and certificate entries addressed by alias. Entries with private
 * keys, passwords and chains are added, read and removed, and the whole store can be loaded from a
 * source or cleared. It also hashes and encodes byte data, builds public keys from encoded bytes,
 * stores secrets, lists XML node items by path and reads values with a default.
 */
package IxmeZa;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Vector;

interface KeyStoreManager
{
	void setKeyEntry(String alias, Certificate certificate, PrivateKey privateKey, String password, Certificate[] chain);
	Certificate[] getCertificateChain(String alias);
	void addCertificateRecord(String alias, int type, int flags, XmlNodeInfo node, SettingsRecord record, Vector items, String text, int index, String value);
	void load(KeyStoreSource source) throws Exception;
	void removeEntry(String alias);
	SettingsRecord computeHash(String algorithm, byte[] data);
	XmlNodeInfo[] listItems(String path);
	X509Certificate getCertificate();
	int size();
	String lookupValue(String key, String defaultValue);
	boolean containsKey(String alias);
	String getAlias(String name);
	PrivateKey getPrivateKey(String alias, String password);
	String encodeValue(String algorithm, byte[] data);
	PublicKey getPublicKey(String algorithm, byte[] encoded);
	void setSecret(int type, byte[] secret, String name);
	void clear();
	void addCertificate(X509Certificate certificate);
}
