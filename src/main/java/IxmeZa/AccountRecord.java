/*
 * Describes an account record as a set of typed field objects behind plain getters and setters.
 * initFields builds each field with a default, a property name and an element name. It also sets
 * minimum versions and optional marks, maps account-type names to numbers, and registers 24 fields
 * in a 30-slot array in a fixed order. The setters and getters forward straight to those fields.
 * afterParse replaces an account type of 18 after parsing, and rejectUpdate refuses modification
 * below version 6.0.
 */
package IxmeZa;

public class AccountRecord extends NameQueryRequest {

   OtherField id;
   OtherField timeCreated;
   OtherField timeModified;
   OtherField editSequence;
   OtherField accountName;
   OtherField fullName;
   OtherField accountNumber;
   OtherField bankNumber;
   OtherField description;
   OtherField taxLineInfo;
   OtherField cashFlowClassification;
   OtherField taxLineId;
   DollarAmount nonInclusiveBalance;
   DollarAmount totalBalance;
   DollarAmount openingBalance;
   BooleanValue isActive;      
   BooleanValue isTaxAccount;
   ListReference parent;
   ListReference salesTaxCode;
   QbIntField sublevel;
   EnumField accountType;
   DateField openingBalanceDate;
   OtherField specialAccountType;   
   ListReference currency;

   @Override
   String getTypeName() {
      return "Account";
   }

   @Override
   protected void initFields() {
      // The array has room for 30 entries, of which 24 are filled below. fieldCount is reset so
      // that a repeat call starts again from slot 0.
      fields = new FieldBase[30];
      fieldCount = 0;
      
      // Each field is built with this record as owner, a default value, the property name and then
      // the external element name, here ListID for property Id.
      id = new OtherField(this, "", "Id", "ListID", 2, 0, 0);
      timeCreated = new OtherField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
      timeModified = new OtherField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
      editSequence = new OtherField(this, "", "EditSequence", "EditSequence", 2, 0, 0, 16);
      accountName = new OtherField(this, "", "AccountName", "Name", 0, 1, 2, 31);
      fullName = new OtherField(this, "", "FullName", "FullName", 2, 2, 0, 159);
      isActive = new BooleanValue(this, true, "IsActive", "IsActive", 1, 1, 2);
      parent = new ListReference(this, "", "Parent", "ParentRef", 1, 1, 2);
      sublevel = new QbIntField(this, 0, "Sublevel", "Sublevel", 2, 2, 0);
      accountType = new EnumField(this, 0, "AccountType", "AccountType", 0, 1, 2, 18);
      specialAccountType = new OtherField(this,"", "SpecialAccountType", "SpecialAccountType", 2, 2, 2);
      accountNumber = new OtherField(this, "", "AccountNumber", "AccountNumber", 1, 1, 2, 7);
      bankNumber = new OtherField(this, "", "BankNumber", "BankNumber", 1, 1, 2, 25);
      description = new OtherField(this, "", "Description", "Desc", 1, 1, 2, 200);
      // Property NonInclusiveBalance reads element Balance, while property Balance (totalBalance)
      // reads TotalBalance; keep both pairs straight when renaming.
      nonInclusiveBalance = new DollarAmount(this, "", "NonInclusiveBalance", "Balance", 2, 2, 0);
      totalBalance = new DollarAmount(this, "", "Balance", "TotalBalance", 2, 2, 0);
      taxLineInfo = new OtherField(this, "", "TaxLineInfo", "TaxLineInfoRet", 2, 2, 0);
      cashFlowClassification = new OtherField(this, "", "CashFlowClassification", "CashFlowClassification", 2, 2, 0);
      openingBalance = new DollarAmount(this, "", "OpeningBalance", "OpenBalance", 1, 1, 2);
      openingBalanceDate = new DateField(this, "", "OpeningBalanceDate", "OpenBalanceDate", 1, 1, 2);                  
      salesTaxCode = new ListReference(this, "", "SalesTaxCode", "SalesTaxCodeRef", 1, 1, 2);
      taxLineId = new OtherField(this, "", "TaxLineId", "TaxLineID", 1, 1, 2);
      isTaxAccount = new BooleanValue(this, false, "IsTaxAccount", "IsTaxAccount", 2, 2, 0);      
      currency = new ListReference(this, "", "Currency", "CurrencyRef", 1, 1, 2);
      // Gives the three newest fields their minimum versions: 6.0, 7.0 and 8.0.
      salesTaxCode.setMinVersion("6.0");
      taxLineId.setMinVersion("7.0");
      currency.setMinVersion("8.0");
      isActive.markOptional();
      bankNumber.markOptional();
      salesTaxCode.markOptional();
      taxLineId.markOptional();
      currency.markOptional();      
      // Maps names to codes 1 to 17. Code 0, the field's default, is left unmapped and is the
      // value afterParse falls back to.
      accountType.setValueAt("AccountsPayable", 1);
      accountType.setValueAt("AccountsReceivable", 2);
      accountType.setValueAt("Bank", 3);
      accountType.setValueAt("CostOfGoodsSold", 4);
      accountType.setValueAt("CreditCard", 5);
      accountType.setValueAt("Equity", 6);
      accountType.setValueAt("Expense", 7);
      accountType.setValueAt("FixedAsset", 8);
      accountType.setValueAt("Income", 9);
      accountType.setValueAt("LongTermLiability", 10);
      accountType.setValueAt("OtherAsset", 11);
      accountType.setValueAt("OtherCurrentAsset", 12);
      accountType.setValueAt("OtherCurrentLiability", 13);
      accountType.setValueAt("OtherExpense", 14);
      accountType.setValueAt("OtherIncome", 15);      
      accountType.setValueAt("NonPosting", 16);      
      accountType.setValueAt("Suspense", 17);      
      // Code 18 is a placeholder name that afterParse turns back into 0 with a warning.
      accountType.setValueAt("???", 18);
      // The registration order sets the field order in the array, and it differs from the
      // declaration order above.
      fields[fieldCount++] = id;
      fields[fieldCount++] = timeCreated;
      fields[fieldCount++] = timeModified;
      fields[fieldCount++] = editSequence;
      fields[fieldCount++] = accountName;
      fields[fieldCount++] = fullName;
      fields[fieldCount++] = isActive;
      fields[fieldCount++] = parent;
      fields[fieldCount++] = sublevel;
      fields[fieldCount++] = accountType;
      fields[fieldCount++] = specialAccountType;      
      fields[fieldCount++] = accountNumber;
      fields[fieldCount++] = bankNumber;
      fields[fieldCount++] = description;
      fields[fieldCount++] = nonInclusiveBalance;
      fields[fieldCount++] = totalBalance;
      fields[fieldCount++] = taxLineInfo;
      fields[fieldCount++] = cashFlowClassification;
      fields[fieldCount++] = openingBalance;
      fields[fieldCount++] = openingBalanceDate;
      fields[fieldCount++] = salesTaxCode;
      fields[fieldCount++] = taxLineId;
      fields[fieldCount++] = currency;      
      fields[fieldCount++] = isTaxAccount;
   }

