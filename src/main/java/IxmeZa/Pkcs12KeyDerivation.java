/*
 * Derives key or IV bytes in the PKCS #12 style: salt and UTF-16BE password are each repeated to
 * whole 64-byte blocks, and each output chunk hashes a 64-byte diversifier block plus that input,
 * rehashes, then adds the result into every input block before the next chunk. Set digest,
 * password and salt first; defaults are MD5, an empty password and an empty salt.
 */
package IxmeZa;

public class Pkcs12KeyDerivation {
    private String digestAlgorithm = "MD5";

    private String password = "";

    private byte[] salt = new byte[0];

    public void setDigestAlgorithm(String digestAlgorithm) {
        this.digestAlgorithm = digestAlgorithm;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    public byte[] deriveKey(int iterationCount, int size) throws Exception {
        byte[] rs = new byte[64];
        // An all-1 diversifier selects key material and deriveIv uses all 2 bytes, so the same
        // inputs give different key and IV bytes.
        for (int i = 0; i < 64; i++) {
            rs[i] = 1;
        }
        return derive(iterationCount, rs, size);
    }

    public byte[] deriveIv(int iterationCount, int length) throws Exception {
        byte[] rs = new byte[64];
        for (int i = 0; i < 64; i++) {
            rs[i] = 2;
        }
        return derive(iterationCount, rs, length);
    }

    private byte[] derive(int iterationCount, byte[] block, int size) throws Exception {
        HashAlgorithm md = RandomBytes.createParameters(this.digestAlgorithm);
        // Digest length is in bits; MD5's 128 gives 16 bytes per chunk.
        int bytes = md.getLength() / 8;
        byte[] bs2 = null;
        byte[] is_ = salt;
        if (is_ != null && is_.length != 0) {
            // Example: an 8-byte salt gives nc 1 and 64 bytes holding the salt eight times; a
            // 70-byte salt gives 128 bytes.
            int nc = (int) Math.ceil(is_.length / 64.0);
            bs2 = new byte[64 * nc];
            for (int i = 0; i < bs2.length; i++) {
                bs2[i] = is_[i % is_.length];
            }
        } else {
            bs2 = ByteConstants.EMPTY;
        }
        byte[] bs3 = null;
        byte[] bs_ = passwordBytes();
        if (bs_ != null && bs_.length != 0) {
            int nc = (int) Math.ceil(bs_.length / 64.0);
            bs3 = new byte[64 * nc];
            for (int i = 0; i < bs3.length; i++) {
                bs3[i] = bs_[i % bs_.length];
            }
        } else {
            bs3 = ByteConstants.EMPTY;
        }
        TextBuffer2 data = new TextBuffer2();
        data.append(bs2);
        data.append(bs3);
        byte[] is = data.toByteArray();
        // Example: 24 bytes from a 16-byte digest needs two chunks, and the final getBytes trims
        // the 32 bytes to 24.
        int count = (int) Math.ceil((double) size / (double) bytes);
        byte[] bs4 = ByteConstants.EMPTY;
        for (int i = 0; i < count; i++) {
            md.reset();
            md.transformBlock(block, 0, block.length, block, 0);
            md.update(is, 0, is.length);
            byte[] temp = md.doFinal();
            for (int j = 1; j < iterationCount; j++) {
                md.reset();
                temp = md.computeHash(temp);
            }
            byte[] bs11 = new byte[64];
            for (int j = 0; j != bs11.length; j++) {
                bs11[j] = temp[j % temp.length];
            }
            // Add the expanded hash plus one to each 64-byte block of the input
            for (int j = 0; j != is.length / 64; j++) {
                // Big-endian addition from byte 63 down to 0; the carry starts at 1 for the plus
                // one, and a carry out of byte 0 is dropped, so each block wraps at 64 bytes.
                int carry = 1;
                for (int k = 63; k >= 0; k--) {
                    carry = carry + (is[j * 64 + k] & 0xff) + (bs11[k] & 0xff);
                    is[j * 64 + k] = (byte) carry;
                    carry >>= 8;
                }
            }
            byte[] lowest = ArrayUtil.copy(bs4);
            bs4 = new byte[lowest.length + temp.length];
            System.arraycopy(lowest, 0, bs4, 0, lowest.length);
            System.arraycopy(temp, 0, bs4, lowest.length, temp.length);
        }
        TextBuffer2 result = new TextBuffer2();
        result.append(bs4);
        return result.getBytes(0, size);
    }

    private byte[] passwordBytes() throws Exception {
        if (password.length() == 0) {
            return ByteConstants.EMPTY;
        }
        // Two bytes per character plus two zero bytes as terminator, so abc gives 8 bytes; an
        // empty password returns early with no terminator.
        byte[] pwdBytes = new byte[(password.length() + 1) * 2];
        byte[] ss = password.getBytes("UTF-16BE");
        System.arraycopy(ss, 0, pwdBytes, 0, ss.length);
        return pwdBytes;
    }
}
