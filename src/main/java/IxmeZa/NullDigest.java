package IxmeZa;

import java.io.ByteArrayOutputStream;

/**
 * Passes its input through as the hash value. The provider hands it out for "md5sha1", whose
 * value (the MD5 and then the SHA-1 of the data, 36 bytes) the caller computes and signs as
 * given.
 */
public class NullDigest extends HashAlgorithm
{
	private ByteArrayOutputStream data = new ByteArrayOutputStream();

	public NullDigest()
	{
		hashSize = 288;
	}

	@Override
	public void reset()
	{
		data.reset();
	}

	@Override
	protected void update(byte[] input, int offset, int length)
	{
		data.write(input, offset, length);
	}

	@Override
	protected byte[] digest()
	{
		hashValue = data.toByteArray();
		return hashValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		NullDigest copy = new NullDigest();
		copy.update(data.toByteArray(), 0, data.size());
		return copy;
	}
}
