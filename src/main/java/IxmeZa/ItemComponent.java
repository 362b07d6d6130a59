/*
 * Maps one accounting item record to qbXML: it builds the query, add and modify request bodies for
 * an item and reads an item reply element back into typed field objects. The constructor runs
 * initFields, which creates the field objects and registers many of them in the inherited fields
 * array, then fills the table of item type names. itemType selects which layout buildRequestBody
 * writes. parseXml sets itemType from the reply element's name before loading, so a single shared
 * field object stands for several element names. Purchase values pass through a PurchaseInfo
 * holder: buildRequestBody copies it onto the purchase fields, and parseXml rebuilds it from the
 * reply. Properties without their own accessors go through getOrSetProperty, which hands any name
 * it does not recognise to the base class.
 */
package IxmeZa;

import java.util.Vector;

public class ItemComponent extends NameQueryRequest {
   SimpleField name;
   QbBarCodeField barCode;
   BoolField active;
   RefDataField parent;
   SimpleField fullName;
   SimpleField barCodeValue;
   SimpleField timeCreated;
   SimpleField timeModified;
   SimpleField editSequence;
   SimpleField listId;
   /**
    * Depth of the item in its parent chain, read from the reply's Sublevel element; nothing here
    * writes it to a request.
    */
   DurationBase sublevel;
   RefDataField salesTaxCode;
   SimpleField salesDesc;
   /**
    * salesPrice and pricePercent exclude each other: setSalesPrice empties pricePercent and
    * setPricePercent empties salesPrice, so the SalesOrPurchase and discount layouts write only
    * the one that is non-empty.
    */
   AmountDataField salesPrice;
   RateDataField pricePercent;
   RefDataField incomeAccount;
   AmountDataField purchaseCost;
   SimpleField purchaseDesc;
   RefDataField prefVendor;
   RefDataField expenseAccount;
   RefDataField cogsAccount;
   RefDataField assetAccount;
   RateDataField reorderPoint;
   RateDataField quantityOnHand;
   AmountDataField averageCost;
   RateDataField quantityOnOrder;
   RateDataField quantityOnSalesOrder;
   DateField inventoryDate;
   RefDataField paymentMethod;
   RateDataField taxRate;
   RefDataField taxVendor;
   AmountDataField totalValue;
   /**
    * Component lines of a group or assembly item; its assembly flag is kept true only while
    * itemType is 9, by setItemType and by buildRequestBody.
    */
   ItemGroupLineList itemGroupLine;
   BoolField printItemsInGroup;
   SalesTaxRefList salesTaxRef;
   BoolField applyAccountRefToExisting;
   SimpleField assetDesc;
   SimpleField location;
   SimpleField poNumber;
   SimpleField serialNumber;
   DateField warrantyExpDate;
   SimpleField notes;
   SimpleField assetNumber;
   AmountDataField costBasis;
   AmountDataField yearEndAccumulatedDepreciation;
   AmountDataField yearEndBookValue;
   DateField purchaseDate;
   DateField salesDate;
   SimpleField vendorOrPayeeName;
   EnumField acquiredAs;
   AmountDataField salesExpense;
   RefDataField purchaseTaxCode;
   IntDataField taxIncluded;
   SimpleField partNumber;
   SimpleField externalGuid;
   RefDataField unitOfMeasure;
   /**
    * Indexed by itemType; slot 0 holds "*" and slots 1 to 12 hold the element names matched
    * against replies and returned by getTypeName.
    */
   private String[] itemTypeNames;
   /**
    * Holds the reply element name, minus any trailing "Ret", when it matched none of the twelve
    * known type names; emptied whenever a type is set or parsed.
    */
   private String specialItemType;
   /**
    * 0 means no type chosen; buildRequestBody refuses mode 0 until this is 1 to 12.
    */
   private int itemType;
   /**
    * Reader for the last parsed reply, created anew by each parseXml call; loadField uses it to
    * flatten elements that have children.
    */
   private XmlEscaper xmlReader;
   /**
    * Root element of the last parsed reply; loadField and loadPurchaseInfo search below it, so
    * both are only usable after parseXml has set it.
    */
   private XmlElement responseNode;
   /**
    * Source of the purchase-side values on every request build; replaced wholesale by
    * setPurchaseInfo and by each parse.
    */
   PurchaseInfo purchaseInfo;

   @Override
   String getIdQueryStart() {
      return "<ItemQueryRq><ListID>";
   }

   @Override
   String getIdQueryEnd() {
      // With version "1.1", or with the owner id suppressed, this yields "</ListID>" plus the
      // query suffix plus "</ItemQueryRq>". From version 2.0 on, "<OwnerID>0</OwnerID>" is placed
      // before the closing tag.
      String query = "</ListID>" + this.getQuerySuffix();
      if (this.isVersionAtLeast("2.0") && !this.isOwnerIdSuppressed()) {
         query = query + "<OwnerID>0</OwnerID>";
      }

      return query + "</ItemQueryRq>";
   }

   @Override
   String getNameQueryStart() {
      return "<ItemQueryRq><FullName>";
   }

   @Override
   String getNameQueryEnd() {
      // Same closing rule as getIdQueryEnd, but it closes a FullName selector instead of a ListID
      // one.
      String query = "</FullName>" + this.getQuerySuffix();
      if (this.isVersionAtLeast("2.0") && !this.isOwnerIdSuppressed()) {
         query = query + "<OwnerID>0</OwnerID>";
      }

      return query + "</ItemQueryRq>";
   }

   public ItemComponent(Object session, Object owner) {
      // Field construction in initFields runs before the type name table is filled; initFields
      // does not read itemTypeNames, so this order is sound as it stands.
      super(owner);
      this.itemTypeNames = new String[13];
      this.specialItemType = "";
      this.itemType = 0;
      this.purchaseInfo = new PurchaseInfo();
      this.initFields();
      // A session of any other type leaves messageListener as the base class set it.
      if (session instanceof QbSessionContext) {
         this.messageListener = (QbSessionContext)session;
      }

      // The array position is the itemType code, so these assignments must keep their indexes;
      // setItemTypeFromName, isOwnElement and getOrSetProperty all search this table by position.
      this.itemTypeNames[0] = "*";
      this.itemTypeNames[1] = "ItemService";
      this.itemTypeNames[2] = "ItemInventory";
      this.itemTypeNames[3] = "ItemNonInventory";
      this.itemTypeNames[4] = "ItemPayment";
      this.itemTypeNames[5] = "ItemDiscount";
      this.itemTypeNames[6] = "ItemSalesTax";
      this.itemTypeNames[7] = "ItemSubtotal";
      this.itemTypeNames[8] = "ItemOtherCharge";
      this.itemTypeNames[9] = "ItemInventoryAssembly";
      this.itemTypeNames[10] = "ItemGroup";
      this.itemTypeNames[11] = "ItemSalesTaxGroup";
      this.itemTypeNames[12] = "ItemFixedAsset";
   }

