/*
 * Builds the XML fragments for voiding, deleting and querying a transaction by id, loads line
 * lists and linked transactions after a response is parsed, and maps the TransactionId and
 * ExchangeRate property names. Subclasses choose which fields hold line lists through the two
 * index methods, where -1 means none.
 */
package IxmeZa;

import java.util.Vector;

abstract class TxnRequestBase extends LineGroupBase {
   public boolean includeLinkedTxns = false;
   /**
    * By default linked transactions are not requested and line items are.
    */
   public boolean includeLineItems = true;
   /**
    * Loaded in afterParse only when it is non-null.
    */
   protected LinkedTxnList linkedTxns;
   public DollarAmount tax1Total;
   public DollarAmount tax2Total;
   /** Exchange rate of the regional (CA) editions: a text field, or the rate itself for some components. */
   public FieldBase exchangeRate;
   /**
    * Read in preference to exchangeRate when present; a write goes to both.
    */
   public RateDataField exchangeRateValue;

   abstract int getItemIndex();

   abstract int getSecondaryItemIndex();

   /** Entries of the first line list (fields[getItemIndex()]); empty when there is none. */
   public Vector getLineItems() {
      return this.getItemIndex() == -1 ? new Vector() : ((PropertyPart)this.fields[this.getItemIndex()]).getParts();
   }

   public void setIncludeLinkedTxns(boolean include) throws ValidationException {
      this.includeLinkedTxns = include;
   }

   public boolean getIncludeLinkedTxns() {
      return this.includeLinkedTxns;
   }

   public boolean isIncludeLinkedTxns() {
      return this.includeLinkedTxns;
   }

   public void setIncludeLineItems(boolean include) throws ValidationException {
      this.includeLineItems = include;
   }

   public boolean getIncludeLineItems() {
      return this.includeLineItems;
   }

   /**
    * For type Invoice this gives <TxnVoidRq><TxnVoidType>Invoice</TxnVoidType>; cancel passes it
    * with the closing tag to buildRequest.
    */
   String buildVoidRqOpen() {
      String request = "<TxnVoidRq>";
      request = request + "<TxnVoidType>" + this.getTypeName() + "</TxnVoidType>";
      return request;
   }

   String buildVoidRqClose() {
      return "</TxnVoidRq>";
   }

   @Override
   String getDeleteStart() {
      String request = "<TxnDelRq>";
      request = request + "<TxnDelType>" + this.getTypeName() + "</TxnDelType>";
      return request;
   }

   @Override
   String getDeleteEnd() {
      return "</TxnDelRq>";
   }

   @Override
   String getIdQueryStart() {
      // Left open after <TxnID> so the id can follow; getIdQueryEnd closes both tags, e.g.
      // <InvoiceQueryRq><TxnID>.
      return "<" + this.getTypeName() + "QueryRq><TxnID>";
   }

   @Override
   String getIdQueryEnd() {
      // The IncludeRetElement tags come first, then the flags in a fixed order. Line items and
      // OwnerID 0 are left out of a summary query, while linked transactions are added whenever
      // the flag is set. With defaults, no IncludeRetElements and version 2.0 supported, Invoice
      // gives </TxnID>, the extras,
      // <IncludeLineItems>true</IncludeLineItems><OwnerID>0</OwnerID></InvoiceQueryRq>.
      String request = "</TxnID>" + this.buildQueryExtras();
      if(!this.isSummaryQuery() && this.getIncludeLineItems()) {
         request = request + "<IncludeLineItems>true</IncludeLineItems>";
      }

      if(this.getIncludeLinkedTxns()) {
         request = request + "<IncludeLinkedTxns>true</IncludeLinkedTxns>";
      }

      if(this.supportsVersion("2.0") && !this.isSummaryQuery()) {
         request = request + "<OwnerID>0</OwnerID>";
      }

      request = request + "</" + this.getTypeName() + "QueryRq>";
      return request;
   }

   public TxnRequestBase(Object owner) {
      super(owner);
   }

   /** Options written after the TxnID of a query: the IncludeRetElement tags. */
   String buildQueryExtras() {
      return this.buildIncludeRetElements();
   }

   /**
    * True when IncludeRetElements limits the reply to some elements: line items and custom
    * fields (OwnerID) are then not asked for.
    */
   boolean isSummaryQuery() {
      return lengthOf(this.includeRetElements) != 0;
   }

   public void cancel() throws ValidationException {
      // Only these eleven type names can be voided; any other raises error 999 before a request is
      // built.
      if(!this.getTypeName().equals("Invoice") && !this.getTypeName().equals("SalesReceipt") && !this.getTypeName().equals("CreditMemo") && !this.getTypeName().equals("Bill") && !this.getTypeName().equals("VendorCredit") && !this.getTypeName().equals("Check") && !this.getTypeName().equals("CreditCardCharge") && !this.getTypeName().equals("CreditCardCredit") && !this.getTypeName().equals("JournalEntry") && !this.getTypeName().equals("Deposit") && !this.getTypeName().equals("InventoryAdjustment")) {
         throw new QuickBooksException(999, "Internal error: Cancel not supported for " + this.getTypeName());
      } else {
         // Request code 6 is used both to build and to execute the void request.
         this.executeRequest(this.buildRequest(6, this.buildVoidRqOpen(), this.buildVoidRqClose()), 6);
      }
   }

   @Override
   protected void afterParse(XmlEscaper context) throws ValidationException {
      // The primary list, the secondary list and then the linked transactions load from the same
      // context, each only when present.
      if(this.getItemIndex() != -1) {
         ((PropertyPart)this.fields[this.getItemIndex()]).load(context);
      }

      if(this.getSecondaryItemIndex() != -1) {
         ((PropertyPart)this.fields[this.getSecondaryItemIndex()]).load(context);
      }

      if(this.linkedTxns != null) {
         this.linkedTxns.load(context);
      }

   }

   @Override
   protected String getOrSetProperty(FieldRequest path) throws ValidationException {
      // TransactionId and ro-TransactionId are aliases of Id and ro-Id; a write is passed on as
      // name=value, so setting TransactionId to 12 becomes Id=12.
      if(path.matches("TransactionId")) {
         return path.isRead()?super.getOrSetProperty(new FieldRequest("Id")):super.getOrSetProperty(new FieldRequest("Id=" + path.getValue()));
      } else if(path.matches("ro-TransactionId")) {
         return path.isRead()?super.getOrSetProperty(new FieldRequest("ro-Id")):super.getOrSetProperty(new FieldRequest("ro-Id=" + path.getValue()));
      } else if(path.matches("ExchangeRate")) {
         if(path.isRead()) {
            return this.exchangeRateValue != null ? this.exchangeRateValue.getValue() : this.exchangeRate.getValueString();
         } else {
            // Writes go to whichever exchange-rate fields exist, and a write always returns an
            // empty string.
            if(this.exchangeRateValue != null) {
               this.exchangeRateValue.setValue(path.getValue());
            }
            if(this.exchangeRate != null) {
               this.exchangeRate.setValue(path.getValue());
            }

            return "";
         }
      } else {
         return super.getOrSetProperty(path);
      }
   }
}
