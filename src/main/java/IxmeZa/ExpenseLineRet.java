/*
 * Expense line element whose onInit builds nine typed fields and registers them in a fixed order,
 * with setters and getters delegating to those fields. The sales tax code is kept in two fields,
 * salesTaxCode and taxCode, which carry different include filters. Setters write both fields, and
 * getters read salesTaxCode first, falling back to taxCode when it is empty.
 */
package IxmeZa;

public class ExpenseLineRet
  extends Element
  implements Cloneable
{
  boolean dirty = false;
  OtherField memo;
  ListReference account;
  ListReference customer;
  ListReference classRef;
  ListReference salesTaxCode;
  ListReference taxCode;
  DollarAmount amount;
  EnumField billableStatus;
  OtherField idField;
  
  public ExpenseLineRet()
  {
    super.initialize("ExpenseLine", 1, 1, 2);
  }
  
  public ExpenseLineRet(String value)
  {
    super.initialize("ExpenseLine", 1, 1, 2);
    setValue(value);
  }
  
  public ExpenseLineRet(Object owner, String namespace, String name, int kind, int minOccurs, int maxOccurs)
  {
    super(owner, namespace, name, kind, minOccurs, maxOccurs);
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
  
  @Override
  public String getElementName()
  {
    return "ExpenseLineRet";
  }
  
  @Override
  protected void onInit()
  {
    // idField is the only field built with kind 2 and occurrence bounds 0, 0; all others use 1, 1,
    // 2.
    idField = new OtherField(null, "", "LineId", "TxnLineID", 2, 0, 0);
    account = new ListReference(null, "", "Account", "AccountRef", 1, 1, 2);
    amount = new DollarAmount(null, "", "Amount", "Amount", 1, 1, 2);
    memo = new OtherField(null, "", "Memo", "Memo", 1, 1, 2);
    customer = new ListReference(null, "", "Customer", "CustomerRef", 1, 1, 2);
    classRef = new ListReference(null, "", "Class", "ClassRef", 1, 1, 2);
    salesTaxCode = new ListReference(null, "", "SalesTaxCode", "SalesTaxCodeRef", 1, 1, 2);
    billableStatus = new EnumField(null, 0, "BillableStatus", "BillableStatus", 1, 1, 2, 3);
    taxCode = new ListReference(null, "", "TaxCode", "TaxCodeRef", 1, 1, 2);
    
    // taxCode gets both an include and an exclude filter, the others one include filter each.
    billableStatus.setIncludeFilter("2.0");
    taxCode.setIncludeFilter("CA2.0");
    taxCode.setExcludeFilter("CA5.0");
    salesTaxCode.setIncludeFilter("6.0");
    
    // billableStatus starts marked as not present.
    billableStatus.setPresent(false);
    
    // Codes 1 to 3 map to the three status names; setBillableStatus and getBillableStatus work in
    // these codes.
    billableStatus.setValueAt("Billable", 1);
    billableStatus.setValueAt("NotBillable", 2);
    billableStatus.setValueAt("HasBeenBilled", 3);
    
    // The array size 9 matches the nine fields stored below; adding a field without enlarging the
    // array makes the next store throw ArrayIndexOutOfBoundsException.
    fields = new FieldBase[9];
    fieldCount = 0;
    fields[(fieldCount++)] = idField;
    fields[(fieldCount++)] = account;
    fields[(fieldCount++)] = amount;
    fields[(fieldCount++)] = memo;
    fields[(fieldCount++)] = customer;
    fields[(fieldCount++)] = classRef;
    fields[(fieldCount++)] = salesTaxCode;
    fields[(fieldCount++)] = billableStatus;
    fields[(fieldCount++)] = taxCode;
  }
  
  /** Expense lines are written as ExpenseLineAdd / ExpenseLineMod. */
  @Override
  boolean hasAddModTags()
  {
    return true;
  }

  public void setAccountListId(String value)
    throws ValidationException
  {
    account.setListId(value);
  }
  
  public void setAccountFullName(String value)
    throws ValidationException
  {
    account.setFullName(value);
  }
  
  public void setAmount(String value)
    throws ValidationException
  {
    // The text is parsed by the amount field, and getAmount returns it back as text.
    amount.parseAmount(value);
  }
  
  public void setMemo(String value)
    throws ValidationException
  {
    memo.setText(value);
  }
  
  public void setCustomerListId(String value)
    throws ValidationException
  {
    customer.setListId(value);
  }
  
  public void setCustomerFullName(String value)
    throws ValidationException
  {
    customer.setFullName(value);
  }
  
  public void setClassListId(String value)
    throws ValidationException
  {
    classRef.setListId(value);
  }
  
  public void setClassFullName(String value)
    throws ValidationException
  {
    classRef.setFullName(value);
  }
  
  public void setSalesTaxCodeListId(String value)
    throws ValidationException
  {
    // Both tax code fields get the value, so either getter source holds it.
    salesTaxCode.setListId(value);
    taxCode.setListId(value);
  }
  
  public void setSalesTaxCodeFullName(String value)
    throws ValidationException
  {
    salesTaxCode.setFullName(value);
    taxCode.setFullName(value);
  }
  
  public void setBillableStatus(int status)
    throws ValidationException
  {
    billableStatus.setCode(status);
  }
  
  public String getAccountListId()
  {
    return account.getListId();
  }
  
  public String getAccountFullName()
  {
    return account.getFullName();
  }
  
  public String getAmount()
  {
    return amount.getAmount();
  }
  
  public String getMemo()
  {
    return memo.getText();
  }
  
  public String getCustomerListId()
  {
    return customer.getListId();
  }
  
  public String getCustomerFullName()
  {
    return customer.getFullName();
  }
  
  public String getClassListId()
  {
    return classRef.getListId();
  }
  
  public String getClassFullName()
  {
    return classRef.getFullName();
  }
  
  public int getBillableStatus()
  {
    return billableStatus.getCode();
  }
  
  public String getSalesTaxCodeListId()
  {
    // For example, with salesTaxCode empty and taxCode holding an id, the taxCode id is returned.
    return salesTaxCode.getListId().length() > 0 ? salesTaxCode.getListId() : taxCode.getListId();
  }
  
  public String getSalesTaxCodeFullName()
  {
    return salesTaxCode.getFullName().length() > 0 ? salesTaxCode.getFullName() : taxCode.getFullName();
  }
}