   @Override
   protected void initFields() {
      // Each field is created first and the shared ones are then appended to fields in the order
      // below. That order is the iteration order of the base class, and the 41 entries appended
      // fill the 41 slots allocated here.
      this.fields = new FieldBase[41];
      // Each field gets this component as owner, a default value and two names; for most fields
      // the second name is the reply element that parseXml reads.
      this.name = new SimpleField(this, "", "ItemName", "Name", 1, 1, 2, 31);
      this.barCode = new QbBarCodeField(this, "BarCode", "BarCode", 1, 1, 2);
      this.active = new BoolField(this, true, "IsActive", "IsActive", 1, 1, 2);
      this.parent = new RefDataField(this, "", "Parent", "ParentRef", 1, 1, 2);
      this.fullName = new SimpleField(this, "", "FullName", "FullName", 2, 2, 0);
      this.barCodeValue = new SimpleField(this, "", "BarCodeValue", "BarCodeValue", 1, 1, 2);
      this.timeCreated = new SimpleField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
      this.timeModified = new SimpleField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
      this.editSequence = new SimpleField(this, "", "EditSequence", "EditSequence", 2, 0, 2);
      this.listId = new SimpleField(this, "", "Id", "ListID", 2, 0, 2);
      this.sublevel = new DurationBase(this, 0, "Sublevel", "Sublevel", 2, 2, 0);
      this.reorderPoint = new RateDataField(this, "", "InventoryReorderPoint", "ReorderPoint", 1, 1, 2);
      this.quantityOnHand = new RateDataField(this, "", "InventoryQuantityOnHand", "QuantityOnHand", 1, 2, 2);
      this.averageCost = new AmountDataField(this, "", "InventoryAverageCost", "AverageCost", 1, 2, 2);
      this.quantityOnOrder = new RateDataField(this, "", "InventoryQuantityOnOrder", "QuantityOnOrder", 2, 2, 0);
      this.quantityOnSalesOrder = new RateDataField(this, "", "InventoryQuantityOnSalesOrder", "QuantityOnSalesOrder", 2, 2, 0);
      this.inventoryDate = new DateField(this, "", "InventoryDate", "InventoryDate", 1, 2, 2);
      this.salesTaxCode = new RefDataField(this, "", "SalesTaxCode", "SalesTaxCodeRef", 1, 1, 2);
      // The sales and purchase fields below are written under several element names;
      // buildRequestBody calls setDefaultValue on them with the name for the current layout just
      // before each write.
      this.salesDesc = new SimpleField(this, "", "Description", "Hi Charles!", 1, 1, 4095);
      this.salesPrice = new AmountDataField(this, "", "Price", "Eat My Shorts", 1, 1, 2);
      this.pricePercent = new RateDataField(this, "", "PricePercent", "Merry Christmas!", 1, 1, 2);
      this.incomeAccount = new RefDataField(this, "", "Account", "Account", 1, 1, 2);
      this.purchaseCost = new AmountDataField(this, "", "PurchaseCost", "kot", 1, 1, 2);
      this.purchaseDesc = new SimpleField(this, "", "PurchaseDescription", "plot", 1, 1, 2);
      this.prefVendor = new RefDataField(this, "", "PurchasePreferredVendor", "PrefVendorRef", 1, 1, 2);
      this.expenseAccount = new RefDataField(this, "", "PurchaseExpenseAccount", "foo", 1, 2, 2);
      this.cogsAccount = new RefDataField(this, "", "PurchaseCOGSAccount", "COGSAccountRef", 1, 1, 2);
      this.assetAccount = new RefDataField(this, "", "PurchaseAssetAccount", "AssetAccountRef", 1, 1, 2);
      this.paymentMethod = new RefDataField(this, "", "PaymentMethod", "PaymentMethodRef", 1, 2, 2);
      this.taxRate = new RateDataField(this, "", "TaxRate", "TaxRate", 1, 1, 2);
      this.taxVendor = new RefDataField(this, "", "TaxVendor", "TaxVendorRef", 1, 1, 2);
      this.salesTaxRef = new SalesTaxRefList(this, "ItemSalesTaxRef", "", "ItemSalesTaxRef", "", 1, 1, 2);
      this.totalValue = new AmountDataField(this, "", "InventoryTotalValue", "TotalValue", 1, 2, 2);
      this.itemGroupLine = new ItemGroupLineList(this, "ItemGroupLine", "", "ItemGroupLine", "", 1, 1, 2);
      this.printItemsInGroup = new BoolField(this, false, "IsPrintItemsInGroup", "IsPrintItemsInGroup", 1, 1, 2);
      this.applyAccountRefToExisting = new BoolField(this, true, "ApplyAccountRefToExistingTxns", "ApplyAccountRefToExistingTxns", 1, 1, 2);
      this.assetDesc = new SimpleField(this, "", "AssetDesc", "AssetDesc", 1, 1, 2);
      this.location = new SimpleField(this, "", "Location", "Location", 1, 1, 2);
      this.poNumber = new SimpleField(this, "", "PONumber", "PONumber", 1, 1, 2);
      this.serialNumber = new SimpleField(this, "", "SerialNumber", "SerialNumber", 1, 1, 2);
      this.warrantyExpDate = new DateField(this, "", "WarrantyExpDate", "WarrantyExpDate", 1, 1, 2);
      this.notes = new SimpleField(this, "", "Notes", "Notes", 1, 1, 2);
      this.assetNumber = new SimpleField(this, "", "AssetNumber", "AssetNumber", 1, 1, 2);
      this.costBasis = new AmountDataField(this, "", "CostBasis", "CostBasis", 1, 1, 2);
      this.yearEndBookValue = new AmountDataField(this, "", "YearEndBookValue", "YearEndBookValue", 1, 1, 2);
      this.yearEndAccumulatedDepreciation = new AmountDataField(this, "", "YearEndAccumulatedDepreciation", "YearEndAccumulatedDepreciation", 1, 1, 2);
      this.salesDate = new DateField(this, "", "SalesDate", "SalesDate", 0, 1, 2);
      this.purchaseDate = new DateField(this, "", "PurchaseDate", "PurchaseDate", 0, 1, 2);
      this.vendorOrPayeeName = new SimpleField(this, "", "VendorOrPayeeName", "VendorOrPayeeName", 0, 1, 2);
      // The enumeration starts at 0 with two named values, New at 1 and Old at 2, set just below.
      this.acquiredAs = new EnumField(this, 0, "AcquiredAs", "AcquiredAs", 0, 1, 2, 2);
      this.salesExpense = new AmountDataField(this, "", "SalesExpense", "SalesExpense", 0, 1, 2);
      this.acquiredAs.setValueAt("New", 1);
      this.acquiredAs.setValueAt("Old", 2);
      this.purchaseTaxCode = new RefDataField(this, "", "PurchaseTaxCode", "PurchaseTaxCodeRef", 1, 1, 2);
      this.taxIncluded = new IntDataField(this, 0, "TaxIncluded", "IsTaxIncluded", 1, 1, 2);
      this.partNumber = new SimpleField(this, "", "PartNumber", "ManufacturerPartNumber", 1, 1, 2);
      this.unitOfMeasure = new RefDataField(this, "", "UnitOfMeasure", "UnitOfMeasureSetRef", 1, 1, 2);
      // Ties these fields to version strings (6.0, 7.0, 8.0, 12.0); the field classes decide how
      // that gates their output.
      this.purchaseTaxCode.setIncludeFilter("6.0");
      this.taxIncluded.setIncludeFilter("6.0");
      this.partNumber.setIncludeFilter("7.0");
      this.unitOfMeasure.setIncludeFilter("7.0");
      this.barCode.setIncludeFilter("12.0");
      this.barCodeValue.setIncludeFilter("12.0");
      this.externalGuid = new SimpleField(this, "", "ExternalGUID", "ExternalGUID", 1, 2, 2);
      this.externalGuid.setIncludeFilter("8.0");
      // fieldCount is restarted so that a repeated initFields call overwrites the array from slot
      // 0 instead of running past its end.
      this.fieldCount = 0;
      this.fields[this.fieldCount++] = this.name;
      this.fields[this.fieldCount++] = this.barCode;
      this.fields[this.fieldCount++] = this.active;
      this.fields[this.fieldCount++] = this.parent;
      this.fields[this.fieldCount++] = this.fullName;
      this.fields[this.fieldCount++] = this.barCodeValue;
      this.fields[this.fieldCount++] = this.timeCreated;
      this.fields[this.fieldCount++] = this.timeModified;
      this.fields[this.fieldCount++] = this.editSequence;
      this.fields[this.fieldCount++] = this.listId;
      this.fields[this.fieldCount++] = this.sublevel;
      this.fields[this.fieldCount++] = this.salesTaxCode;
      this.fields[this.fieldCount++] = this.salesDesc;
      this.fields[this.fieldCount++] = this.salesTaxRef;
      this.fields[this.fieldCount++] = this.salesPrice;
      this.fields[this.fieldCount++] = this.pricePercent;
      this.fields[this.fieldCount++] = this.incomeAccount;
      this.fields[this.fieldCount++] = this.purchaseCost;
      this.fields[this.fieldCount++] = this.purchaseDesc;
      this.fields[this.fieldCount++] = this.prefVendor;
      this.fields[this.fieldCount++] = this.expenseAccount;
      this.fields[this.fieldCount++] = this.cogsAccount;
      this.fields[this.fieldCount++] = this.assetAccount;
      this.fields[this.fieldCount++] = this.reorderPoint;
      this.fields[this.fieldCount++] = this.quantityOnHand;
      this.fields[this.fieldCount++] = this.averageCost;
      this.fields[this.fieldCount++] = this.quantityOnOrder;
      this.fields[this.fieldCount++] = this.quantityOnSalesOrder;
      this.fields[this.fieldCount++] = this.inventoryDate;
      this.fields[this.fieldCount++] = this.paymentMethod;
      this.fields[this.fieldCount++] = this.taxRate;
      this.fields[this.fieldCount++] = this.taxVendor;
      this.fields[this.fieldCount++] = this.totalValue;
      this.fields[this.fieldCount++] = this.itemGroupLine;
      this.fields[this.fieldCount++] = this.salesTaxRef;
      this.fields[this.fieldCount++] = this.printItemsInGroup;
      this.fields[this.fieldCount++] = this.taxIncluded;
      this.fields[this.fieldCount++] = this.purchaseTaxCode;
      this.fields[this.fieldCount++] = this.partNumber;
      this.fields[this.fieldCount++] = this.externalGuid;
      this.fields[this.fieldCount++] = this.unitOfMeasure;
      // A fresh set of fields starts with no item type, so mode 0 builds fail until setItemType or
      // a parse supplies one.
      this.itemType = 0;
   }

