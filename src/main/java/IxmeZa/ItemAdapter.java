/*
 * Wraps one ItemComponent and exposes its item record as flat getters and setters: plain fields,
 * two indexed lists (item group lines and sales tax refs), and purchase details reached through
 * the component's PurchaseInfo. Every method that can raise ValidationException catches it and
 * rethrows it inside RuntimeWrapper, so no public method here declares a checked
 * exception. Item type and sync mode are stored as small int codes, and the name methods convert
 * each code to an upper-case word and back, ignoring case on input. The constructor hands the
 * adapter itself to ItemComponent and writes defaults while the component's initializing flag is
 * set. The handleX methods at the end forward events to an optional ItemEventHandler that can be
 * swapped at any time.
 */
package IxmeZa;

public class ItemAdapter implements QbSessionContext
{
    /**
     * Holds all item state, and every accessor below reads and writes through it. It is assigned
     * once in the constructor and never replaced in this class, and only dispose checks it for
     * null before use.
     */
    private ItemComponent component = null;
    /**
     * Receives the handleX callbacks. Null is allowed and turns each callback into a no-op.
     */
    private ItemEventHandler handler = null;
    
    /**
     * Codes 0 to 12 are the only values getItemTypeName can name and setItemTypeFromName can
     * produce; any other int stored through setItemType makes getItemTypeName throw.
     */
    public static final int ITEM_TYPE_UNKNOWN = 0;
    public static final int ITEM_TYPE_SERVICE = 1;
    public static final int ITEM_TYPE_INVENTORY = 2;
    public static final int ITEM_TYPE_NON_INVENTORY = 3;
    public static final int ITEM_TYPE_PAYMENT = 4;
    public static final int ITEM_TYPE_DISCOUNT = 5;
    public static final int ITEM_TYPE_SALES_TAX = 6;
    public static final int ITEM_TYPE_SUBTOTAL = 7;
    public static final int ITEM_TYPE_OTHER_CHARGE = 8;
    public static final int ITEM_TYPE_INVENTORY_ASSEMBLY = 9;
    public static final int ITEM_TYPE_GROUP = 10;
    public static final int ITEM_TYPE_SALES_TAX_GROUP = 11;
    public static final int ITEM_TYPE_FIXED_ASSET = 12;
    
    /**
     * 
     * Indicate Sync Mode is Online or Offline
     */
    public static final int SYNC_ONLINE = 0;
    /**
     * getSyncModeName and setSyncModeName recognise only these two codes, spelled as the words
     * ONLINE and OFFLINE without the SYNC_ prefix.
     */
    public static final int SYNC_OFFLINE = 1;
    
    /**
     * Builds an adapter with no handler, so every event is dropped until setHandler supplies one.
     */
    public ItemAdapter()
    {
        this(null);
    }
    
    public ItemAdapter(ItemEventHandler handler)
    {
        // The handler is stored before the component is built, so it is already in place for any
        // callback made while the component is created or the defaults below are written.
        this.handler = handler;

        try
        {
            // The adapter passes itself as both constructor arguments, so the component is tied to
            // this adapter for its whole life.
            component = new ItemComponent(this, this);
            // initializing stays true while the defaults below are written and is cleared only
            // after the try block.
            component.initializing = true;
            component.setDirty(false);
            component.setIncomeAccountFullName("");
            component.setIncomeAccountListId("");
            component.setSalesDate("");
            component.setSalesDesc("");
            // Quantity on hand, reorder point and total value default to the text "0", while the
            // other string fields default to an empty string.
            component.setQuantityOnHand("0");
            component.setReorderPoint("0");
            component.setTotalValue("0");
            component.setName("");
            // 0 is ITEM_TYPE_UNKNOWN, so a fresh adapter's getItemTypeName returns UNKNOWN.
            component.setItemType(0);
            component.setParentFullName("");
            component.setParentListId("");
            component.setSalesPrice("");
            component.setPricePercent("");
            component.setNotes("");
            // 0 is SYNC_ONLINE, so a fresh adapter's getSyncModeName returns ONLINE.
            component.setSyncMode(0);
            component.setSalesTaxCodeFullName("");
            component.setSalesTaxCodeListId("");
        }
        catch (ValidationException ex)
        {
        }
        // Placed after the try so the flag is cleared even when a default setter threw. In that
        // case the defaults after the failing one are not written, and the empty catch drops the
        // exception without telling the caller.
        component.initializing = false;
    }
    
    public void setHandler(ItemEventHandler handler)
    {
        // Can be called at any time, including with null. Only callbacks made after the call go to
        // the new handler.
        this.handler = handler;
    }
    
