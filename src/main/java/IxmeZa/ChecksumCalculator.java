/*
 * Computes an int checksum from a string using two running sums modulo 65521, counting only
 * characters from 32 to 127 and skipping all others.
 */
package IxmeZa;

class ChecksumCalculator {
    static int computeChecksum(String text) {
        // XOR salt applied per character position
        int[] keys = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int a = 1;
        int b = 0;

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch >= 32 && ch <= 127) {
                int key = keys[i % keys.length];
                a = (a + (ch ^ key)) % 65521;
                b = (b + a) % 65521;
            }
        }

        // The first sum is shifted left 12 bits before the second is added.
        return (a << 12) + b;
    }
}
