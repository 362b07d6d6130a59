package IxmeZa;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Key store back-end for certificate files and blobs (store types 6 and above): PEM or DER
 * certificates, with an optional unencrypted PKCS#8 private key ("BEGIN PRIVATE KEY") for the
 * first certificate. Types 6 and 8 name a file; the others carry the data. The contents go into
 * an in-memory store; the key, if any, under the alias "key" with the chain of all certificates.
 */
class ExtendedKeyStoreAccess extends DefaultKeyStoreAccess
{
	private static final Pattern KEY_PEM = Pattern.compile("-----BEGIN PRIVATE KEY-----([A-Za-z0-9+/=\\s]+)-----END PRIVATE KEY-----");

	@Override
	public void open(int storeType, byte[] storeBytes, String password)
	{
		try
		{
			byte[] data = storeType == 6 || storeType == 8 ? Files.readAllBytes(Paths.get(ByteUtils.decode(storeBytes, "UTF-8"))) : storeBytes;
			List<Certificate> certs = readCertificates(data);
			if (certs.isEmpty())
				throw new ValidationException(271, "No certificate found in the data.");
			keyStore = emptyStore();
			PrivateKey key = readKey(data);
			if (key != null)
			{
				char[] chars = password == null ? new char[0] : password.toCharArray();
				keyStore.setKeyEntry("key", key, chars, certs.toArray(new Certificate[0]));
			}
			else
			{
				for (int i = 0; i < certs.size(); i++)
					keyStore.setCertificateEntry("cert" + i, certs.get(i));
			}
		}
		catch (ValidationException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ValidationException(e, 271, "Cannot open certificate store: " + QbException.describe(e));
		}
	}

	private static List<Certificate> readCertificates(byte[] data) throws Exception
	{
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		String text = ByteUtils.decode(data, "ISO-8859-1");
		List<Certificate> certs = new ArrayList<Certificate>();
		int at = text.indexOf("-----BEGIN CERTIFICATE-----");
		if (at < 0)
		{
			try (InputStream in = new ByteArrayInputStream(data))
			{
				Collection<? extends Certificate> all = factory.generateCertificates(in);
				certs.addAll(all);
			}
			return certs;
		}
		// One block at a time: other PEM blocks (a private key) may stand between or after them.
		for (; at >= 0; at = text.indexOf("-----BEGIN CERTIFICATE-----", at + 1))
		{
			int end = text.indexOf("-----END CERTIFICATE-----", at);
			if (end < 0)
				break;
			String block = text.substring(at, end + "-----END CERTIFICATE-----".length());
			try (InputStream in = new ByteArrayInputStream(ByteUtils.encode(block, "ISO-8859-1")))
			{
				certs.add(factory.generateCertificate(in));
			}
			catch (Exception e)
			{
				if (certs.isEmpty())
					throw e;
			}
		}
		return certs;
	}

	private static PrivateKey readKey(byte[] data) throws IOException
	{
		Matcher m = KEY_PEM.matcher(ByteUtils.decode(data, "ISO-8859-1"));
		if (!m.find())
			return null;
		byte[] der = Base64.getMimeDecoder().decode(m.group(1));
		for (String algorithm : new String[] { "RSA", "EC", "DSA", "Ed25519" })
		{
			try
			{
				return KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(der));
			}
			catch (Exception e)
			{
			}
		}
		throw new ValidationException(273, "Unsupported private key.");
	}
}
