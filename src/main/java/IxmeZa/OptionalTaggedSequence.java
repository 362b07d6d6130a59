/*
 * Encodes and decodes a fixed-order sequence under tag 48: a version, digest algorithm identifiers
 * and content info, then two optional context-tagged sets, then signer infos. Presence flags on
 * the two optional sets decide what encode writes, and decode sets those flags by peeking at the
 * next tag. The certificate set is checked before the CRL set, the same order both methods use.
 */
package IxmeZa;

//==================================================================
// Class for the Sequence of optional Tagged Entries
//==================================================================
class OptionalTaggedSequence extends Asn1Sequence
{
	public OptionalTaggedSequence()
	{
		tag = 48;
		// 160 equals the 0xA0 that encode and decode use for this set.
		optionalSectionA.tag = 160;
		// The CRL set starts absent, so encode skips it until something marks it present.
		optionalSectionB.setPresent(false);
	}

	@Override
	public void encode(DerStream out)
			throws ProviderException
	{
		DerStream ds = new DerStream();

		firstSection.encode(ds);
		secondSection.encode(ds);
		thirdSection.encode(ds);
		if (optionalSectionA.isPresent())
		{
			// The tag is set again on every encode, so the written tag is always 0xA0 whatever it
			// held before.
			optionalSectionA.setTag(0xA0);
			optionalSectionA.encode(ds);
		}
		if (optionalSectionB.isPresent())
		{
			optionalSectionB.setTag(0xA1);
			optionalSectionB.encode(ds);
		}
		lastSection.encode(ds);

		//Set length bytes
		ds.setLengthBytes(tag);

		out.append(ds.getBuffer(),
		      ds.getOffset(),
		      ds.getLength(),
		      ds.getHeaderLength());
	}

	@Override
	public void decode(DerStream in ) throws ProviderException
	{
		DerStream ds = in.openSequence();

		readHeader( ds );

		firstSection.decode( ds );
		secondSection.decode( ds );
		thirdSection.decode( ds );
		// If the next tag is 0xA1, set A is marked absent and the second check decodes set B. If
		// neither tag matches, both sets are marked absent and decoding goes straight to the
		// signer infos.
		if( ds.peekTag() == 0xA0 )
		{
			optionalSectionA.setPresent(true);
			optionalSectionA.decode( ds );
		}
		else
			optionalSectionA.setPresent(false);

		if( ds.peekTag() == 0xA1 )
		{
			optionalSectionB.setPresent(true);
			optionalSectionB.decode( ds );
		}
		else
			optionalSectionB.setPresent(false);

		lastSection.decode( ds );

		ds.closeSequence();
	}

	//Section definitions
	IntegerValue firstSection = new IntegerValue();
	DigestAlgorithmIdentifiers secondSection = new DigestAlgorithmIdentifiers();
	ContentInfoCodec thirdSection = new ContentInfoCodec(true);
	CertificateSet optionalSectionA = new CertificateSet();
	CrlSet optionalSectionB = new CrlSet();
	SignerInfoSet lastSection = new SignerInfoSet();
}
