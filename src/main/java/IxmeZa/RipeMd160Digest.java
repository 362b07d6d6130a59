/*
 * Passes the algorithm name RIPEMD160 and a key, which is null when omitted, to its base class.
 */
package IxmeZa;

public class RipeMd160Digest extends AbstractHmac {
    public RipeMd160Digest() throws SettingException {
        this(null);
    }

    public RipeMd160Digest(byte[] key) throws SettingException {
        super("RIPEMD160", key);
    }
}
