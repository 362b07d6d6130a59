/*
 * Encodes and decodes a sequence of RelativeDistinguishedName entries under tag 48. encode writes
 * each entry into a scratch stream, adds the length bytes and appends the result to the caller's
 * stream. decode opens the sequence, reads entries until it ends, then closes it.
 */
package IxmeZa;

import java.util.Vector;

class RdnSequence extends Asn1Sequence
{
	public RdnSequence()
	{
		tag = 48;
	}

	public void addRdn(RelativeDistinguishedName element)
	{
		rdns.add(element);
	}

	@Override
	public void encode(DerStream in) throws ProviderException
	{
		DerStream ds = new DerStream();

		for (int i = 0; i < rdns.size(); i++)
		{
			if (rdns.get(i) instanceof RelativeDistinguishedName)
			{
				RelativeDistinguishedName entry = (RelativeDistinguishedName) rdns.get(i);
				entry.encode(ds);
			}
			else
				throw new ProviderException(222, "Type validation error in RDNSequence.");
		}
		// Set length bytes
		ds.setLengthBytes(tag);

		in.append(ds.getBuffer(), ds.getOffset(), ds.getLength(), ds.getHeaderLength());
	}

	@Override
	public void decode(DerStream out) throws ProviderException
	{
		DerStream ds = out.openSequence();

		readHeader(ds);

		// decode replaces the list, so any entries added earlier through addRdn are dropped.
		rdns = new Vector();

		while (!ds.isAtEnd())
		{
			RelativeDistinguishedName entry = new RelativeDistinguishedName();
			entry.decode(ds);
			rdns.add(entry);
		}

		ds.closeSequence();
	}

	Vector rdns = new Vector();
}
