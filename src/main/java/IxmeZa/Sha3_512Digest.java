package IxmeZa;

/** SHA3-512: 512-bit output, rate 576 / 8 = 72 bytes. */
public class Sha3_512Digest extends SpongeDigest
{
	public Sha3_512Digest()
	{
		digestBits = 512;
		rateBytes = 576 / 8;
		reset();
	}
}
