package IxmeZa;

class PublicKeyInfo extends Asn1Value
{
	AlgorithmIdentifier algorithm = new AlgorithmIdentifier();
	BitString publicKeyBits = new BitString();

	Asn1Node key = null;

	public PublicKeyInfo()
	{
		tag = 0x30; // SEQUENCE
	}

	@Override
	public void encode(DerStream s) throws PosException
	{
		// Encode the substructures into a temporary buffer.
		//
		DerWriter stream = new DerWriter();
		
		algorithm.encode(stream);
		publicKeyBits.encode(stream);
		
		// Now encode the wrapping.
		//
		stream.wrap(tag);
		s.write(stream.toByteArray());
		
	}

	@Override
	protected int decodeContent(byte[] content, int offset) // returns offset
	{
		// Parse the AlgorithmIdentifier
		//
		int index = algorithm.parse(content, offset);
		if (!algorithm.decoded) return index;

		index = publicKeyBits.parse(content, index);
		if (!publicKeyBits.decoded) return index;
		
		// Decode the fields.
		//
		byte[] b = publicKeyBits.bits;
		
		// Ensure the public key is valid.
		//
		if (b[0] != 0)
		{
			throw new PosException(225, "Unrecognized public key format.");
		}

		byte[] newKey = new byte[b.length - 1];
		System.arraycopy(b, 1, newKey, 0, newKey.length);
		
		if (algorithm.algorithm.oid.equals("1.2.840.113549.1.1.1")) // RSA encryption
		{
			key = new RsaPublicKeyValue();
			key.parse(newKey, 0);
		}
		else if (algorithm.algorithm.oid.equals("1.2.840.10040.4.1")) // DSA encryption
		{
			key = new DsaPublicKeyValue();
			key.parse(newKey, 0);
		}
		else if (algorithm.algorithm.oid.equals("1.2.840.10045.2.1")) // Elliptic Curve
		{
			key = publicKeyBits;
		}
		else
		{
			throw new PosException(225, "Unrecognized public key format.");
		}

		// Return the parsed node.
		//
		return finish(content, index);
	}
}
