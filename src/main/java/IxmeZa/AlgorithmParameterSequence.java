package IxmeZa;

class AlgorithmParameterSequence extends Asn1SequenceBase {
   DerObjectField algorithm = new DerObjectField();
   DerObjectField parameters = new DerObjectField();

   public AlgorithmParameterSequence() {
      this.tag = 48;
   }

   @Override
   public void writeTo(DerReader2 out) throws QbException {
      DerReader2 content = new DerReader2();
      this.algorithm.writeTo(content);
      this.parameters.writeTo(content);
      content.wrapWithTag(this.tag);
      out.write(content.toByteArray());
   }

   @Override
   protected int parseContent(byte[] data, int offset) {
      offset = this.algorithm.parse(data, offset);
      if(!this.algorithm.present) {
         return offset;
      } else {
         offset = this.parameters.parse(data, offset);
         if(!this.parameters.present) {
            return offset;
         } else {
            offset = this.parseTrailing(data, offset);
            return offset;
         }
      }
   }
}
