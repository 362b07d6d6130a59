/*
 * Models a credit memo record on top of QbObject. initFields builds the memo-specific field
 * objects, then fills a 43-slot fields array that mixes them with inherited fields, each at a
 * fixed index. The constructor stores the optional TxnDataContext before calling initFields, and
 * the typed getters read from those field objects. getOrSetProperty handles six per-line
 * properties of LineItems through the indexed CreditMemoLineSpec and passes every other path to
 * the superclass. rejectUpdate stops modification unless the version check for 3.0 passes.
 */
package IxmeZa;

import java.util.Vector;

public class CreditMemo extends QbObject
{

    @Override
    String getTypeName()
    {
        return "CreditMemo";
    }

    @Override
    int getItemIndex() {
        // 34 is the slot where initFields stores the line item list (fields[34] = lines).
        return 34;
    }

    @Override
    int getSecondaryItemIndex()
    {
        // -1 lies outside the 0 to 42 range of the fields array, so it can't name any slot in it.
        return -1;
    }

    @Override
    protected void initFields()
    {
        super.initFields();
        // The array is replaced with a fresh one, and fieldCount must stay equal to its length.
        // Every index from 0 through 42 is assigned below, so adding a field means growing both
        // numbers and using the new slot.
        fields = new FieldBase[43];
        fieldCount = 43;
        totalAmount = new AmountDataField(this, "", "TotalAmount", "TotalAmount", 2, 2, 0);
        creditRemaining = new AmountDataField(this, "", "CreditRemaining", "CreditRemaining", 2, 2, 0);
        template = new RefDataField(this, "", "Template", "TemplateRef", 1, 1, 2);
        linkedTxns = new LinkedTxnList(this, "LinkedTxn", "", "LinkedTxn", "", 2, 2, 0);
        lines = new LineItemListField(this, "CreditMemoLine", "CreditMemoLineGroup", "CreditMemoLineRet", "CreditMemoLineGroupRet", 1, 1, 2);
        customerRef = new RefDataField(this, "", "Customer", "CustomerRef", 0, 1, 2);
        arAccount = new RefDataField(this, "", "ARAccount", "ARAccountRef", 1, 1, 2);
        isPending = new BoolField(this, false, "IsPending", "IsPending", 1, 1, 2);
        poNumber = new SimpleField(this, "", "PONumber", "PONumber", 1, 1, 2, 25);
        terms = new RefDataField(this, "", "Terms", "TermsRef", 1, 1, 2);



        // This is the same 3.0 threshold that rejectUpdate checks before allowing changes.
        template.setMinVersion("3.0");

        // The index decides where each field sits, not the order of these lines. For example,
        // transactionDate is assigned after refNumber but lands at slot 9, before refNumber at 10.
        fields[0] = id;
        fields[1] = timeCreated;
        fields[2] = timeModified;
        fields[3] = editSequence;
        fields[4] = transactionNumber;
        fields[5] = customerRef;
        fields[7] = arAccount;
        fields[10] = refNumber;
        fields[9] = transactionDate;
        fields[19] = shipDate;
        fields[16] = dueDate;

        fields[34] = lines;

        fields[12] = shippingAddress;
        fields[11] = billingAddress;
        fields[20] = shipMethod;
        fields[21] = subtotal;
        fields[22] = taxItem;

        fields[24] = salesTaxTotal;
        fields[25] = totalAmount;
        fields[26] = memo;

        fields[27] = customerMessage;
        fields[28] = isToBePrinted;

        fields[29] = isToBeEmailed;
        fields[30] = isTaxIncluded;

        fields[17] = salesRep;

        fields[13] = isPending;
        fields[14] = poNumber;
        fields[15] = terms;

        fields[31] = customerSalesTax;
        fields[32] = other;
        fields[23] = salesTaxPercentage;

        fields[18] = fob;

        fields[6] = classRef;

        fields[35] = linkedTxns;
        fields[36] = tax1Total;
        fields[37] = tax2Total;
        fields[38] = exchangeRate;

        fields[8] = template;

        fields[39] = creditRemaining;

        fields[40] = currency;

        fields[41] = billingAddressBlock;
        fields[42] = shippingAddressBlock;

        fields[33] = exchangeRateValue;
    }

