/*
 * Reads p, q, g, y and x from a key blob in that order, then initializes with the password.
 */
package IxmeZa;

import java.math.BigInteger;

class DsaPrivateKey2 extends DsaKeyBase {
   public DsaPrivateKey2(KeyBlobReader reader, String password) {
      try {
         // Signum 1 keeps every value non-negative; any read failure becomes error 280.
         this.p = new BigInteger(1, reader.readBytes());
         this.q = new BigInteger(1, reader.readBytes());
         this.g = new BigInteger(1, reader.readBytes());
         this.y = new BigInteger(1, reader.readBytes());
         this.x = new BigInteger(1, reader.readBytes());
      } catch (Exception e) {
         throw new QbException(280, "Error decoding key: password was incorrect.");
      }

      this.initialize(password);
   }
}
