/*
 * Wraps one sales tax item reference field and exposes its full name, list ID and reference text
 * through getters and setters that delegate to that field.
 */
package IxmeZa;

 public class ItemSalesTaxLine
   implements Cloneable
 {
   /**
    * Reference field written under the name ItemSalesTaxRef; it has no parent object.
    */
   private RefDataField itemSalesTax = new RefDataField(null, "", "ItemSalesTax", "ItemSalesTaxRef", 0, 0, 2);

   public ItemSalesTaxLine()
   {
   }

   public ItemSalesTaxLine(String value)
   {
     // Runs the default constructor first, so the field exists before its initial value is set.
     this();
     this.itemSalesTax.setInitialValue(value);
   }

   @Override
   public Object clone()
     throws CloneNotSupportedException
   {
     ItemSalesTaxLine copy = (ItemSalesTaxLine) super.clone();
     // Deep-copies the field so that a clone's edits never reach the original.
     copy.itemSalesTax = (RefDataField) this.itemSalesTax.clone();
     return copy;
   }

   public void setItemSalesTaxName(String name)
     throws ValidationException
   {
     this.itemSalesTax.setFullName(name);
   }

   public void setItemSalesTaxRefListId(String listId)
     throws ValidationException
   {
     this.itemSalesTax.setListId(listId);
   }

   public String getItemSalesTaxName()
   {
     return this.itemSalesTax.getFullName();
   }

   public String getItemSalesTaxRefListId()
   {
     return this.itemSalesTax.getListId();
   }

   public String getItemSalesTaxRefText()
   {
     return this.itemSalesTax.getRefText();
   }
 
   /** The sales tax item's full name under the names ItemAdapter uses. */
   public String getFullName() { return getItemSalesTaxName(); }
   public void setFullName(String name) throws ValidationException { setItemSalesTaxName(name); }
   public String getName() { return getItemSalesTaxName(); }
   public void setName(String name) throws ValidationException { setItemSalesTaxName(name); }
 }