   @Override
   String getTypeName() {
      // Only codes 1 to 12 map to a name; for example itemType 2 gives "ItemInventory", while 0
      // gives "" instead of the "*" stored in slot 0.
      return this.itemType >= 1 && this.itemType <= 12 ? this.itemTypeNames[this.itemType] : "";
   }

   public int getItemType() {
      return this.itemType;
   }

   public void setItemType(int itemType) throws QbException {
      // Accepts 0 to 12, so 0 resets to no type, and anything else raises error 104 without
      // changing the state. Setting a type also clears specialItemType and turns the group lines'
      // assembly mode on only for 9.
      if (itemType >= 0 && itemType <= 12) {
         this.itemType = itemType;
         this.specialItemType = "";
         if (this.itemType == 9) {
            this.itemGroupLine.setAssembly(true);
         } else {
            this.itemGroupLine.setAssembly(false);
         }

      } else {
         throw new QuickBooksException(104, "Illegal value for ItemType.");
      }
   }

   private boolean isSalesEnabled() {
      // Types 2 and 9 always count as sales-enabled. Types 1, 3 and 8 count only when an income
      // account has data, and every other type returns false. For example, type 3 with an income
      // account gives true, and type 5 gives false whatever is set.
      if (this.itemType != 2 && this.itemType != 9) {
         return (this.itemType == 2 || this.itemType == 3 || this.itemType == 1 || this.itemType == 8) && this.incomeAccount.hasData();
      } else {
         return true;
      }
   }

   private boolean isPurchaseEnabled() {
      // Mirrors isSalesEnabled but keys on the expense account, so type 8 with only an expense
      // account is purchase-enabled and not sales-enabled.
      if (this.itemType != 2 && this.itemType != 9) {
         return (this.itemType == 2 || this.itemType == 3 || this.itemType == 1 || this.itemType == 8) && this.expenseAccount.hasData();
      } else {
         return true;
      }
   }

   /**
    * Runs on each request build, so values placed straight into purchaseCost, purchaseDesc,
    * purchaseDate, prefVendor or the three purchase accounts are overwritten by whatever the
    * current PurchaseInfo holds.
    */
   private void applyPurchaseInfo() throws QbException {
      this.purchaseCost.setValue(this.purchaseInfo.getPurchaseCost());
      this.purchaseDesc.setValue(this.purchaseInfo.getPurchaseDesc());
      this.purchaseDate.setValue(this.purchaseInfo.getPurchaseDate());
      this.prefVendor.setValue(this.purchaseInfo.getPreferredVendor());
      this.expenseAccount.setValue(this.purchaseInfo.getExpenseAccount());
      this.cogsAccount.setValue(this.purchaseInfo.getCogsAccount());
      this.assetAccount.setValue(this.purchaseInfo.getAssetAccount());
   }

   private void loadPurchaseInfo() throws QbException {
      // A new holder is built on each parse, so a PurchaseInfo given earlier through
      // setPurchaseInfo is dropped.
      this.purchaseInfo = new PurchaseInfo();
      this.loadField("PurchaseCost", this.purchaseInfo.purchaseCost);
      this.loadField("PurchaseDate", this.purchaseInfo.purchaseDate);
      this.loadField("PurchaseDesc", this.purchaseInfo.purchaseDesc);
      this.loadField("COGSAccountRef", this.purchaseInfo.cogsAccount);
      this.loadField("PrefVendorRef", this.purchaseInfo.preferredVendor);
      this.loadField("AssetAccountRef", this.purchaseInfo.assetAccount);
      // The nested SalesAndPurchase paths are loaded after the top-level ones, and loadField sets
      // a value only when the element exists, so a nested value wins whenever both are present.
      this.loadField("SalesAndPurchase/PurchaseDesc", this.purchaseInfo.purchaseDesc);
      this.loadField("SalesAndPurchase/PurchaseCost", this.purchaseInfo.purchaseCost);
      this.loadField("SalesAndPurchase/ExpenseAccountRef", this.purchaseInfo.expenseAccount);
      this.loadField("SalesAndPurchase/PrefVendorRef", this.purchaseInfo.preferredVendor);
   }

