package IxmeZa;

import java.security.MessageDigest;

/**
 * This is a helper class to provide the algorithm to calculate an HMAC.
 */
class Hmac
{

    /**
     * This method returns an HMAC, based on the specified HashAlgorithm.
     */
    static byte[] compute(MessageDigest p_hashAlgorithm, byte[] p_mask, byte[] p_input)
    {
        // Create the i_pad. This masks the data block from the
        // "xor 0x36" stuff.
        byte[] i_pad = new byte[64];
        for (int i = 0; i < 64; i++)
            {
                i_pad[i] = (byte)(p_mask[i] ^ (byte)0x36);
            }

        // Create the o_pad.
        byte[] o_pad = new byte[64];
        for (int i = 0; i < 64; i++)
            {
                o_pad[i] = (byte)(p_mask[i] ^ (byte)0x5c);
            }

        // Create the i_pad plus input on dataBlock
        byte[] conCat = new byte[64 + p_input.length];
        System.arraycopy(i_pad, 0, conCat, 0, 64);
        System.arraycopy(p_input, 0, conCat, 64, p_input.length);

        // Calculate the inner hash of conCat.
        byte[] tmpOut = p_hashAlgorithm.digest(conCat);

        // Build the outer block from o_pad and the inner hash.
        conCat = new byte[64 + tmpOut.length];
        System.arraycopy(o_pad, 0, conCat, 0, 64);
        System.arraycopy(tmpOut, 0, conCat, 64, tmpOut.length);

        // The second round gives the final Hash value.
        return p_hashAlgorithm.digest(conCat);
    }


    /**
     * This method will build the 64 byte mask key for the HMAC algorithm.
     * <li>If the key is shorter, zeros are appended till the size matches.
     * <li>If it is longer than 64 bytes, it is hashed first and the hash is
     * padded with zeros.
     */
    static byte[] normalizeKey(MessageDigest p_hashAlgorithm, byte[] p_key)
        throws CodecException
    {

        byte[] tmpMask;

        // We normalize the key. If it is longer, we hash it.
        if (p_key.length > 64)
            {
                p_key = p_hashAlgorithm.digest(p_key);
            }

        tmpMask = new byte[64];
        System.arraycopy(p_key, 0, tmpMask, 0, Math.min(64, p_key.length));
        // Shorter keys are padded with zeros within the initiation
        // of temp to 64 bytes.

        return tmpMask;
    }

}
