/*
 * ASN.1 collection with tag 48 whose elements are all encoded as RdnEntry objects.
 */
package IxmeZa;

 class RdnSequenceEntry extends Asn1Collection
 {
   public RdnSequenceEntry()
   {
     this.tag = 48;
   }

   @Override
   public void encode(DerStream out)
     throws QbException
   {
     DerWriter content = new DerWriter();
     // Encodes each element into a separate writer, then tags that content and writes it out; any
     // element that is not an RdnEntry aborts with error 222.
     for (int i = 0; i < this.elements.size(); i++)
     {
       if (!(this.elements.get(i) instanceof RdnEntry))
       {
         throw new QbException(222, "Type validation error in RDNSequence.");
       }
       ((RdnEntry)this.elements.get(i)).encode(content);
     }
     content.applyTag(this.tag);
     out.writeRaw(content.toByteArray());
   }

   @Override
   protected Asn1Object createElement()
   {
     return new RdnEntry();
   }
 }