   @Override
   protected String buildRequestBody(int mode) throws QbException {
      // Later branches set the income account's optional filter to 7.0; clearing it first stops a
      // previous build's setting from carrying into a layout that does not set it.
      this.incomeAccount.setOptionalFilter("");
      String xml = "";
      String modSuffix;
      switch(mode) {
      case 0:
         // Mode 0 requires a chosen type, because every layout below depends on itemType; error
         // 161 otherwise.
         if (this.itemType == 0) {
            throw new QuickBooksException(161, "Please set ItemType first.");
         }
         break;
      case 1:
         // Below version 3.0, mode 1 is accepted only for types 1, 2 and 3; for example, a type 5
         // item at version 2.1 raises error 752.
         if (!this.isVersionAtLeast("3.0") && this.itemType != 1 && this.itemType != 2 && this.itemType != 3) {
            throw new QuickBooksException(752, "QBXMLVersion 3.0 or greater required to update this ItemType.");
         }
         break;
      case 5:
         // Mode 5 takes the base class request unchanged, so none of the item layout below applies
         // to it.
         return super.buildRequestBody(mode);
      }

      // Mode 1 writes the wrapper elements as SalesAndPurchaseMod or SalesOrPurchaseMod; mode 0
      // writes them without the suffix.
      modSuffix = mode == 1 ? "Mod" : "";
      // Identity fields come first in the body: ListID and EditSequence, then the name, bar code
      // and active flag that every layout shares.
      xml = xml + this.listId.getRequiredValue(mode, 1);
      xml = xml + this.editSequence.getRequiredValue(mode, 1);
      xml = xml + this.name.getRequiredValue(mode, 0);
      xml = xml + this.barCode.getValueIfIncluded(mode);
      xml = xml + this.active.getValueIfIncluded(mode);
      // The purchase fields must be refreshed from purchaseInfo before any layout below reads
      // them.
      this.applyPurchaseInfo();
      // Fixed assets (type 12) take a separate layout of acquisition, sale and asset detail fields
      // and skip all sales/purchase logic.
      if (this.itemType == 12) {
         this.purchaseDesc.setDefaultValue("PurchaseDesc");
         this.purchaseCost.setDefaultValue("PurchaseCost");
         xml = xml + this.acquiredAs.getRequiredValue(mode, 0);
         xml = xml + this.purchaseDesc.getRequiredValue(mode, 0);
         xml = xml + this.purchaseDate.getValueIfIncluded(mode);
         xml = xml + this.purchaseCost.getValueIfIncluded(mode);
         xml = xml + this.vendorOrPayeeName.getValueIfIncluded(mode);
         xml = xml + this.assetAccount.getValueIfIncluded(mode);
         // Sales info is optional, but when either the sales description or the sales date has
         // data, both must; with only one set, error 201 is raised before the wrapper is written.
         if (this.salesDesc.hasData() || this.salesDate.hasData()) {
            if (!this.salesDesc.hasData() || !this.salesDate.hasData()) {
               throw new QuickBooksException(201, "If including Fixed asset sales info, both the sales description and date must be specified.");
            }

            xml = xml + "<FixedAssetSalesInfo>";
            this.salesDesc.setDefaultValue("SalesDesc");
            this.salesPrice.setDefaultValue("SalesPrice");
            xml = xml + this.salesDesc.getValueIfIncluded(mode);
            xml = xml + this.salesDate.getValueIfIncluded(mode);
            xml = xml + this.salesPrice.getValueIfIncluded(mode);
            xml = xml + this.salesExpense.getValueIfIncluded(mode);
            xml = xml + "</FixedAssetSalesInfo>";
         }

         xml = xml + this.assetDesc.getValueIfIncluded(mode);
         xml = xml + this.location.getValueIfIncluded(mode);
         xml = xml + this.poNumber.getValueIfIncluded(mode);
         xml = xml + this.serialNumber.getValueIfIncluded(mode);
         xml = xml + this.warrantyExpDate.getValueIfIncluded(mode);
         xml = xml + this.notes.getValueIfIncluded(mode);
         xml = xml + this.assetNumber.getValueIfIncluded(mode);
         xml = xml + this.costBasis.getValueIfIncluded(mode);
         xml = xml + this.yearEndAccumulatedDepreciation.getValueIfIncluded(mode);
         xml = xml + this.yearEndBookValue.getValueIfIncluded(mode);
         xml = xml + this.externalGuid.getValueIfIncluded(mode);
      } else {
         // The parent reference is written only for items that can sell or buy, and for discounts
         // (type 5), which are neither by isSalesEnabled's rules.
         if (this.isSalesEnabled() || this.isPurchaseEnabled() || this.itemType == 5) {
            xml = xml + this.parent.getValueIfIncluded(mode);
         }

         if (this.itemType == 2 || this.itemType == 3) {
            xml = xml + this.partNumber.getValueIfIncluded(mode);
         }

         xml = xml + this.unitOfMeasure.getValueIfIncluded(mode);
         // Tax-included is written only for service, inventory, non-inventory, other charge and
         // assembly types (1, 2, 3, 8, 9).
         if (this.itemType == 2 || this.itemType == 3 || this.itemType == 9 || this.itemType == 1 || this.itemType == 8) {
            xml = xml + this.taxIncluded.getValueIfIncluded(mode);
         }

         if (this.isSalesEnabled() || this.isPurchaseEnabled()) {
            xml = xml + this.salesTaxCode.getValueIfIncluded(mode);
         }

         // Both sides enabled: inventory and assembly (2, 9) are always here and write their
         // fields with no wrapper, while types 1, 3 and 8 with both accounts set get a
         // SalesAndPurchase wrapper.
         if (this.isSalesEnabled() && this.isPurchaseEnabled()) {
            if (this.itemType != 2 && this.itemType != 9) {
               xml = xml + "<SalesAndPurchase" + modSuffix + ">";
            }

            // salesDesc, salesPrice, incomeAccount, purchaseDesc and purchaseCost each get the
            // element name for this layout before being written, since other layouts reuse the
            // same objects under other names.
            this.salesDesc.setDefaultValue("SalesDesc");
            xml = xml + this.salesDesc.getValueIfIncluded(mode);
            this.salesPrice.setDefaultValue("SalesPrice");
            xml = xml + this.salesPrice.getValueIfIncluded(mode);
            this.incomeAccount.setOptionalFilter("7.0");
            this.incomeAccount.setDefaultValue("IncomeAccountRef");
            xml = xml + this.incomeAccount.getRequiredValue(mode, 0);
            this.purchaseDesc.setDefaultValue("PurchaseDesc");
            xml = xml + this.purchaseDesc.getValueIfIncluded(mode);
            this.purchaseCost.setDefaultValue("PurchaseCost");
            xml = xml + this.purchaseCost.getValueIfIncluded(mode);
            // Every type that reaches this branch is 1, 2, 3, 8 or 9, so in practice the purchase
            // tax code is always offered here; the switch names them explicitly.
            switch(this.itemType) {
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
               xml = xml + this.purchaseTaxCode.getValueIfIncluded(mode);
               break;
            default:
               break;
            }

            // Non-inventory style items name an expense account, while inventory and assembly
            // items name a cost-of-goods account instead; both are written as required in the
            // current mode.
            if (this.itemType != 2 && this.itemType != 9) {
               this.expenseAccount.setDefaultValue("ExpenseAccountRef");
               xml = xml + this.expenseAccount.getRequiredValue(mode, 0);
            } else {
               xml = xml + this.cogsAccount.getRequiredValue(mode, 0);
            }

            xml = xml + this.prefVendor.getValueIfIncluded(mode);
            if (this.itemType != 2 && this.itemType != 9) {
               xml = xml + "</SalesAndPurchase" + modSuffix + ">";
               xml = xml + this.externalGuid.getValueIfIncluded(mode);
            } else {
               // Only inventory and assembly items reach this side. It adds the asset account, the
               // reorder point (written as ReorderPoint for type 2 and as BuildPoint for type 9),
               // quantity, value and date.
               xml = xml + this.assetAccount.getRequiredValue(mode, 0);
               if (this.itemType == 2) {
                  this.reorderPoint.setDefaultValue("ReorderPoint");
               } else {
                  this.reorderPoint.setDefaultValue("BuildPoint");
               }

               xml = xml + this.reorderPoint.getValueIfIncluded(mode);
               xml = xml + this.quantityOnHand.getValueIfIncluded(mode);
               // A total value needs a quantity on hand; for example, a total value of 500 with no
               // quantity raises error 201 before any of it is written.
               if (this.totalValue.hasData() && !this.quantityOnHand.hasData()) {
                  throw new QuickBooksException(201, "If TotalValue is included, QuantityOnHand must also be included and must be greater than zero.");
               }

               xml = xml + this.totalValue.getValueIfIncluded(mode);
               xml = xml + this.inventoryDate.getValueIfIncluded(mode);
               xml = xml + this.externalGuid.getValueIfIncluded(mode);
               // Assemblies append their component lines last, with assembly mode forced on in
               // case setItemType was bypassed through getOrSetProperty.
               if (this.itemType == 9) {
                  this.itemGroupLine.setAssembly(true);
                  xml = xml + this.itemGroupLine.getValueIfIncluded(mode);
               }
            }
         } else if (this.isSalesEnabled()) {
            // Sales-only items of types 1, 3 or 8 write a SalesOrPurchase block whose account is
            // the income account.
            xml = xml + "<SalesOrPurchase" + modSuffix + ">";
            this.salesDesc.setDefaultValue("Desc");
            xml = xml + this.salesDesc.getValueIfIncluded(mode);
            // Only the non-empty one of price and percent is written; because the setters empty
            // each other, at most one normally has a value.
            if (!this.salesPrice.getValueString().equals("")) {
               this.salesPrice.setDefaultValue("Price");
               xml = xml + this.salesPrice.getValueIfIncluded(mode);
            }

            if (!this.pricePercent.getValueString().equals("")) {
               this.pricePercent.setDefaultValue("PricePercent");
               xml = xml + this.pricePercent.getValueIfIncluded(mode);
            }

            this.incomeAccount.setOptionalFilter("7.0");
            this.incomeAccount.setDefaultValue("AccountRef");
            xml = xml + this.incomeAccount.getRequiredValue(mode, 0);
            xml = xml + "</SalesOrPurchase" + modSuffix + ">";
            xml = xml + this.externalGuid.getValueIfIncluded(mode);
         } else if (this.isPurchaseEnabled()) {
            xml = xml + "<SalesOrPurchase" + modSuffix + ">";
            this.purchaseDesc.setDefaultValue("Desc");
            xml = xml + this.purchaseDesc.getValueIfIncluded(mode);
            this.purchaseCost.setDefaultValue("Price");
            xml = xml + this.purchaseCost.getValueIfIncluded(mode);
            this.expenseAccount.setDefaultValue("AccountRef");
            xml = xml + this.expenseAccount.getRequiredValue(mode, 0);
            xml = xml + "</SalesOrPurchase" + modSuffix + ">";
            xml = xml + this.externalGuid.getValueIfIncluded(mode);
         } else if (this.itemType == 3 || this.itemType == 1 || this.itemType == 8) {
            throw new QuickBooksException(201, "You must specify an income account (for sales), an expense account (for purchase), or both.");
         }

         // Discount layout: the description as ItemDesc, then either DiscountRate or
         // DiscountRatePercent, and the income account as an optional AccountRef plus the flag
         // that applies it to existing transactions.
         if (this.itemType == 5) {
            this.salesDesc.setDefaultValue("ItemDesc");
            xml = xml + this.salesDesc.getValueIfIncluded(mode);
            xml = xml + this.salesTaxCode.getValueIfIncluded(mode);
            if (!this.salesPrice.getValueString().equals("")) {
               this.salesPrice.setDefaultValue("DiscountRate");
               xml = xml + this.salesPrice.getValueIfIncluded(mode);
            }

            if (!this.pricePercent.getValueString().equals("")) {
               this.pricePercent.setDefaultValue("DiscountRatePercent");
               xml = xml + this.pricePercent.getValueIfIncluded(mode);
            }

            this.incomeAccount.setDefaultValue("AccountRef");
            xml = xml + this.incomeAccount.getValueIfIncluded(mode);
            xml = xml + this.applyAccountRefToExisting.getValueIfIncluded(mode);
            xml = xml + this.externalGuid.getValueIfIncluded(mode);
         } else if (this.itemType == 4) {
            this.salesDesc.setDefaultValue("ItemDesc");
            xml = xml + this.salesDesc.getValueIfIncluded(mode);
            this.incomeAccount.setDefaultValue("DepositToAccountRef");
            xml = xml + this.incomeAccount.getValueIfIncluded(mode);
            xml = xml + this.paymentMethod.getValueIfIncluded(mode);
            xml = xml + this.externalGuid.getValueIfIncluded(mode);
         } else if (this.itemType == 6) {
            this.salesDesc.setDefaultValue("ItemDesc");
            xml = xml + this.salesDesc.getValueIfIncluded(mode);
            xml = xml + this.taxRate.getValueIfIncluded(mode);
            xml = xml + this.taxVendor.getValueIfIncluded(mode);
            xml = xml + this.externalGuid.getValueIfIncluded(mode);
         } else if (this.itemType == 7) {
            this.salesDesc.setDefaultValue("ItemDesc");
            xml = xml + this.salesDesc.getValueIfIncluded(mode);
            xml = xml + this.externalGuid.getValueIfIncluded(mode);
         } else if (this.itemType == 10) {
            this.salesDesc.setDefaultValue("ItemDesc");
            xml = xml + this.salesDesc.getValueIfIncluded(mode);
            xml = xml + this.printItemsInGroup.getValueIfIncluded(mode);
            xml = xml + this.externalGuid.getValueIfIncluded(mode);
            xml = xml + this.itemGroupLine.getValueIfIncluded(mode);
         } else if (this.itemType == 11) {
            this.salesDesc.setDefaultValue("ItemDesc");
            xml = xml + this.salesDesc.getValueIfIncluded(mode);
            xml = xml + this.externalGuid.getValueIfIncluded(mode);
            xml = xml + this.salesTaxRef.getValueIfIncluded(mode);
         }
      }

      return xml;
   }

