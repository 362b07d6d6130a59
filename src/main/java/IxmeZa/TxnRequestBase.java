package IxmeZa;

abstract class TxnRequestBase extends LineGroupBase {
   public boolean includeLinkedTxns = false;
   public boolean includeLineItems = true;
   protected LinkedTxnList linkedTxns;
   public DollarAmount firstRef;
   public DollarAmount secondRef;
   public SimpleField linkedExchangeRate;
   public RateDataField exchangeRate;

   abstract int getItemIndex();

   abstract int getSecondaryItemIndex();

   public void setIncludeLinkedTxns(boolean include) throws ValidationException {
      this.includeLinkedTxns = include;
   }

   public boolean getIncludeLinkedTxns() {
      return this.includeLinkedTxns;
   }

   public void setIncludeLineItems(boolean include) throws ValidationException {
      this.includeLineItems = include;
   }

   public boolean getIncludeLineItems() {
      return this.includeLineItems;
   }

   String buildVoidRqOpen() {
      String request = "<TxnVoidRq>";
      request = request + "<TxnVoidType>" + this.getTypeName() + "</TxnVoidType>";
      return request;
   }

   String buildVoidRqClose() {
      return "</TxnVoidRq>";
   }

   @Override
   String buildDeleteRqOpen() {
      String request = "<TxnDelRq>";
      request = request + "<TxnDelType>" + this.getTypeName() + "</TxnDelType>";
      return request;
   }

   @Override
   String buildDeleteRqClose() {
      return "</TxnDelRq>";
   }

   @Override
   String buildQueryRqOpen() {
      String request = "<" + this.getTypeName() + "QueryRq><TxnID>";
      return request;
   }

   @Override
   String buildQueryRqClose() {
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

   public void cancel() throws ValidationException {
      if(!this.getTypeName().equals("Invoice") && !this.getTypeName().equals("SalesReceipt") && !this.getTypeName().equals("CreditMemo") && !this.getTypeName().equals("Bill") && !this.getTypeName().equals("VendorCredit") && !this.getTypeName().equals("Check") && !this.getTypeName().equals("CreditCardCharge") && !this.getTypeName().equals("CreditCardCredit") && !this.getTypeName().equals("JournalEntry") && !this.getTypeName().equals("Deposit") && !this.getTypeName().equals("InventoryAdjustment")) {
         throw new QuickBooksException(999, "Internal error: Cancel not supported for " + this.getTypeName());
      } else {
         this.executeRequest(this.buildRequest(6, this.buildVoidRqOpen(), this.buildVoidRqClose()), 6);
      }
   }

   @Override
   protected void load(XmlEscaper context) throws ValidationException {
      if(this.getItemIndex() != -1) {
         ((PropertyPart)this.parts[this.getItemIndex()]).load(context);
      }

      if(this.getSecondaryItemIndex() != -1) {
         ((PropertyPart)this.parts[this.getSecondaryItemIndex()]).load(context);
      }

      if(this.linkedTxns != null) {
         this.linkedTxns.load(context);
      }

   }

   @Override
   protected String handleField(FieldPath path) throws ValidationException {
      if(path.matches("TransactionId")) {
         return path.isRead()?super.handleField(new FieldPath("Id")):super.handleField(new FieldPath("Id=" + path.getValue()));
      } else if(path.matches("ro-TransactionId")) {
         return path.isRead()?super.handleField(new FieldPath("ro-Id")):super.handleField(new FieldPath("ro-Id=" + path.getValue()));
      } else if(path.matches("ExchangeRate")) {
         if(path.isRead()) {
            return this.exchangeRate.getValue();
         } else {
            this.exchangeRate.setValue(path.getValue());
            if(this.linkedExchangeRate != null) {
               this.linkedExchangeRate.setValue(path.getValue());
            }

            return "";
         }
      } else {
         return super.handleField(path);
      }
   }
}
