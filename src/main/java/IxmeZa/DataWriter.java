/*
 * Declares the write calls that a data sink must supply, from raw bytes and plain strings to
 * indexed, named, flagged and record-style entries.
 */
package IxmeZa;

/**
 * The DataWriter interface is used to write data.
 */
public interface DataWriter {
    void writeBytes(byte[] data);
    void writeNumberValue(int i, String data);
    void writeTagged(String tag, int attributes, String attr);
    void writeTypedValue(int i, String data);
    void writeString(String data);
    void writeNamedValue(int i, String data);
    void writeNameValue(String elementName, String xml);
    void writeText(String data);
    void writeFlags(String o, boolean[] flags);
    /**
     * Record writes take the record's text fields plus one flag, while the encrypted write takes
     * raw bytes and a flag array.
     */
    void writeRecord(String encrypted, String encryptionType, String signature, String digest, String identifier, boolean needsSearch);
    void writeEncrypted(byte[] data, String encoding, String signature, String digest, boolean[] signatures);
    void writeKey(String data);
    void writeEntry(String data);
    void writeIndexedEntry(String o, int i, String str);
}