   /**
    * Only an owner that is a RequestOwner becomes the message listener; any other owner is
    * ignored. initFields runs after the parent constructor, so the fields exist before any setter
    * or getter is used.
    */
   public AccountRecord(Object owner, Object connection) {
      super(connection);
      if (owner instanceof RequestOwner) {
         this.messageListener = (RequestOwner) owner;
      }
      initFields();
   }

   /**
    * Each setter forwards to its field, which may reject the value with ValidationException.
    */
   public void setActive(boolean isActive) throws ValidationException {
      this.isActive.assignValue(isActive);
   }

   public void setParentFullName(String parentFullName) throws ValidationException {
      this.parent.setFullName(parentFullName);
   }

   public void setParentListId(String parentListId) throws ValidationException {
      this.parent.setListId(parentListId);
   }

   public void setAccountName(String accountName) throws ValidationException {
      this.accountName.setValue(accountName);
   }

   public void setAccountNumber(String accountNumber) throws ValidationException {
      this.accountNumber.setValue(accountNumber);
   }

   public void setBankNumber(String bankNumber) throws ValidationException {
      this.bankNumber.setValue(bankNumber);
   }

   /**
    * The opening balance arrives as text and is parsed by the amount field.
    */
   public void setOpeningBalance(String openingBalance) throws ValidationException {
      this.openingBalance.parseAmount(openingBalance);
   }

   public void setOpeningBalanceDate(String openingBalanceDate) throws ValidationException {
      this.openingBalanceDate.setValue(openingBalanceDate);
   }

   public void setDescription(String description) throws ValidationException {
      this.description.setValue(description);
   }

   /**
    * Takes a numeric code from the mapping in initFields, for example 3 for Bank.
    */
   public void setAccountType(int accountType) throws ValidationException {
      this.accountType.setValue(accountType);
   }

   public String getIdValue() {
      return this.id.getValue();
   }

   public boolean isActive() {
      return this.isActive.getValue();
   }

   public String getParentFullName() {
      return this.parent.getFullName();
   }

   public String getParentListId() {
      return this.parent.getListId();
   }

   public String getAccountName() {
      return this.accountName.getValue();
   }

   public String getAccountNumber() {
      return this.accountNumber.getValue();
   }

   public String getBankNumber() {
      return this.bankNumber.getValue();
   }

   /**
    * Reads totalBalance, the field whose property name is Balance; the non-inclusive balance has
    * no getter.
    */
   public String getTotalBalance() {
      return this.totalBalance.getValue();
   }

   public String getOpeningBalance() {
      return this.openingBalance.getValue();
   }

   public String getOpeningBalanceDate() {
      return this.openingBalanceDate.getValue();
   }

   public String getDescription() {
      return this.description.getValue();
   }

   public int getAccountType() {
      return this.accountType.getValue();
   }

   @Override
   protected void rejectUpdate() throws ValidationException {
      // Modification is refused with code 421 unless isVersionAtLeast("6.0") holds, so a version
      // of 5.0 is rejected.
      if (!this.isVersionAtLeast("6.0")) {
         throw new QuickBooksException(421, "QBXMLVersion must be 6.0 or higher to modify Accounts.");
      }
   }

   @Override
   protected void afterParse(XmlEscaper context) throws ValidationException {
      // Callers never see a parsed type of 18: warning 104 is recorded and the type is reset to 0.
      if (this.getAccountType() == 18) { // undocumented!
         addWarning(104, "QuickBooks has returned an undocumented Account Type.");
         this.setAccountType(0);
      }
   }

}