   private void loadField(String path, FieldBase field) {
      XmlElement element;
      // A path containing "/" is resolved through nested elements, for example
      // "SalesOrPurchase/Price"; a plain name is looked up only among the direct children of the
      // reply root.
      if (path.indexOf("/") >= 0) {
         element = this.responseNode.findByPath(path);
      } else {
         element = this.responseNode.findChild(path);
      }

      // A missing element leaves the field unchanged, so values from an earlier load or from
      // setters survive a reply that lacks the element.
      if (element != null) {
         // Leaf elements give their text; an element with children, such as a ParentRef, is passed
         // to the reader's getSecondaryValue, and that result becomes the field value.
         if (element.getChildCount() == 0) {
            field.setValue(element.getText());
         } else {
            field.setValue(this.xmlReader.getSecondaryValue(element));
         }
      }

   }

   private void setItemTypeFromName(String name) {
      // Reply elements carry a "Ret" suffix; for example "ItemInventoryRet" becomes
      // "ItemInventory" and then matches index 2.
      if (name.endsWith("Ret")) {
         name = StringUtil.substring(name, 0, name.length() - 3);
      }

      this.specialItemType = "";
      this.itemType = 0;

      // Only slots 1 to 12 are searched, so "*" in slot 0 can never match a reply name.
      for(int i = 1; i <= 12; ++i) {
         if (name.equals(this.itemTypeNames[i])) {
            this.itemType = i;
            break;
         }
      }

      // An unknown name such as "ItemFooRet" leaves itemType at 0 and stores "ItemFoo" as the
      // special type.
      if (this.itemType == 0) {
         this.specialItemType = name;
      }

   }

