/*
 * DER SET (tag 49) of RdnEntry elements, each written in list order.
 */
package IxmeZa;

class RdnSequenceType extends Asn1ListBase {
   public RdnSequenceType() {
      this.tag = 49;
   }

   @Override
   public void encode(DerStream out) throws ValidationException {
      DerOutputStream content = new DerOutputStream();

      // An element that is not an RdnEntry raises error 222 and leaves out untouched.
      for(int i = 0; i < this.elements.size(); ++i) {
         if(!(this.elements.get(i) instanceof RdnEntry)) {
            throw new ValidationException(222, "Type validation error in RDNSequence.");
         }

         ((RdnEntry)this.elements.get(i)).writeTo(content);
      }

      content.wrapWithTag(this.tag);
      out.write(content.toByteArray());
   }

   /**
    * Supplies RdnEntry as the element type.
    */
   @Override
   protected Asn1Node createElement() {
      return new RdnEntry();
   }
}
