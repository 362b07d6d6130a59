package IxmeZa;

/**
 * Purchase side of an item (cost, description, date, preferred vendor, expense, cost-of-goods
 * and asset accounts). ItemComponent copies it into its own fields before building a request
 * and fills a new one from each reply. The getters return the text those fields take: plain
 * text for cost, description and date, the reference XML for the accounts and the vendor.
 */
public class PurchaseInfo
{
    AmountDataField purchaseCost = new AmountDataField(null, "", "PurchaseCost", "PurchaseCost", 1, 1, 2);
    SimpleField purchaseDesc = new SimpleField(null, "", "PurchaseDesc", "PurchaseDesc", 1, 1, 2);
    DateField purchaseDate = new DateField(null, "", "PurchaseDate", "PurchaseDate", 1, 1, 2);
    RefDataField preferredVendor = new RefDataField(null, "", "PreferredVendor", "PrefVendorRef", 1, 1, 2);
    RefDataField expenseAccount = new RefDataField(null, "", "ExpenseAccount", "ExpenseAccountRef", 1, 1, 2);
    RefDataField cogsAccount = new RefDataField(null, "", "COGSAccount", "COGSAccountRef", 1, 1, 2);
    RefDataField assetAccount = new RefDataField(null, "", "AssetAccount", "AssetAccountRef", 1, 1, 2);

    public PurchaseInfo()
    {
    }

    public String getPurchaseCost() { return purchaseCost.getValueText(); }
    public String getPurchaseDesc() { return purchaseDesc.getValue(); }
    public String getPurchaseDate() { return purchaseDate.getValue(); }
    public String getPreferredVendor() { return preferredVendor.getValueString(); }
    public String getExpenseAccount() { return expenseAccount.getValueString(); }
    public String getCogsAccount() { return cogsAccount.getValueString(); }
    public String getAssetAccount() { return assetAccount.getValueString(); }

    public void setPurchaseCost(String value) throws ValidationException { purchaseCost.parseAmount(value); }
    public void setPurchaseDesc(String value) throws ValidationException { purchaseDesc.setContext(value); }
    public void setPurchaseDate(String value) throws ValidationException { purchaseDate.setContext(value); }
    /** The references are set by full name. */
    public void setPreferredVendor(String fullName) throws ValidationException { preferredVendor.setFullName(fullName); }
    public void setExpenseAccount(String fullName) throws ValidationException { expenseAccount.setFullName(fullName); }
    public void setCogsAccount(String fullName) throws ValidationException { cogsAccount.setFullName(fullName); }
    public void setAssetAccount(String fullName) throws ValidationException { assetAccount.setFullName(fullName); }

    /** The preferred vendor under the name ItemAdapter uses. */
    public String getPrefVendor() { return getPreferredVendor(); }
    public void setPrefVendor(String fullName) throws ValidationException { setPreferredVendor(fullName); }

    // Purchase tax values (UK / CA editions) kept with the purchase details for the caller; the
    // component sends its own purchase tax code (ItemComponent.setPurchaseTaxCodeValue).
    private String purchaseTaxCodeRef = "";
    private String purchaseTaxCode = "";
    private String purchaseTaxRate = "";
    private String purchaseLimit = "";
    private String purchaseNotes = "";

    public String getPurchaseTaxCodeRef() { return purchaseTaxCodeRef; }
    public void setPurchaseTaxCodeRef(String value) { purchaseTaxCodeRef = value == null ? "" : value; }
    public String getPurchaseTaxCode() { return purchaseTaxCode; }
    public void setPurchaseTaxCode(String value) { purchaseTaxCode = value == null ? "" : value; }
    public String getPurchaseTaxRate() { return purchaseTaxRate; }
    public void setPurchaseTaxRate(String value) { purchaseTaxRate = value == null ? "" : value; }
    public String getPurchaseLimit() { return purchaseLimit; }
    public void setPurchaseLimit(String value) { purchaseLimit = value == null ? "" : value; }
    public String getPurchaseNotes() { return purchaseNotes; }
    public void setPurchaseNotes(String value) { purchaseNotes = value == null ? "" : value; }
}
