/*
 * Encodes a DER SEQUENCE (tag 48, hex 30) of OtherPrimeInfo elements. Each element is encoded into
 * a temporary writer, then the whole content is wrapped with the tag and written to the output.
 */
package IxmeZa;

class OtherPrimeInfos extends DerSequenceOf {
   public OtherPrimeInfos() {
      this.tag = 48;
   }

   @Override
   public void encode(DerStream out) throws AuthenticationException {
      DerWriter2 content = new DerWriter2();

      for(int i = 0; i < this.elements.size(); ++i) {
         // Any element that is not an OtherPrimeInfo stops encoding with error 222, before
         // anything reaches the output writer.
         if (!(this.elements.get(i) instanceof OtherPrimeInfo)) {
            throw new AuthenticationException(222, "Type validation error in OtherPrimeInfos.");
         }

         ((OtherPrimeInfo)this.elements.get(i)).encode(content);
      }

      content.wrapWithTag(this.tag);
      out.writeEncoded(content.toBytes());
   }

   @Override
   protected TlvElement createElement() {
      return new OtherPrimeInfo();
   }
}
