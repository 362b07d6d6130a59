/*
 * The static crypto helpers of RandomBytes, plus the ones the cipher components use: an
 * algorithm by name, Base64 and a file check.
 */
package IxmeZa;

import java.io.File;
import java.util.Base64;

class CryptoUtil extends RandomBytes
{
	/** A new asymmetric algorithm of the crypto provider, for example "elgamal". */
	static AsymmetricAlgorithm createAlgorithm(String name)
	{
		try
		{
			return createCipherObject(name);
		}
		catch (SettingException e)
		{
			throw new CryptoException(e.getMessage());
		}
	}

	/**
	 * Appends the bytes the Base64 text encodes (line breaks and blanks are skipped). Padding may
	 * also stand in the middle, as where pieces encoded on their own follow each other: the text
	 * is decoded piece by piece, each ending at its padding.
	 */
	static void base64Decode(String text, ByteBuilder out)
	{
		try
		{
			for (String piece : text.split("(?<==)(?=[^=])"))
			{
				out.append(Base64.getMimeDecoder().decode(piece));
			}
		}
		catch (IllegalArgumentException e)
		{
			throw new CryptoException("The data is not valid Base64: " + e.getMessage());
		}
	}

	/** Appends the Base64 text of the first count bytes of data. */
	static void base64Encode(byte[] data, int count, ByteBuilder out)
	{
		out.append(Base64.getEncoder().encode(java.util.Arrays.copyOf(data, count)));
	}

	static boolean fileExists(String path)
	{
		return new File(path).exists();
	}
}