   @Override
   protected boolean isOwnElement(String name) {
      // Matches only the bare type names, not the "Ret" forms and not the "*" wildcard in slot 0.
      for(int i = 1; i <= 12; ++i) {
         if (name.equals(this.itemTypeNames[i])) {
            return true;
         }
      }

      return false;
   }

   @Override
   protected void parseXml(String xml, boolean option) throws QbException {
      // A new reader per call keeps nodes from an earlier reply out of this parse; the DOM is
      // built so that loadField can navigate it.
      this.xmlReader = new XmlEscaper();

      try {
         this.xmlReader.reset();
         this.xmlReader.setBuildDom(true);
         this.xmlReader.parse(xml);
         // Moves to the first top-level element, the item reply itself, which then becomes the
         // root for every lookup below.
         this.xmlReader.setXPath("/[1]");
         this.responseNode = this.xmlReader.currentElement;
         // The type must be set before the loads below, because itemGroupLine.load decides
         // assembly mode from getItemType.
         this.setItemTypeFromName(this.responseNode.getName());
         this.loadField("Name", this.name);
         this.loadField("FullName", this.fullName);
         this.loadField("BarCodeValue", this.barCodeValue);
         this.loadField("TimeCreated", this.timeCreated);
         this.loadField("TimeModified", this.timeModified);
         this.loadField("EditSequence", this.editSequence);
         this.loadField("ListID", this.listId);
         this.loadField("IsActive", this.active);
         this.loadField("ParentRef", this.parent);
         this.loadField("Sublevel", this.sublevel);
         this.loadField("SalesTaxCodeRef", this.salesTaxCode);
         // Several layouts fill the same field: salesDesc is loaded from SalesDesc,
         // SalesOrPurchase/Desc, SalesAndPurchase/SalesDesc, ItemDesc and
         // FixedAssetSalesInfo/SalesDesc in turn. Because absent elements are skipped, the last
         // one present in the reply is the value kept.
         this.loadField("SalesDesc", this.salesDesc);
         this.loadField("SalesPrice", this.salesPrice);
         this.loadField("IncomeAccountRef", this.incomeAccount);
         this.loadField("PurchaseDesc", this.purchaseDesc);
         this.loadField("PurchaseCost", this.purchaseCost);
         this.loadField("COGSAccountRef", this.cogsAccount);
         this.loadField("PrefVendorRef", this.prefVendor);
         this.loadField("AssetAccountRef", this.assetAccount);
         this.loadField("ReorderPoint", this.reorderPoint);
         this.loadField("QuantityOnHand", this.quantityOnHand);
         this.loadField("AverageCost", this.averageCost);
         this.loadField("QuantityOnOrder", this.quantityOnOrder);
         this.loadField("QuantityOnSalesOrder", this.quantityOnSalesOrder);
         this.loadField("SalesOrPurchase/Desc", this.salesDesc);
         this.loadField("SalesOrPurchase/Price", this.salesPrice);
         this.loadField("SalesOrPurchase/PricePercent", this.pricePercent);
         this.loadField("SalesOrPurchase/AccountRef", this.incomeAccount);
         this.loadField("SalesAndPurchase/SalesDesc", this.salesDesc);
         this.loadField("SalesAndPurchase/SalesPrice", this.salesPrice);
         this.loadField("SalesAndPurchase/IncomeAccountRef", this.incomeAccount);
         this.loadField("SalesAndPurchase/PurchaseDesc", this.purchaseDesc);
         this.loadField("SalesAndPurchase/PurchaseCost", this.purchaseCost);
         this.loadField("SalesAndPurchase/ExpenseAccountRef", this.expenseAccount);
         this.loadField("SalesAndPurchase/PrefVendorRef", this.prefVendor);
         this.loadField("ItemDesc", this.salesDesc);
         this.loadField("AccountRef", this.incomeAccount);
         this.loadField("DiscountRate", this.salesPrice);
         this.loadField("DiscountRatePercent", this.pricePercent);
         this.loadField("DepositToAccountRef", this.incomeAccount);
         this.loadField("PaymentMethodRef", this.paymentMethod);
         this.loadField("TaxRate", this.taxRate);
         this.loadField("TaxVendorRef", this.taxVendor);
         this.loadField("IsPrintItemsInGroup", this.printItemsInGroup);
         // The two list fields read from the reader directly instead of through loadField, and
         // group lines are read in assembly mode only for type 9.
         this.salesTaxRef.load(this.xmlReader);
         this.itemGroupLine.load(this.xmlReader, this.getItemType() == 9);
         this.loadField("AcquiredAs", this.acquiredAs);
         this.loadField("PurchaseDesc", this.purchaseDesc);
         this.loadField("PurchaseDate", this.purchaseDate);
         this.loadField("PurchaseCost", this.purchaseCost);
         this.loadField("VendorOrPayeeName", this.vendorOrPayeeName);
         this.loadField("AssetAccountRef", this.assetAccount);
         this.loadField("FixedAssetSalesInfo/SalesDesc", this.salesDesc);
         this.loadField("FixedAssetSalesInfo/SalesDate", this.salesDate);
         this.loadField("FixedAssetSalesInfo/Price", this.salesPrice);
         this.loadField("FixedAssetSalesInfo/SalesExpense", this.salesExpense);
         this.loadField("AssetDesc", this.assetDesc);
         this.loadField("Location", this.location);
         this.loadField("PONumber", this.poNumber);
         this.loadField("SerialNumber", this.serialNumber);
         this.loadField("WarrantyExpDate", this.warrantyExpDate);
         this.loadField("Notes", this.notes);
         this.loadField("AssetNumber", this.assetNumber);
         this.loadField("CostBasis", this.costBasis);
         this.loadField("YearEndAccumulatedDepreciation", this.yearEndAccumulatedDepreciation);
         this.loadField("YearEndBookValue", this.yearEndBookValue);
         // Runs after the individual purchase fields are loaded, so getPurchaseInfo and those
         // fields agree for the same reply.
         this.loadPurchaseInfo();
         this.loadField("PurchaseTaxCodeRef", this.purchaseTaxCode);
         this.loadField("IsTaxIncluded", this.taxIncluded);
         this.loadField("ManufacturerPartNumber", this.partNumber);
         this.loadField("UnitOfMeasureSetRef", this.unitOfMeasure);
         this.loadField("ExternalGUID", this.externalGuid);
         // Every direct child of the reply is also recorded by name and flattened value, including
         // those already loaded into typed fields, and the lists are emptied first so nothing
         // carries over from an earlier parse.
         this.extraNames = new Vector();
         this.extraValues = new Vector();
         this.customFieldNames = new Vector();
         this.customFieldValues = new Vector();
         Vector children = this.responseNode.getChildren();

         for(int i = 0; i < children.size(); ++i) {
            XmlElement child = (XmlElement)children.get(i);
            String childName = child.getName();
            String childValue;
            if (child.getChildCount() == 0) {
               childValue = child.getText();
            } else {
               childValue = this.xmlReader.getSecondaryValue(child);
            }

            this.extraNames.add(childName);
            this.extraValues.add(childValue);
            // Data extension children are also passed to parseDataExt, so custom fields are filled
            // from the same flattened value.
            if (childName.equals("DataExtRet")) {
               this.parseDataExt(childValue);
            }
         }

      } catch (QbException e) {
         // Any reader failure is reported as error 901 together with the reply XML that failed.
         throw new QuickBooksException(901, "Error in XML Parser:" + e.getMessage(), xml);
      }
   }

