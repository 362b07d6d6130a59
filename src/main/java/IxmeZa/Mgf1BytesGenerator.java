/*
 * Builds a mask of cbReturn bytes. Each round hashes the seed followed by a 4-byte big-endian
 * counter (0, 1, 2 and so on), and the digests are joined in order. The digest size is taken in
 * bits and divided by 8.
 */
package IxmeZa;

public class Mgf1BytesGenerator extends BaseRecord {

    private String hashName = "SHA1";

    public void setHashName(String name) throws Exception {
        // A null name is rejected and the previous hash name, SHA1 by default, stays in place.
        if (name == null) {
            throw new NullParameterException("value");
        }
        this.hashName = name;
    }

    public byte[] generateMask(byte[] rgbSeed, int cbReturn) throws SettingException {
        if (rgbSeed == null) {
            throw new NullParameterException("rgbSeed");
        } else if (cbReturn < 0) {
            // A zero length passes this check and returns an empty array, because the loop body
            // never runs.
            throw new IndexOutOfBoundsException("Argument cannot be neagtive (cbReturn).");
        } else {
            byte[] output = new byte[cbReturn];
            HashAlgorithm hash = RandomBytes.createParameters(this.hashName);
            byte[] counterBytes = new byte[4];
            int hashSize = RandomBytes.getParamInt(hash) / 8;
            int counter = 0;
            // For example, with a 20-byte digest and cbReturn 50, rounds start at 0, 20 and 40,
            // and the last round copies only 10 bytes.
            for (int i = 0; i < cbReturn; i += hashSize) {
                // The counter is written most significant byte first.
                counterBytes[0] = (byte) (counter >> 24);
                counterBytes[1] = (byte) (counter >> 16);
                counterBytes[2] = (byte) (counter >> 8);
                counterBytes[3] = (byte) counter;
                byte[] scratch = new byte[rgbSeed.length];
                hash.transformBlock(rgbSeed, 0, rgbSeed.length, scratch, 0);
                hash.transformFinalBlock(counterBytes, 0, counterBytes.length);
                byte[] digest = RandomBytes.getParamBytes(hash);
                if (hashSize <= cbReturn - i) {
                    System.arraycopy(digest, 0, output, i, hashSize);
                } else {
                    System.arraycopy(digest, 0, output, i, cbReturn - i);
                }
                // The hash is re-initialized after its digest is read, before the next round feeds
                // it the seed again.
                hash.initialize();
                counter++;
            }
            return output;
        }
    }
}
