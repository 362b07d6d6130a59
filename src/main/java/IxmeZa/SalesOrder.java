package IxmeZa;

import java.util.Vector;

public class SalesOrder extends QbObject
{
	IntDataField manuallyClosed;
	BoolField fullyInvoiced;
	SimpleField poNumber;
	RefDataField terms;
	AmountDataField amount;
	LineCollection lines;
	AmountDataField totalAmountInHomeCurrency;
	RefDataField template;

	@Override
	String getTypeName()
	{
		return "SalesOrder";
	}

	@Override
	int getSecondaryItemIndex()
	{
		return -1;
	}

	@Override
	int getItemIndex()
	{
		return 35;
	}

	@Override
	protected void initFields()
	{
		super.initFields();

		fields = new FieldBase[41];
		fieldCount = 41;

		customerRef = (new RefDataField(this, "", "Customer", "CustomerRef", 0, 1, 2));

		manuallyClosed = (new IntDataField(this, 0, "IsManuallyClosed", "IsManuallyClosed", 1, 1, 2));
		fullyInvoiced = (new BoolField(this, false, "IsFullyInvoiced", "IsFullyInvoiced", 2,
				2, 0));
		poNumber = (new SimpleField(this, "", "PONumber", "PONumber", 1, 1, 2));
		terms = (new RefDataField(this, "", "Terms", "TermsRef", 1, 1, 2));
		amount = (new AmountDataField(this, "", "Amount", "TotalAmount", 2, 2,
				0));
		linkedTxns = (new LinkedTxnList(this, "LinkedTxn", "", "LinkedTxn", "", 2,
				2, 0));
		lines = new LineCollection(this, "SalesOrderLine", "SalesOrderLineGroup", "SalesOrderLineRet",
				"SalesOrderLineGroupRet", 0, 0, 2);
		template = (new RefDataField(this, "", "Template", "TemplateRef", 1, 1, 2));
		isToBeEmailed = (new BoolField(this, false, "IsToBeEmailed", "IsToBeEmailed", 1, 1, 2));
		isTaxIncluded = (new BoolField(this, false, "IsTaxIncluded", "IsTaxIncluded", 1, 1, 2));
		other = (new SimpleField(this, "", "Other", "Other", 1, 1, 2));
		exchangeRateValue = (new RateDataField(this, "", "ExchangeRate", "ExchangeRate", 1, 1,
				2));
		totalAmountInHomeCurrency = (new AmountDataField(this, "", "TotalAmountInHomeCurrency",
				"TotalAmountInHomeCurrency", 2, 2, 0));

		isToBeEmailed.setMinVersion("6.0");
		isTaxIncluded.setMinVersion("6.0");
		other.setMinVersion("6.0");
		exchangeRateValue.setMinVersion("8.0");
		template.setMinVersion("3.0");
		totalAmountInHomeCurrency.setMinVersion("8.0");

		exchangeRate.setMinRegionalVersion("CA3.0");

		fields[25] = manuallyClosed;
		fields[26] = fullyInvoiced;
		fields[23] = amount;
		fields[0] = id;
		fields[1] = timeCreated;
		fields[2] = timeModified;
		fields[3] = editSequence;
		fields[4] = transactionNumber;
		fields[5] = customerRef;
		fields[9] = refNumber;
		fields[8] = transactionDate;
		fields[17] = shipDate;
		fields[14] = dueDate;
		fields[35] = lines;
		fields[11] = shippingAddress;
		fields[10] = billingAddress;
		fields[18] = shipMethod;
		fields[19] = subtotal;
		fields[20] = taxItem;
		fields[22] = salesTaxTotal;
		fields[27] = memo;
		fields[28] = customerMessage;
		fields[29] = isToBePrinted;
		fields[15] = salesRep;
		fields[12] = poNumber;
		fields[13] = terms;
		fields[32] = customerSalesTax;
		fields[21] = salesTaxPercentage;
		fields[16] = fob;
		fields[6] = classRef;
		fields[36] = linkedTxns;
		fields[37] = tax1Total;
		fields[38] = tax2Total;
		fields[39] = exchangeRate;
		fields[7] = template;
		fields[30] = isToBeEmailed;
		fields[31] = isTaxIncluded;
		fields[33] = other; //6.0+
		fields[34] = exchangeRateValue;
		fields[40] = totalAmountInHomeCurrency;

		fields[24] = currency;
	}