    public CreditMemo(Object data, Object objref)
    {
        // The data argument is kept as messageListener only when it is a TxnDataContext; any other
        // object is ignored. Field setup runs last, after the superclass constructor.
        super(objref);

        if((data instanceof TxnDataContext)) {
            messageListener = (TxnDataContext)data;
        }
        initFields();
    }

    public String getTotalAmount() {
        return totalAmount.getValueText();
    }

    @Override
    public Vector getLineItems() {
        return lines.getItems();
    }

    public Vector getLinkedTxns() {
        return linkedTxns.getItems();
    }

    @Override
    protected void rejectUpdate()
            throws QbException
    {
        if (!isVersionAtLeast("3.0")) {
            // Versions from 3.0 upward return normally; anything lower fails with code 752.
            throw new QuickBooksException(752, "QBXMLVersion must be 3.0 or higher to modify Credit Memos.");
        }
    }

    @Override
    protected String getOrSetProperty(FieldRequest path)
            throws QbException
    {
        // Each branch reads the line index from the path and casts that element of the line list
        // to CreditMemoLineSpec. A read returns the getter's value; a write applies the path
        // value. An index outside the list makes Vector.get throw.
        if (path.matches("LineItems.InventorySiteId")) {
            int i = path.getIndex();

            if (path.isGet()) {
                return ((CreditMemoLineSpec)lines.getItems().get(i)).getInventorySiteId();
            }

            ((CreditMemoLineSpec)lines.getItems().get(i)).setInventorySiteId(path.getValue());
        }

        else if (path.matches("LineItems.InventorySiteName")) {
            int i = path.getIndex();

            if (path.isGet()) {
                return ((CreditMemoLineSpec)lines.getItems().get(i)).getInventorySiteName();
            }

            ((CreditMemoLineSpec)lines.getItems().get(i)).setInventorySiteName(path.getValue());
        }

        else if (path.matches("LineItems.SerialNumber")) {
            int i = path.getIndex();

            if (path.isGet()) {
                return ((CreditMemoLineSpec)lines.getItems().get(i)).getSerialNumber();
            }

            ((CreditMemoLineSpec)lines.getItems().get(i)).setSerialNumber(path.getValue());
        }

        else if (path.matches("LineItems.LotNumber")) {
            int i = path.getIndex();

            if (path.isGet()) {
                return ((CreditMemoLineSpec)lines.getItems().get(i)).getLotNumber();
            }

            ((CreditMemoLineSpec)lines.getItems().get(i)).setLotNumber(path.getValue());
        }

        else if (path.matches("LineItems.OverrideUOMSetName")) {
            int i = path.getIndex();

            if (path.isGet()) {
                return ((CreditMemoLineSpec)lines.getItems().get(i)).getOverrideUomSetName();
            }

            ((CreditMemoLineSpec)lines.getItems().get(i)).setOverrideUomSetName(path.getValue());
        }

        else {
            // A path that matches none of the six line properties is answered entirely by the
            // superclass, and its result is returned directly.
            if (!path.matches("LineItems.OverrideUOMSetId")) {
                return super.getOrSetProperty(path);
            }
            int i = path.getIndex();

            if (path.isGet()) {
                return ((CreditMemoLineSpec)lines.getItems().get(i)).getOverrideUomSetId();
            }

            ((CreditMemoLineSpec)lines.getItems().get(i)).setOverrideUomSetId(path.getValue());
        }

        // Write requests fall through to here and return an empty string.
        return "";
    }

    AmountDataField totalAmount;
    AmountDataField creditRemaining;
    LineItemListField lines;
    RefDataField template;
    RefDataField arAccount;
    BoolField isPending;
    SimpleField poNumber;
    RefDataField terms;
}