   /**
    * Amount fields are returned with getValueText and rate fields with getValue; each getter keeps
    * the accessor of its field class.
    */
   public String getTotalValue() {
      return this.totalValue.getValueText();
   }

   public String getQuantityOnHand() {
      return this.quantityOnHand.getValue();
   }

   public String getReorderPoint() {
      return this.reorderPoint.getValue();
   }

   public String getSalesDate() {
      return this.salesDate.getText();
   }

   public Vector getItemGroupLines() {
      return this.itemGroupLine.getEntries();
   }

   public Vector getSalesTaxRefs() {
      return this.salesTaxRef.getEntries();
   }

   public String getListId() {
      return this.listId.getText();
   }

   public String getName() {
      return this.name.getText();
   }

   /**
    * The parent and the other reference fields expose their ListID and full name separately,
    * matching the two ways a reference can be set.
    */
   public String getParentListId() {
      return this.parent.getListId();
   }

   public String getParentFullName() {
      return this.parent.getFullName();
   }

   public String getSalesTaxCodeListId() {
      return this.salesTaxCode.getListId();
   }

   public String getSalesTaxCodeFullName() {
      return this.salesTaxCode.getFullName();
   }

   public String getSalesDesc() {
      return this.salesDesc.getText();
   }

   public String getSalesPrice() {
      return this.salesPrice.getValueText();
   }

   public String getPricePercent() {
      return this.pricePercent.getValue();
   }

   public String getIncomeAccountListId() {
      return this.incomeAccount.getListId();
   }

   public String getIncomeAccountFullName() {
      return this.incomeAccount.getFullName();
   }

   /**
    * Returns the holder itself, so changes to it show up in the next request build through
    * applyPurchaseInfo.
    */
   public PurchaseInfo getPurchaseInfo() {
      return this.purchaseInfo;
   }

   /**
    * These three read the barCode field, which is what requests write; a value read from a reply
    * lands in barCodeValue, exposed by getBarCodeValueText.
    */
   public String getBarCodeValue() {
      return this.barCode.getBarCodeValue();
   }

   public boolean isBarCodeAssignEvenIfUsed() {
      return this.barCode.isAssignEvenIfUsed();
   }

   public boolean isBarCodeAllowOverride() {
      return this.barCode.isAllowOverride();
   }

   public String getBarCodeValueText() {
      return this.barCodeValue.getText();
   }

   public void setTotalValue(String value) throws QbException {
      this.totalValue.parseAmount(value);
   }

   public void setQuantityOnHand(String value) throws QbException {
      this.quantityOnHand.setNumericValue(value);
   }

   public void setReorderPoint(String value) throws QbException {
      this.reorderPoint.setNumericValue(value);
   }

   public void setSalesDate(String value) throws QbException {
      this.salesDate.setText(value);
   }

   public void setName(String value) throws QbException {
      this.name.setText(value);
   }

   public void setParentListId(String value) throws QbException {
      this.parent.setListId(value);
   }

   public void setParentFullName(String value) throws QbException {
      this.parent.setFullName(value);
   }

   public void setSalesTaxCodeListId(String value) throws QbException {
      this.salesTaxCode.setListId(value);
   }

   public void setSalesTaxCodeFullName(String value) throws QbException {
      this.salesTaxCode.setFullName(value);
   }

   public void setSalesDesc(String value) throws QbException {
      this.salesDesc.setText(value);
   }

   /**
    * Setting a price empties the percentage so that only one of the two is written.
    */
   public void setSalesPrice(String value) throws QbException {
      this.salesPrice.parseAmount(value);
      this.pricePercent.assign("");
   }

   /**
    * Setting a percentage empties the price through setRawValue, the reverse of setSalesPrice.
    */
   public void setPricePercent(String value) throws QbException {
      this.pricePercent.setNumericValue(value);
      this.salesPrice.setRawValue("");
   }

   public void setIncomeAccountListId(String value) throws QbException {
      this.incomeAccount.setListId(value);
   }

   public void setIncomeAccountFullName(String value) throws QbException {
      this.incomeAccount.setFullName(value);
   }

   /**
    * The holder is kept as given, not copied, and takes effect at the next request build; a later
    * parse replaces it.
    */
   public void setPurchaseInfo(PurchaseInfo purchaseInfo) throws QbException {
      this.purchaseInfo = purchaseInfo;
   }

   public void setBarCodeValue(String value) throws QbException {
      this.barCode.setBarCodeValue(value);
   }

   public void setBarCodeAssignEvenIfUsed(boolean value) throws QbException {
      this.barCode.setAssignEvenIfUsed(value);
   }

   public void setBarCodeAllowOverride(boolean value) throws QbException {
      this.barCode.setAllowOverride(value);
   }

   public void setBarCodeValueText(String value) throws QbException {
      this.barCodeValue.setText(value);
   }

