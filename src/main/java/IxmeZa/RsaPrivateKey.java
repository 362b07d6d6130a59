/*
 * Decodes DER bytes into a modulus and a public exponent, unwrapping a BIT STRING when one is
 * present, then initializes with the password.
 */
package IxmeZa;

import java.math.BigInteger;

class RsaPrivateKey extends RsaKeyBase {
   public RsaPrivateKey(byte[] encoded, String password) {
      DerReader2 reader = new DerReader2(encoded);

      byte[] content;
      try {
         // Any failure reading the outer header or content becomes error 280.
         reader.readHeader();
         content = reader.readContent();
      } catch (Exception e) {
         throw new QbException(280, "Error decoding key: password was incorrect.");
      }

      if((reader.lastTag() & 16) == 16) {
         DerReader2 innerReader = new DerReader2(content);
         innerReader.skipElement();
         innerReader.skipElement();
         content = reader.readContent();
      }

      // BIT STRING: the first content byte holds the unused-bits count
      if((reader.lastTag() & 3) == 3) {
         byte unusedBits = content[0];
         // Drops the unused-bits byte and reads the header and content of the nested element.
         reader = new DerReader2(ByteUtils.subArray(content, 1, content.length - 1));
         reader.readHeader();
         content = reader.readContent();
      }

      // Accepts only a last tag with bit 2 set, as INTEGER tag 2 has; the modulus comes from this
      // content and the exponent from the next element, both unsigned.
      if((reader.lastTag() & 2) != 2) {
         throw new QbException(280, "Unknown ASN.1 format for RSA key.");
      } else {
         try {
            this.modulus = new BigInteger(1, content);
            this.publicExponent = new BigInteger(1, reader.readContent());
         } catch (Exception e) {
            throw new QbException(280, "Error decoding key: password was incorrect.");
         }

         this.initialize(password);
      }
   }
}
