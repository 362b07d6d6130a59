/*
 * Holds a single mutable text value exposed through the TextProperty getter and setter.
 * isAvailable always reports true, and the constructor passes the reader straight to the parent.
 */
package IxmeZa;

class TextHolder extends InsertRequest implements TextProperty {

   public String text = null;

   // ############################################
   // ### Constructors for this Class ###
   // ##################################

   public TextHolder(TokenReader lock) throws Exception {
      super(lock);
   }

   public String getText() {
      return this.text;
   }

   public void setText(String sText) {
      this.text = sText;
   }

   public boolean isAvailable() {
      return true;
   }

}
