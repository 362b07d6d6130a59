/*
 * Parses one name=value text into a name, an unquoted value, an optional bracketed numeric index
 * and a bare flag, and converts the value to boolean, int or long on request.
 */
package IxmeZa;

public class AttributeEntry {
   private String name = "";
   private String value = "";
   private boolean bare = false;
   /**
    * Stays -1 when the name has no brackets, empty brackets or a non-numeric index.
    */
   private int index = -1;

   public AttributeEntry(String text) {
      // Null or empty text keeps the defaults: empty name and value, not bare, index -1.
      if(text != null && text.length() != 0) {
         int equalsPos = text.indexOf(61);
         // Text without '=' is bare: the trimmed text is the name and the value stays empty, as it
         // does when '=' is the last character.
         if(equalsPos == -1) {
            this.bare = true;
            this.name = text.trim();
         } else {
            this.name = text.substring(0, equalsPos).trim();
            if(equalsPos < text.length() - 1) {
               this.value = text.substring(equalsPos + 1).trim();
            }

            // Strips one leading quote and, if present, one trailing quote; a lone quote gives an
            // empty value and an unclosed "abc gives abc. Foo[2] = "bar" yields value bar.
            if(this.value.startsWith("\"")) {
               int end = this.value.length();
               if(end > 1 && this.value.charAt(end - 1) == 34) {
                  --end;
               }

               this.value = this.value.substring(1, end);
            }
         }

         int openBracket = this.name.indexOf(91);
         if(openBracket != -1) {
            int closeBracket = this.name.indexOf(93, openBracket);
            // Without ']' everything after '[' is taken as the index text and dropped from the
            // name.
            if(closeBracket < 0) {
               closeBracket = this.name.length();
            }

            if(closeBracket > openBracket + 1) {
               try {
                  this.index = Integer.parseInt(this.name.substring(openBracket + 1, closeBracket));
               } catch (NumberFormatException e) {
                  this.index = -1;
               }
            }

            // Removes the bracket part from the name but keeps any text after ']', so Foo[2]
            // becomes name Foo with index 2.
            this.name = this.name.substring(0, openBracket) + (closeBracket == this.name.length()?"":this.name.substring(closeBracket + 1));
         }

      }
   }

   public int getIndex() {
      return this.index;
   }

   public boolean isBare() {
      return this.bare;
   }

   public boolean matchesName(String other) {
      return ByteEncoder.namesEqual(this.name, other);
   }

   public String getName() {
      return this.name;
   }

   public String getValue() {
      return this.value;
   }

   public String getRawValue() {
      return this.value;
   }

   /**
    * Accepts 1, yes, true and 0, no, false in any case; anything else, an empty value included,
    * raises error 202.
    */
   public boolean getBoolean() throws ProviderException {
      String text = this.value.toLowerCase().trim();
      if(!text.equals("1") && !text.equals("yes") && !text.equals("true")) {
         if(!text.equals("0") && !text.equals("no") && !text.equals("false")) {
            throw new ProviderException(202, "Error parsing boolean value \"" + this.name + "\": [" + this.value + "]");
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   public int getInt() throws ProviderException {
      String text = this.value.toLowerCase().trim();

      try {
         // The text is lowercased first, so 0X works too; hex is narrowed to int, and every parse
         // failure becomes error 202.
         if(text.startsWith("0x")) {
            return (int)ByteEncoder.parseHex(text.substring(2));
         } else {
            return Integer.parseInt(text);
         }
      } catch (Exception e) {
         throw new ProviderException(202, "Error parsing integer value \"" + this.name + "\": [" + this.value + "]");
      }
   }

   public long getLong() throws ProviderException {
      String text = this.value.toLowerCase().trim();

      try {
         if(text.startsWith("0x")) {
            return ByteEncoder.parseHexLong(text.substring(2));
         } else {
            return Long.parseLong(text);
         }
      } catch (Exception e) {
         throw new ProviderException(202, "Error parsing long value \"" + this.name + "\": [" + this.value + "]");
      }
   }
}
