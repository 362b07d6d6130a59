/*
 * Reads four byte strings in turn from the DER reader as non-negative integers p, q, dP and dQ,
 * then hands the password to buildKeys. Any failure while reading is reported as code 280, an
 * incorrect password.
 */
package IxmeZa;

import java.math.BigInteger;

class RsaPrivateKeyData extends DsaKeyBase2 {
    public RsaPrivateKeyData(DerReader keyReader, String password) {
        try {
            this.p = new BigInteger(1, keyReader.readBytes());
            this.q = new BigInteger(1, keyReader.readBytes());
            this.dP = new BigInteger(1, keyReader.readBytes());
            this.dQ = new BigInteger(1, keyReader.readBytes());
        } catch (Exception e) {
            throw new ProviderException(280, "Error decoding key: password was incorrect.");
        }
        buildKeys(password);
    }
}