   @Override
   protected String getOrSetProperty(FieldRequest path) throws QbException {
      // Getting ItemType returns the name at slot itemType, so an unset type reads as "*".
      if (path.isProperty("ItemType")) {
         if (path.isGet()) {
            return this.itemTypeNames[this.itemType];
         } else {
            // Setting searches all 13 slots, so "*" resets the type to 0. A name that matches
            // nothing leaves itemType unchanged, and neither path clears specialItemType or
            // changes the group lines' assembly mode.
            for(int i = 0; i <= 12; ++i) {
               if (this.itemTypeNames[i].equals(path.getValue())) {
                  this.itemType = i;
               }
            }

            return "";
         }
      } else if (path.isProperty("SpecialItemType") && path.isGet()) {
         return this.specialItemType;
      } else if (path.getPropertyName().toLowerCase().startsWith("appendafter")) {
         throw new QbException(202, "AppendAfter is not supported by the Item component.");
      } else if (path.isProperty("AssetAcquiredAs")) {
         if (path.isGet()) {
            return this.acquiredAs.getValueString();
         } else {
            this.acquiredAs.setValue(path.getValue());
            return "";
         }
      } else if (path.isProperty("VendorOrPayeeName")) {
         if (path.isGet()) {
            return this.vendorOrPayeeName.getText();
         } else {
            this.vendorOrPayeeName.setText(path.getValue());
            return "";
         }
      } else if (path.isProperty("SalesExpense")) {
         if (path.isGet()) {
            return this.salesExpense.getValueText();
         } else {
            this.salesExpense.parseAmount(path.getValue());
            return "";
         }
      } else if (path.isProperty("AssetDescription")) {
         if (path.isGet()) {
            return this.assetDesc.getText();
         } else {
            this.assetDesc.setText(path.getValue());
            return "";
         }
      } else if (path.isProperty("AssetLocation")) {
         if (path.isGet()) {
            return this.location.getText();
         } else {
            this.location.setText(path.getValue());
            return "";
         }
      } else if (path.isProperty("AssetPONumber")) {
         if (path.isGet()) {
            return this.poNumber.getText();
         } else {
            this.poNumber.setText(path.getValue());
            return "";
         }
      } else if (path.isProperty("AssetSerialNumber")) {
         if (path.isGet()) {
            return this.serialNumber.getText();
         } else {
            this.serialNumber.setText(path.getValue());
            return "";
         }
      } else if (path.isProperty("AssetWarrantyExpires")) {
         if (path.isGet()) {
            return this.warrantyExpDate.getText();
         } else {
            this.warrantyExpDate.setText(path.getValue());
            return "";
         }
      } else if (path.isProperty("AssetNotes")) {
         if (path.isGet()) {
            return this.notes.getText();
         } else {
            this.notes.setText(path.getValue());
            return "";
         }
      } else if (path.isProperty("AssetNumber")) {
         if (path.isGet()) {
            return this.assetNumber.getText();
         } else {
            this.assetNumber.setText(path.getValue());
            return "";
         }
      } else if (path.isProperty("AssetCostBasis")) {
         if (path.isGet()) {
            return this.costBasis.getValueText();
         } else {
            this.costBasis.parseAmount(path.getValue());
            return "";
         }
      } else if (path.isProperty("AssetDepreciation")) {
         if (path.isGet()) {
            return this.yearEndAccumulatedDepreciation.getValueText();
         } else {
            this.yearEndAccumulatedDepreciation.parseAmount(path.getValue());
            return "";
         }
      } else if (path.isProperty("AssetBookValue")) {
         if (path.isGet()) {
            return this.yearEndBookValue.getValueText();
         } else {
            this.yearEndBookValue.parseAmount(path.getValue());
            return "";
         }
      } else {
         // A get of UnitOfMeasureName returns the unit set's full name. A set stores the name and
         // then continues through the checks below, where no other name matches, so it finally
         // reaches the base class with the same request.
         if (path.isProperty("UnitOfMeasureName")) {
            if (path.isGet()) {
               return this.unitOfMeasure.getFullName();
            }

            this.unitOfMeasure.setFullName(path.getValue());
         }

         if (path.isProperty("UnitOfMeasureId")) {
            if (path.isGet()) {
               return this.unitOfMeasure.getListId();
            } else {
               this.unitOfMeasure.setListId(path.getValue());
               return "";
            }
         } else if (path.isProperty("BarCode.BarCodeValue")) {
            if (path.isGet()) {
               return this.getBarCodeValue();
            } else {
               this.setBarCodeValue(path.getValue());
               return "";
            }
         } else if (path.isProperty("BarCode.AssignEvenIfUsed")) {
            if (path.isGet()) {
               return "" + this.isBarCodeAssignEvenIfUsed();
            } else {
               this.setBarCodeAssignEvenIfUsed(path.getBooleanValue());
               return "";
            }
         } else if (path.isProperty("BarCode.AllowOverride")) {
            if (path.isGet()) {
               return "" + this.isBarCodeAllowOverride();
            } else {
               this.setBarCodeAllowOverride(path.getBooleanValue());
               return "";
            }
         } else if (path.isProperty("BarCodeValue")) {
            if (path.isGet()) {
               return this.getBarCodeValueText();
            } else {
               this.setBarCodeValueText(path.getValue());
               return "";
            }
         } else {
            // Anything not handled here, including the base-class properties, is resolved by the
            // base class.
            return super.getOrSetProperty(path);
         }
      }
   }

   // Members as ItemAdapter names them. SyncMode is the request mode (0 online: requests are sent,
   // 1 offline: only built); StatusMessage is the text of the last status the component reported;
   // RequestId is the id of the request message set.

   /** Raised by the owner while it applies default values. */
   public boolean initializing = false;
   /**
    * Nothing in this class sets the flag; it changes only through setDirty.
    */
   private boolean dirty = false;
   /**
    * Starts empty and is replaced by each status message; a null message is stored as "".
    */
   private String statusMessage = "";

   /** Marks the item as changed or not since it was last sent or read. */
   public void setDirty(boolean value) { this.dirty = value; }
   public boolean isDirty() { return this.dirty; }

   /**
    * Fixed asset notes and asset number are set as plain text on their fields.
    */
   public void setNotes(String value) throws QbException { this.notes.setText(value); }
   public void setAssetNumber(String value) throws QbException { this.assetNumber.setText(value); }
   /**
    * EditSequence and ListID identify the record for mode 1 requests, which write both first in
    * the body.
    */
   public void setEditSequence(String value) throws QbException { this.editSequence.setText(value); }
   public void setListId(String value) throws QbException { this.listId.setText(value); }
   /**
    * The label and the item name are the same field.
    */
   public void setLabel(String value) throws QbException { setName(value); }
   /** Purchase tax code of the item (by full name), sent with the purchase side of the item. */
   public void setPurchaseTaxCodeValue(String value) throws QbException { this.purchaseTaxCode.setFullName(value); }
   /** Expense account of the item as last read or set (full name). */
   public String getPurchaseAccountRef() { return this.expenseAccount.getFullName(); }
   /** Cost basis of a fixed asset. */
   public String getAssetValue() { return this.costBasis.getValueText(); }
   /** Vendor or payee of a fixed asset. */
   public String getVendorValue() { return this.vendorOrPayeeName.getText(); }
   /**
    * Exposes the base class request mode under the name SyncMode, with no extra checks.
    */
   public int getSyncMode() { return getRequestMode(); }
   public void setSyncMode(int value) { setRequestMode(value); }
   public String getStatusMessage() { return this.statusMessage; }
   public String getRequestId() { return getMessageSetId(); }

   @Override
   public void onStatusMessage(int code, String message) {
      // The text is recorded before the base class sees the message, so getStatusMessage already
      // returns it during any handling the base class triggers.
      this.statusMessage = message == null ? "" : message;
      super.onStatusMessage(code, message);
   }

   /** Reads an item from its reply element (ItemServiceRet...). */
   public void parseXml(String xml) throws QbException { parseXml(xml, false); }

   /** Reads the item again by its ListID. */
   public void syncItem() throws QbException { getById(getListId()); }

   /** Reads the item with that ListID and returns its reply XML. */
   public String lookupXml(String id) throws QbException {
      // The reply XML is read after getById returns, so it belongs to this lookup.
      getById(id);
      return getResponseXml();
   }

   /** Fields and settings by name: a read ("Name"), a write, or a "Name=value" setting. */
   public String getField(String name) throws QbException { return config(name); }
   /**
    * Both name and value go into one "name=value" setting string for config; for example
    * setField("Name", "Widget") passes "Name=Widget".
    */
   public void setField(String name, String value) throws QbException { config(name + "=" + value); }
   public void applyField(String setting) throws QbException { config(setting); }
   /** A custom field (data extension) of the item by name. */
   public String findField(String name) throws QbException { return getCustomField(name); }
}