    //****************************************
    // Methods
    /**
     * 
     * Get the full name of incomeaccount
     * 
     * @return
     * 
     * the full name of income account
     */
    public String getIncomeAccountFullName()
    {
        // Getters pass the component's value straight through and catch nothing. Only the setters
        // and actions add the exception wrapping.
        return component.getIncomeAccountFullName();
    }
    
    /**
     * 
     * Set the Fullname of incomeaccount
     * 
     * @param IncomeAccountFullName
     * 
     * a new value of Income Account Full Name
     */
    public void setIncomeAccountFullName(String IncomeAccountFullName)
    {
        try
        {
            // A ValidationException from the component is rethrown inside
            // RuntimeWrapper, which this method does not declare. Every setter and
            // action below follows the same pattern, so a caller catches
            // RuntimeWrapper to see a rejected value.
            component.setIncomeAccountFullName(IncomeAccountFullName);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the listid of the income account
     * 
     * @return
     * 
     * income account list id
     */
    public String getIncomeAccountListId()
    {
        return component.getIncomeAccountListId();
    }
    
    /**
     * 
     * Set the listid of incomeaccount
     * 
     * @param IncomeAccountListId
     * 
     * a new value of Income AccountList ID
     */
    public void setIncomeAccountListId(String IncomeAccountListId)
    {
        try
        {
            component.setIncomeAccountListId(IncomeAccountListId);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the sales date
     * 
     * @return
     * 
     * sales date
     */
    public String getSalesDate()
    {
        return component.getSalesDate();
    }
    
    /**
     * 
     * Set the sales date
     * 
     * @param SalesDate
     * 
     * a new value of Sales Date
     */
    public void setSalesDate(String SalesDate)
    {
        try
        {
            component.setSalesDate(SalesDate);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the sales description
     * 
     * @return
     * 
     * sales description
     */
    public String getSalesDesc()
    {
        return component.getSalesDesc();
    }
    
    /**
     * 
     * Set the sales description
     * 
     * @param SalesDesc
     * 
     * a new value of Sales Description
     */
    public void setSalesDesc(String SalesDesc)
    {
        try
        {
            component.setSalesDesc(SalesDesc);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get Quantity on Hand
     * 
     * @return
     * 
     * Quantity on hand
     */
    public String getQuantityOnHand()
    {
        // Quantities and amounts are kept as strings here and are passed through without being
        // parsed or range-checked.
        return component.getQuantityOnHand();
    }
    
    /**
     * 
     * Set Quantity on Hand
     * 
     * @param QuantityOnHand
     * 
     * a value of Quantity on hand
     */
    public void setQuantityOnHand(String QuantityOnHand)
    {
        try
        {
            component.setQuantityOnHand(QuantityOnHand);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the reorder point of the item
     * 
     * @return
     * 
     * reorder point
     */
    public String getReorderPoint()
    {
        return component.getReorderPoint();
    }
    
    /**
     * 
     * Set the reorder point of the item
     * 
     * @param ReorderPoint
     * 
     * a new of value of the reorder point
     */
    public void setReorderPoint(String ReorderPoint)
    {
        try
        {
            component.setReorderPoint(ReorderPoint);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the total value
     * 
     * @return
     * 
     * total value
     */
    public String getTotalValue()
    {
        return component.getTotalValue();
    }
    
    /**
     * 
     * Set the total value
     * 
     * @param TotalValue
     * 
     * a new value of total value
     */
    public void setTotalValue(String TotalValue)
    {
        try
        {
            component.setTotalValue(TotalValue);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the name of the item
     * 
     * @return
     * 
     * name of the item
     */
    public String getName()
    {
        return component.getName();
    }
    
    /**
     * 
     * Set the name of the item
     * 
     * @param Name
     * 
     * a new value of the name of the item
     */
    public void setName(String Name)
    {
        try
        {
            component.setName(Name);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the item type
     * 
     * @return
     * 
     * one of the ITEM_TYPE_ values
     */
    public int getItemType()
    {
        return component.getItemType();
    }
    
    /**
     * 
     * Get enumeration name of the item type
     * 
     * @return
     * 
     * ITEM_TYPE_UNKNOWN ITEM_TYPE_SERVICE ITEM_TYPE_INVENTORY
     * ITEM_TYPE_NON_INVENTORY ITEM_TYPE_PAYMENT ITEM_TYPE_DISCOUNT
     * ITEM_TYPE_SALES_TAX ITEM_TYPE_SUBTOTAL ITEM_TYPE_OTHER_CHARGE
     * ITEM_TYPE_INVENTORY_ASSEMBLY ITEM_TYPE_GROUP ITEM_TYPE_SALES_TAX_GROUP
     * ITEM_TYPE_FIXED_ASSET
     */
    public String getItemTypeName()
    {
        try
        {
            // The code is read through getItemType and mapped to the constant's name without the
            // ITEM_TYPE_ prefix. For example, 9 gives INVENTORY_ASSEMBLY and 0 gives UNKNOWN.
            int itemType = getItemType();
            
            switch (itemType)
            {
                // The case labels use the class constants, so changing a constant's number changes
                // this mapping with it.
                case ItemAdapter.ITEM_TYPE_UNKNOWN:
                    return "UNKNOWN";
                case ItemAdapter.ITEM_TYPE_SERVICE:
                    return "SERVICE";
                case ItemAdapter.ITEM_TYPE_INVENTORY:
                    return "INVENTORY";
                case ItemAdapter.ITEM_TYPE_NON_INVENTORY:
                    return "NON_INVENTORY";
                case ItemAdapter.ITEM_TYPE_PAYMENT:
                    return "PAYMENT";
                case ItemAdapter.ITEM_TYPE_DISCOUNT:
                    return "DISCOUNT";
                case ItemAdapter.ITEM_TYPE_SALES_TAX:
                    return "SALES_TAX";
                case ItemAdapter.ITEM_TYPE_SUBTOTAL:
                    return "SUBTOTAL";
                case ItemAdapter.ITEM_TYPE_OTHER_CHARGE:
                    return "OTHER_CHARGE";
                case ItemAdapter.ITEM_TYPE_INVENTORY_ASSEMBLY:
                    return "INVENTORY_ASSEMBLY";
                case ItemAdapter.ITEM_TYPE_GROUP:
                    return "GROUP";
                case ItemAdapter.ITEM_TYPE_SALES_TAX_GROUP:
                    return "SALES_TAX_GROUP";
                case ItemAdapter.ITEM_TYPE_FIXED_ASSET:
                    return "FIXED_ASSET";
                default:
                    // Any other stored code, such as 13, raises ValidationException with the
                    // message "The Enum value '13' is invalid.", which the catch below rewraps.
                    throw new ValidationException("The Enum value '" + itemType + "' is invalid.");
            }
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Set the item type
     * 
     * @param ItemType
     * 
     * one of the ITEM_TYPE_ values
     */
    public void setItemType(int ItemType)
    {
        try
        {
            // The int goes to the component unchanged. If a value outside 0 to 12 gets through the
            // component's checks, getItemTypeName will later fail on it.
            component.setItemType(ItemType);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Set the item type by using enumeration name ITEM_TYPE_UNKNOWN
     * ITEM_TYPE_SERVICE ITEM_TYPE_INVENTORY ITEM_TYPE_NON_INVENTORY
     * ITEM_TYPE_PAYMENT ITEM_TYPE_DISCOUNT ITEM_TYPE_SALES_TAX
     * ITEM_TYPE_SUBTOTAL ITEM_TYPE_OTHER_CHARGE ITEM_TYPE_INVENTORY_ASSEMBLY
     * ITEM_TYPE_GROUP ITEM_TYPE_SALES_TAX_GROUP ITEM_TYPE_FIXED_ASSET
     * 
     * @param itemType
     * 
     * the string name of the enumeration
     */
    public void setItemTypeFromName(String itemType)
    {
        try
        {
            // Null is rejected here, before any equalsIgnoreCase call is made on it.
            if (itemType == null)
            {
                throw new ValidationException("The Enum string value can't be null.");
            }
            
            // Matching ignores case and expects the bare word, which is the same text
            // getItemTypeName returns. "service" sets 1, but "ITEM_TYPE_SERVICE" matches no branch
            // and falls through to the error branch.
            if (itemType.equalsIgnoreCase("UNKNOWN"))
            {
                // Each match goes through setItemType, so the component applies the same
                // validation as a direct int call.
                setItemType(ItemAdapter.ITEM_TYPE_UNKNOWN);
            }
            else if (itemType.equalsIgnoreCase("SERVICE"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_SERVICE);
            }
            else if (itemType.equalsIgnoreCase("INVENTORY"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_INVENTORY);
            }
            else if (itemType.equalsIgnoreCase("NON_INVENTORY"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_NON_INVENTORY);
            }
            else if (itemType.equalsIgnoreCase("PAYMENT"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_PAYMENT);
            }
            else if (itemType.equalsIgnoreCase("DISCOUNT"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_DISCOUNT);
            }
            else if (itemType.equalsIgnoreCase("SALES_TAX"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_SALES_TAX);
            }
            else if (itemType.equalsIgnoreCase("SUBTOTAL"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_SUBTOTAL);
            }
            else if (itemType.equalsIgnoreCase("OTHER_CHARGE"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_OTHER_CHARGE);
            }
            else if (itemType.equalsIgnoreCase("INVENTORY_ASSEMBLY"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_INVENTORY_ASSEMBLY);
            }
            else if (itemType.equalsIgnoreCase("GROUP"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_GROUP);
            }
            else if (itemType.equalsIgnoreCase("SALES_TAX_GROUP"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_SALES_TAX_GROUP);
            }
            else if (itemType.equalsIgnoreCase("FIXED_ASSET"))
            {
                setItemType(ItemAdapter.ITEM_TYPE_FIXED_ASSET);
            }
            else
            {
                // Any unmatched word ends here, including an empty string.
                throw new ValidationException("The Enum string value '" + itemType + "' is invalid.");
            }
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Remove item group line
     * 
     * @param index
     * 
     * the index to remove
     */
    public void removeItemGroupLine(int index)
    {
        // The index must lie in 0 to getItemGroupLineCount() - 1.
        component.getItemGroupLines().removeElementAt(index);
    }
    
    /**
     * 
     * Clear item group lines
     */
    public void clearItemGroupLines()
    {
        // After clearing, the count is 0, so every indexed group line accessor needs a new
        // addItemGroupLine before it can be used.
        component.getItemGroupLines().clear();
    }
    
    /**
     * 
     * Add an item group line
     */
    public void addItemGroupLine()
    {
        // Appends one empty ItemGroupLine at the end. If the count was 2 before the call, the new
        // line's index is 2, which is the index to pass to setItemListId, setItemFullName and
        // setQuantity.
        component.getItemGroupLines().add(new ItemGroupLine());
    }
    
    /**
     * 
     * Get the item group line count
     * 
     * @return
     * 
     * the item count value
     */
    public int getItemGroupLineCount()
    {
        // This count is the exclusive upper bound for every indexed group line method.
        return component.getItemGroupLines().size();
    }
    
    /**
     * 
     * Get list id
     * 
     * @param index
     * 
     * identifies item
     * 
     * @return list id
     */
    public String getItemListId(int index)
    {
        // Each element is cast to ItemGroupLine, so these accessors work only while the list holds
        // ItemGroupLine objects.
        return ((ItemGroupLine) component.getItemGroupLines().elementAt(index)).getListId();
    }
    
    /**
     * 
     * Set list id
     * 
     * @param index
     * 
     * identifies item
     * 
     * @param listId
     * 
     * the list id of the item
     */
    public void setItemListId(int index, String listId)
    {
        // Only the ValidationException raised by the line's own setter is wrapped. The lookup by
        // index is not checked here.
        try
        {
            ((ItemGroupLine) component.getItemGroupLines().elementAt(index)).setListId(listId);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the item full name
     * 
     * @param index
     * 
     * identifies item
     * 
     * @return
     * 
     * the full name of item
     */
    public String getItemFullName(int index)
    {
        return ((ItemGroupLine) component.getItemGroupLines().elementAt(index)).getFullName();
    }
    
    /**
     * 
     * Set item full name
     * 
     * @param index
     * 
     * identifies item
     * 
     * @param fullName
     * 
     * the fullname of item
     */
    public void setItemFullName(int index, String fullName)
    {
        try
        {
            ((ItemGroupLine) component.getItemGroupLines().elementAt(index)).setFullName(fullName);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the quantity of item
     * 
     * @param index
     * 
     * identifies item
     * 
     * @return
     * 
     * the quantity value
     */
    public String getQuantity(int index)
    {
        return ((ItemGroupLine) component.getItemGroupLines().elementAt(index)).getQuantity();
    }
    
    /**
     * 
     * Set the quantity of item
     * 
     * @param index
     * 
     * identifies item
     * 
     * @param quantity
     * 
     * the quantity value
     */
    public void setQuantity(int index, String quantity)
    {
        try
        {
            ((ItemGroupLine) component.getItemGroupLines().elementAt(index)).setQuantity(quantity);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * get full name of parent
     * 
     * @return
     * 
     * the full name of parent
     */
    public String getParentFullName()
    {
        return component.getParentFullName();
    }
    
    /**
     * 
     * set full name of parent
     * 
     * @param ParentFullName
     * 
     * full name of parent
     */
    public void setParentFullName(String ParentFullName)
    {
        try
        {
            component.setParentFullName(ParentFullName);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get ListId of parent
     * 
     * @return
     * 
     * the list id of parent
     */
    public String getParentListId()
    {
        return component.getParentListId();
    }
    
    /**
     * 
     * Set ListId of parent
     * 
     * @param ParentListId
     * 
     * list id of parent
     */
    public void setParentListId(String ParentListId)
    {
        try
        {
            component.setParentListId(ParentListId);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * get sales price
     * 
     * @return
     * 
     * sales price
     */
    public String getSalesPrice()
    {
        return component.getSalesPrice();
    }
    
    /**
     * 
     * Set sales price
     * 
     * @param SalesPrice
     * 
     * a new value of price
     */
    public void setSalesPrice(String SalesPrice)
    {
        try
        {
            component.setSalesPrice(SalesPrice);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the price percent
     * 
     * @return
     * 
     * the price percent
     */
    public String getPricePercent()
    {
        return component.getPricePercent();
    }
    
    /**
     * 
     * Set the price percent
     * 
     * @param PricePercent
     * 
     * a new value of price percent
     */
    public void setPricePercent(String PricePercent)
    {
        try
        {
            component.setPricePercent(PricePercent);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Set a new, empty purchase info
     */
    public void setPurchaseInfo()
    {
        try
        {
            // Installs a new empty PurchaseInfo in the component. The constructor never installs
            // one, and all the purchase getters and setters below act on whatever object
            // getPurchaseInfo returns at the moment of the call.
            component.setPurchaseInfo(new PurchaseInfo());
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the purchase description
     * 
     * @return
     * 
     * the description text
     */
    public String getPurchaseDesc()
    {
        // This reads through getPurchaseInfo, so it depends on the component holding a
        // PurchaseInfo. Call setPurchaseInfo first when that may not be the case.
        return component.getPurchaseInfo().getPurchaseDesc();
    }
    
    /**
     * 
     * set the purchase description
     * 
     * @param PurchaseDesc
     * 
     * a new value of description
     */
    public void setPurchaseDesc(String PurchaseDesc)
    {
        try
        {
            // The value is written to the current PurchaseInfo object. A later setPurchaseInfo
            // call puts a new object in its place, and this method does not carry values over.
            component.getPurchaseInfo().setPurchaseDesc(PurchaseDesc);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the purchase cost
     * 
     * @return
     * 
     * cost value
     */
    public String getPurchaseCost()
    {
        return component.getPurchaseInfo().getPurchaseCost();
    }
    
    /**
     * 
     * Set the purchase cost
     * 
     * @param PurchaseCost
     * 
     * the new cost value
     */
    public void setPurchaseCost(String PurchaseCost)
    {
        try
        {
            component.getPurchaseInfo().setPurchaseCost(PurchaseCost);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the preferred vendor
     * 
     * @return
     * 
     * vendor value
     */
    public String getPrefVendor()
    {
        return component.getPurchaseInfo().getPrefVendor();
    }
    
    /**
     * 
     * Set the preferred vendor
     * 
     * @param PrefVendor
     * 
     * a new value for vendor
     */
    public void setPrefVendor(String PrefVendor)
    {
        try
        {
            component.getPurchaseInfo().setPrefVendor(PrefVendor);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the expense account value
     * 
     * @return
     * 
     * expense account value
     */
    public String getExpenseAccount()
    {
        return component.getPurchaseInfo().getExpenseAccount();
    }
    
    /**
     * 
     * Set the expense account
     * 
     * @param ExpenseAccount
     * 
     * a new value of expense account
     */
    public void setExpenseAccount(String ExpenseAccount)
    {
        try
        {
            component.getPurchaseInfo().setExpenseAccount(ExpenseAccount);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 
     * Get the cost of good sold account
     * 
     * @return
     * 
     * the cost of good sold value
     */
    public String getCogsAccount()
    {
        return component.getPurchaseInfo().getCogsAccount();
    }
    
    /**
     * set the cost of good sold account
     * 
     * @param CogsAccount
     * 
     * a new value of cost of good sold
     */
    public void setCogsAccount(String CogsAccount)
    {
        try
        {
            component.getPurchaseInfo().setCogsAccount(CogsAccount);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the asset account value
     * 
     * @return
     * 
     * the asset account value
     */
    public String getAssetAccount()
    {
        return component.getPurchaseInfo().getAssetAccount();
    }
    
    /**
     * set the asset account value
     * 
     * @param AssetAccount
     * 
     * a new value of asset account
     */
    public void setAssetAccount(String AssetAccount)
    {
        try
        {
            component.getPurchaseInfo().setAssetAccount(AssetAccount);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the purchase tax code ref value
     * 
     * @return
     * 
     * the purchase tax code ref value
     */
    public String getPurchaseTaxCodeRef()
    {
        return component.getPurchaseInfo().getPurchaseTaxCodeRef();
    }
    
    /**
     * Set the purchase tax code ref
     * 
     * @param PurchaseTaxCodeRef
     * 
     * a new value of purchase tax code ref
     */
    public void setPurchaseTaxCodeRef(String PurchaseTaxCodeRef)
    {
        try
        {
            component.getPurchaseInfo().setPurchaseTaxCodeRef(PurchaseTaxCodeRef);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the purchase tax code
     * 
     * @return
     * 
     * the tax code
     */
    public String getPurchaseTaxCode()
    {
        return component.getPurchaseInfo().getPurchaseTaxCode();
    }
    
    /**
     * Set the purchase tax code
     * 
     * @param PurchaseTaxCode
     * 
     * a new value of the purchase tax code
     */
    public void setPurchaseTaxCode(String PurchaseTaxCode)
    {
        try
        {
            component.getPurchaseInfo().setPurchaseTaxCode(PurchaseTaxCode);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the purchase tax rate
     * 
     * @return
     * 
     * the tax rate value
     */
    public String getPurchaseTaxRate()
    {
        return component.getPurchaseInfo().getPurchaseTaxRate();
    }
    
    /**
     * Set the purchase tax rate
     * 
     * @param PurchaseTaxRate
     * 
     * the new tax rate value
     */
    public void setPurchaseTaxRate(String PurchaseTaxRate)
    {
        try
        {
            component.getPurchaseInfo().setPurchaseTaxRate(PurchaseTaxRate);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the purchase limit
     * 
     * @return
     * 
     * the purchase limit value
     */
    public String getPurchaseLimit()
    {
        return component.getPurchaseInfo().getPurchaseLimit();
    }
    
    /**
     * Set the purchase limit
     * 
     * @param PurchaseLimit
     * 
     * the new value of purchase limit
     */
    public void setPurchaseLimit(String PurchaseLimit)
    {
        try
        {
            component.getPurchaseInfo().setPurchaseLimit(PurchaseLimit);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the purchase notes
     * 
     * @return
     * 
     * the notes value
     */
    public String getPurchaseNotes()
    {
        return component.getPurchaseInfo().getPurchaseNotes();
    }
    
    /**
     * Set the purchase notes
     * 
     * @param PurchaseNotes
     * 
     * the new value of the notes
     */
    public void setPurchaseNotes(String PurchaseNotes)
    {
        try
        {
            component.getPurchaseInfo().setPurchaseNotes(PurchaseNotes);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the purchase account value
     * 
     * @return
     * 
     * the purchase account value
     */
    public String getPurchaseAccountRef()
    {
        // Read from the component itself rather than from its PurchaseInfo, unlike the purchase
        // getters above.
        return component.getPurchaseAccountRef();
    }
    
    /**
     * Set the notes
     * 
     * @param Notes
     * 
     * the new Notes
     */
    public void setNotes(String Notes)
    {
        try
        {
            // Only written here. This class has no matching getter for the notes.
            component.setNotes(Notes);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the asset value
     * 
     * @return
     * 
     * the asset value
     */
    public String getAssetValue()
    {
        // Also read directly from the component, not from PurchaseInfo.
        return component.getAssetValue();
    }
    
    /**
     * Set the purchase tax code value
     * 
     * @param PurchaseTaxCodeValue
     * 
     * the new tax code value
     */
    public void setPurchaseTaxCodeValue(String PurchaseTaxCodeValue)
    {
        try
        {
            // Written to the component itself, while setPurchaseTaxCode writes to the
            // PurchaseInfo. This class keeps no link between the two values.
            component.setPurchaseTaxCodeValue(PurchaseTaxCodeValue);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the vendor value
     * 
     * @return
     * 
     * the vendor value
     */
    public String getVendorValue()
    {
        // Read from the component, separately from getPrefVendor, which reads the PurchaseInfo.
        return component.getVendorValue();
    }
    
    /**
     * Set the asset number
     * 
     * @param AssetNumber
     * 
     * the new value of the asset number
     */
    public void setAssetNumber(String AssetNumber)
    {
        try
        {
            component.setAssetNumber(AssetNumber);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the Sync mode for Item
     * 
     * @return
     * 
     * SYNC_ONLINE or SYNC_OFFLINE
     */
    public int getSyncMode()
    {
        return component.getSyncMode();
    }
    
    /**
     * Get the enum name of sync mode
     * 
     * @return
     * 
     * SYNC_ONLINE SYNC_OFFLINE
     */
    public String getSyncModeName()
    {
        try
        {
            // Maps 0 to ONLINE and 1 to OFFLINE, dropping the SYNC_ prefix.
            int syncMode = getSyncMode();
            
            switch (syncMode)
            {
                case ItemAdapter.SYNC_ONLINE:
                    return "ONLINE";
                case ItemAdapter.SYNC_OFFLINE:
                    return "OFFLINE";
                // Any other stored code, such as 2, raises ValidationException, and the catch
                // below rewraps it.
                default:
                    throw new ValidationException("The Enum value '" + syncMode + "' is invalid.");
            }
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Set the sync mode of the item
     * 
     * @param SyncMode
     * 
     * is the sync mode of the item
     */
    public void setSyncMode(int SyncMode)
    {
        try
        {
            // The int is passed through unchanged. Values other than 0 and 1 make getSyncModeName
            // throw later.
            component.setSyncMode(SyncMode);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Set the Sync mode by the enum name of sync mode
     * 
     * @param syncMode
     * 
     * SYNC_ONLINE SYNC_OFFLINE
     */
    public void setSyncModeName(String syncMode)
    {
        try
        {
            // Null is rejected here, before equalsIgnoreCase would be called on it.
            if (syncMode == null)
            {
                throw new ValidationException("The Enum string value can't be null.");
            }
            
            // Matching ignores case and takes bare words only: "offline" sets 1, while
            // "SYNC_OFFLINE" is rejected by the final branch.
            if (syncMode.equalsIgnoreCase("ONLINE"))
            {
                setSyncMode(ItemAdapter.SYNC_ONLINE);
            }
            else if (syncMode.equalsIgnoreCase("OFFLINE"))
            {
                setSyncMode(ItemAdapter.SYNC_OFFLINE);
            }
            else
            {
                throw new ValidationException("The Enum string value '" + syncMode + "' is invalid.");
            }
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the status message of the Item
     * 
     * @return
     * 
     * the status message of the item
     */
    public String getStatusMessage()
    {
        return component.getStatusMessage();
    }
    
    /**
     * Set the EditSequence of the item
     * 
     * @param EditSequence
     * 
     * is the edit sequence value of the item
     */
    public void setEditSequence(String EditSequence)
    {
        try
        {
            component.setEditSequence(EditSequence);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the Request ID of the item
     * 
     * @return
     * 
     * the Request ID of the item
     */
    public String getRequestId()
    {
        return component.getRequestId();
    }
    
    /**
     * parse the item xml document
     * 
     * @param xml
     * 
     * XML document
     */
    public void parseXml(String xml)
    {
        try
        {
            // The whole XML string goes to the component, and any ValidationException it raises is
            // rewrapped like the setters' exceptions.
            component.parseXml(xml);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the listid of the item
     * 
     * @return
     * 
     * list id of the item
     */
    public String getListId()
    {
        return component.getListId();
    }
    
    /**
     * Get the SalesTaxCode FullName of the item
     * 
     * @return
     * 
     * SalesTaxCodeFullName
     */
    public String getSalesTaxCodeFullName()
    {
        return component.getSalesTaxCodeFullName();
    }
    
    /**
     * Set the SalesTaxCode FullName of the item
     * 
     * @param SalesTaxCodeFullName
     * 
     * FullName of Sales Tax Code
     */
    public void setSalesTaxCodeFullName(String SalesTaxCodeFullName)
    {
        try
        {
            component.setSalesTaxCodeFullName(SalesTaxCodeFullName);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get the SalesTaxCodeListId
     * <P>
     * 
     * @return
     * 
     * the ListId of SalesTaxCodeRef
     */
    public String getSalesTaxCodeListId()
    {
        return component.getSalesTaxCodeListId();
    }
    
    /**
     * SetSalesTaxCodeListId
     * 
     * @param SalesTaxCodeListId
     * 
     * a new value of SalesTaxCodeListId
     */
    public void setSalesTaxCodeListId(String SalesTaxCodeListId)
    {
        try
        {
            component.setSalesTaxCodeListId(SalesTaxCodeListId);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Remove Sales Tax Ref
     * 
     * @param index
     * 
     * identifier
     */
    public void removeSalesTaxRef(int index)
    {
        // Uses the same index rule as the group line methods: 0 to getSalesTaxRefCount() - 1.
        component.getSalesTaxRefs().removeElementAt(index);
    }
    
    /**
     * Clear SalesTaxRef
     */
    public void clearSalesTaxRefs()
    {
        component.getSalesTaxRefs().clear();
    }
    
    /**
     * Add SalesTaxRef
     */
    public void addSalesTaxRef()
    {
        // Appends an empty ItemSalesTaxLine whose index equals the count before the call.
        component.getSalesTaxRefs().add(new ItemSalesTaxLine());
    }
    
    /**
     * Get the count of SalesTaxRef
     */
    public int getSalesTaxRefCount()
    {
        return component.getSalesTaxRefs().size();
    }
    
    /**
     * GetItemSalesTaxRefFullName
     * 
     * @param index
     * 
     * identifier
     * 
     * @return
     * 
     * the value of SalesTaxRefFullName
     */
    public String getItemSalesTaxRefFullName(int index)
    {
        // Elements are cast to ItemSalesTaxLine, so this list must hold only that type.
        return ((ItemSalesTaxLine) component.getSalesTaxRefs().elementAt(index)).getFullName();
    }
    
    /**
     * SetItemSalesTaxRefFullName
     * 
     * @param index
     * 
     * identifier
     * 
     * @param ItemSalesTaxRefFullName
     * 
     * a new value of ItemSalesTaxRefFullName
     */
    public void setItemSalesTaxRefFullName(int index, String ItemSalesTaxRefFullName)
    {
        try
        {
            ((ItemSalesTaxLine) component.getSalesTaxRefs().elementAt(index)).setFullName(ItemSalesTaxRefFullName);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get ItemSalesTaxName
     * 
     * @param index
     * 
     * identifier
     * 
     * @return
     * 
     * the value of ItemSalesTaxName
     */
    public String getItemSalesTaxName(int index)
    {
        return ((ItemSalesTaxLine) component.getSalesTaxRefs().elementAt(index)).getName();
    }
    
    /**
     * Set ItemSalesTaxName
     * 
     * @param index
     * 
     * identifier
     * 
     * @param ItemSalesTaxName
     * 
     * a new value of ItemSalesTaxName
     */
    public void setItemSalesTaxName(int index, String ItemSalesTaxName)
    {
        try
        {
            ((ItemSalesTaxLine) component.getSalesTaxRefs().elementAt(index)).setName(ItemSalesTaxName);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Sync the item
     */
    public void syncItem()
    {
        try
        {
            // The sync itself is done by the component. The adapter adds only the exception
            // wrapping.
            component.syncItem();
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Lookup Xml
     * 
     * @param listid
     * 
     * listid to look up
     * 
     * @return
     * 
     * the xml doc of the item
     */
    public String lookupXml(String listid)
    {
        try
        {
            // Returns the component's result for the given list id unchanged.
            return component.lookupXml(listid);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Reset
     */
    public void reset()
    {
        try
        {
            // This method does not itself reapply the constructor defaults. What gets cleared is
            // up to the component.
            component.reset();
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * Get Field
     * 
     * @param name
     * 
     * the field name
     * 
     * @return the field value
     */
    public String getField(String name)
    {
        try
        {
            // Field names are passed to the component unchanged, and its result is returned as is.
            return component.getField(name);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 刷新
     */
    public void flush()
    {
        try
        {
            component.flush();
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 设置列表标识
     * 
     * @param listId
     * 
     * 列表标识
     */
    public void setListId(String listId)
    {
        try
        {
            component.setListId(listId);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 应用字段
     * 
     * @param name
     * 
     * 字段名字
     */
    public void applyField(String name)
    {
        try
        {
            // Field names are passed through unchanged, as in getField and setField.
            component.applyField(name);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 查找字段
     * 
     * @param name
     * 
     * 字段名字
     */
    public String findField(String name)
    {
        try
        {
            return component.findField(name);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 设置标签
     * 
     * @param label
     * 
     * 标签
     */
    public void setLabel(String label)
    {
        try
        {
            component.setLabel(label);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 提交
     */
    public void commit()
    {
        try
        {
            component.commit();
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 关闭组件
     */
    public void close()
    {
        try
        {
            // Unlike dispose, close does not check component for null.
            component.close();
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 设置字段
     * 
     * @param name
     * 
     * 字段名字
     * 
     * @param value
     * 
     * 字段值
     */
    public void setField(String name, String value)
    {
        try
        {
            component.setField(name, value);
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 释放
     */
    public void release()
    {
        try
        {
            // Like close, release uses component without a null check.
            component.release();
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    /**
     * 释放对象
     */
    public void dispose()
    {
        try
        {
            // This is the only method that checks component for null before using it.
            if (component != null)
            {
                component.dispose();
            }
        }
        catch (ValidationException ex)
        {
            throw new RuntimeWrapper(ex);
        }
    }
    
    //****************************************
    // Handler callbacks
    public void handleError(int code, String message)
    {
        // Each callback forwards only when a handler is set. Otherwise the event is discarded and
        // nothing is stored for a handler set later.
        if (handler != null)
        {
            handler.onError(code, message);
        }
    }
    
    public void handleData(byte[] data, String requestType, String tagName, String strDataType, boolean[] info)
    {
        if (handler != null)
        {
            // The info array is passed by reference, so values the handler writes into it are
            // visible to whoever called handleData.
            handler.onData(data, requestType, tagName, strDataType, info);
        }
    }
    
    public void handleText(String text)
    {
        if (handler != null)
        {
            handler.onText(text);
        }
    }
    
    public void handleNotice(String notice)
    {
        if (handler != null)
        {
            handler.onNotice(notice);
        }
    }
    
    public void handleStatus(int code, String message)
    {
        if (handler != null)
        {
            handler.onStatus(code, message);
        }
    }

    // The component's reports: status code and text, status text, warnings.
    public void setParameter(int code, String message) { handleError(code, message); }
    public void setFilter(String message) { handleNotice(message); }
    public void setNamedParameter(int code, String message) { handleStatus(code, message); }
}
