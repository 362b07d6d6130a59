/*
 * Encodes and decodes a DER SEQUENCE (tag 48) holding an algorithm node and then a parameters
 * node, in that order both ways.
 */
package IxmeZa;

class AlgorithmParameterSequence extends Asn1SequenceBase {
   Asn1Node algorithm = new Asn1Node();
   Asn1Node parameters = new Asn1Node();

   public AlgorithmParameterSequence() {
      this.tag = 48;
   }

   @Override
   public void encode(DerStream out) throws QbException {
      // Both children go into a buffer first so wrapWithTag can put the tag and content length in
      // front.
      DerReader2 content = new DerReader2();
      this.algorithm.writeTo(content);
      this.parameters.writeTo(content);
      content.wrapWithTag(this.tag);
      out.write(content.toByteArray());
   }

   @Override
   protected int decodeContent(byte[] data, int offset) {
      // Returns at the offset reached when a child fails to decode; parseTrailing runs only after
      // both succeed.
      offset = this.algorithm.parse(data, offset);
      if(!this.algorithm.decoded) {
         return offset;
      } else {
         offset = this.parameters.parse(data, offset);
         if(!this.parameters.decoded) {
            return offset;
         } else {
            offset = this.parseTrailing(data, offset);
            return offset;
         }
      }
   }
}
