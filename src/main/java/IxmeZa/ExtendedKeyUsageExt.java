/*
 * Encodes and decodes a DER SEQUENCE of purpose identifiers held as StringRecord entries, building
 * the body in a scratch stream before writing it under the tag, and rebuilding the list from input
 * when decoding.
 */
package IxmeZa;

import java.util.Vector;

class ExtendedKeyUsageExt extends Asn1Sequence {
    Vector purposes = new Vector();

    public ExtendedKeyUsageExt() {
        this.tag = 48;
    }

    public void addPurpose(StringRecord oid) {
        purposes.add(oid);
    }

    @Override
    public void encode(DerStream os)
            throws ProviderException {
        DerStream dos = new DerStream();
        // Any entry that is not a StringRecord stops encoding with error 222; an empty list writes
        // the tag with an empty body.
        for (int i = 0; i < this.purposes.size(); i++) {
            if (!(this.purposes.get(i) instanceof StringRecord)) {
                throw
                        new ProviderException(222,
                                "Type validation error in ExtKeyUsage.");
            }
            ((StringRecord) purposes.get(i)).encode(dos);
        }
        dos.setTag(this.tag);
        os.write(dos.getTag(), dos.getBuffer(), dos.getOffset(), dos.getLength());
    }

    @Override
    public void decode(DerStream is)
            throws ProviderException {
        DerStream dis = is.readSequence();
        checkHeader(dis);
        // A fresh vector replaces the earlier purposes, so decoding never appends to old entries.
        this.purposes = new Vector();
        while (!dis.isAtEnd()) {
            StringRecord sr = new StringRecord();
            sr.decode(dis);
            this.purposes.add(sr);
        }
        dis.finish();
    }
}