	public SalesOrder(Object owner, Object parent)
	{
		super(parent);
		if (owner instanceof QbSession)
			messageListener = (QbSession) owner;

		initFields();
		try {
			setQbxmlVersion("3.0");
		} catch (QbException e) { }
	}

	@Override
	protected void rejectUpdate() throws QbException
	{
		if(!isVersionAtLeast("3.0"))
			throw new QuickBooksException(752, "QBXMLVersion must be 3.0 or higher to modify Sales Orders.");
	}

	@Override
	public void setQbxmlVersion(String qbxml) throws QbException
	{
		if(!isVersionAtLeast(qbxml, "2.1"))
			throw new QuickBooksException(752, "The SalesOrder component requires that QBXMLVersion be 2.1 or higher.");
		super.setQbxmlVersion(qbxml);
	}

	public void setPoNumber(String sText) throws QbException
	{
		poNumber.setValue(sText);
	}

	public void setTerms(String sText) throws QbException
	{
		terms.setFullName(sText);
	}

	public void setTermsRef(String sText) throws QbException
	{
		terms.setRefId(sText);
	}

	public void setManuallyClosed(int nNum) throws QbException
	{
		manuallyClosed.setValue(nNum);
	}

	public void setOther(String arg) throws QbException
	{
		other.setValue(arg);
	}

	public String getPoNumber()
	{
		return poNumber.getValue();
	}

	public String getTermsName()
	{
		return terms.getFullName();
	}

	public String getTermsRefId()
	{
		return terms.getRefId();
	}

	public String getAmount()
	{
		return amount.getValue();
	}

	public boolean isFullyInvoiced()
	{
		return fullyInvoiced.getValue();
	}

	public int getManuallyClosedCode()
	{
		return manuallyClosed.getValue();
	}

	public Vector getLines()
	{
		return lines.getItems();
	}
	
	public Vector getLinkedTxns()
	{
		return linkedTxns.getItems();
	}
	
	public String getOther()
	{
		return other.getValue();
	}

	@Override
	protected String getOrSetProperty(FieldRequest fp) throws QbException
	{
		if(fp.matches("LineItems.InventorySiteId"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getInventorySiteId();
			((LineItem) lines.getItems().get(nIndex)).setInventorySiteId(fp.getValue());
		}
		else if(fp.matches("LineItems.InventorySiteName"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getInventorySiteName();
			((LineItem) lines.getItems().get(nIndex)).setInventorySiteName(fp.getValue());
		}
		else if(fp.matches("LineItems.SerialNumber"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getSerialNumber();
			((LineItem) lines.getItems().get(nIndex)).setSerialNumber(fp.getValue());
		}
		else if(fp.matches("LineItems.LotNumber"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getLotNumber();
			((LineItem) lines.getItems().get(nIndex)).setLotNumber(fp.getValue());
		}
		else if(fp.matches("LineItems.OverrideUOMSetName"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getOverrideUomSetName();
			((LineItem) lines.getItems().get(nIndex)).setOverrideUomSetName(fp.getValue());
		}
		else if(fp.matches("LineItems.OverrideUOMSetId"))
		{
			int nIndex = fp.getIndex();
			if(fp.isGet())
				return ((LineItem) lines.getItems().get(nIndex)).getOverrideUomSetId();
			((LineItem) lines.getItems().get(nIndex)).setOverrideUomSetId(fp.getValue());
		}
		else
			return super.getOrSetProperty(fp);
		return "";
	}
}
