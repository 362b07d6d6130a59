/*
 * DER SEQUENCE (tag 48) list of ContentInfo elements, encoded in list order.
 */
package IxmeZa;

class ContentInfoList2 extends Asn1ListBase {
   public ContentInfoList2() {
      this.tag = 48;
   }

   @Override
   public void encode(DerStream out) throws ValidationException {
      DerOutputStream content = new DerOutputStream();

      // Any element that is not a ContentInfo raises error 222, and nothing reaches out on that
      // call.
      for(int i = 0; i < this.elements.size(); ++i) {
         if(!(this.elements.get(i) instanceof ContentInfo)) {
            throw new ValidationException(222, "Type validation error in ContentInfos.");
         }

         ((ContentInfo)this.elements.get(i)).encode(content);
      }

      content.wrapWithTag(this.tag);
      out.write(content.toByteArray());
   }

   /**
    * Supplies ContentInfo as the element type.
    */
   @Override
   protected Asn1Node createElement() {
      return new ContentInfo();
   }
}
