/*
 * Holds an ordered list of algorithm identifiers and converts it to and from a tagged encoded
 * form. Encoding writes each entry into a temporary buffer, tags that buffer and appends it raw to
 * the output. Decoding opens the nested content and reads entries until it runs out.
 */
package IxmeZa;

import java.util.Vector;

class DigestAlgorithmIdentifiers extends Asn1Sequence {
    Vector algorithms = new Vector();

    public DigestAlgorithmIdentifiers() {
        super();
        // Overrides the sequence tag; encode applies this tag to the whole list.
        super.tag = 49;
    }

    public void addAlgorithm(AlgorithmIdentifier algorithm) {
        algorithms.add(algorithm);
    }

    public int getCount() {
        return algorithms.size();
    }

    public AlgorithmIdentifier getAlgorithm(int i) {
        return (AlgorithmIdentifier)algorithms.get(i);
    }

    @Override
    public void encode(DerStream buffer)
            throws ProviderException {
        ProtocolBuffer temp = new ProtocolBuffer();

        for (int i = 0; i < algorithms.size(); i++) {
            // The untyped Vector accepts any object, so element types are only checked here, and
            // any other type fails with error 222.
            if (algorithms.get(i) instanceof AlgorithmIdentifier) {
                ((AlgorithmIdentifier)algorithms.get(i)).encode(temp);
            }
            else {
                throw new ProviderException(222, "Type validation error in DigestAlgorithmIdentifiers.");
            }
        }

        temp.setTag(tag);
        buffer.appendRaw(temp.getData(), temp.getStart(), temp.getEnd(),
            temp.getTagInfo());
    }

    @Override
    public void decode(DerStream buffer)
            throws ProviderException {
        DerStream temp = buffer.readNested();
        readHeader(temp);

        // Decoding replaces the list, so entries added earlier are dropped rather than merged.
        algorithms = new Vector();
        while (!temp.atEnd()) {
            AlgorithmIdentifier tempAlg =
                new AlgorithmIdentifier();
            tempAlg.decode(temp);
            algorithms.add(tempAlg);
        }
        temp.finish();
    }
}
