/*
 * ASN.1 object fixed to tag 3 that encodes its value under that tag.
 */
package IxmeZa;

 class IntegerSequenceEntry extends Asn1Object
 {
   public IntegerSequenceEntry()
   {
     this.tag = 3;
   }

   @Override
   public void encode(DerStream out)
     throws QbException
   {
     out.writeTagged(this.value, this.tag);
   }
 }
