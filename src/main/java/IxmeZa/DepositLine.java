/*
 * Deposit line element that holds its transaction, reference and amount fields and serializes them
 * through the base element. onInit creates every field and registers all fifteen in the fields
 * array. Memo, check number and class each have an override twin, and the setters and setValue
 * keep each twin equal to its plain field. When a payment transaction ID is set, buildChildXml
 * replaces the base output with only the payment IDs and the override fields.
 */
package IxmeZa;

public class DepositLine extends Element implements Cloneable
{

	private OtherField txnType;
	private OtherField txnId;
	private OtherField paymentTxnId;
	private OtherField paymentTxnLineId;
	private OtherField memo;
	private OtherField checkNumber;
	/**
	 * Override twins of memo and check number; overrideClassRef is declared below. The setters
	 * write both copies, and buildChildXml emits only these twins on the payment path.
	 */
	private OtherField overrideMemo;
	private OtherField overrideCheckNumber;

	private ListReference entity;
	private ListReference account;
	private ListReference paymentMethod;
	private ListReference classRef;
	private ListReference overrideClassRef;

	private DollarAmount amount;
	private OtherField idField;
	
	public DepositLine()
	{
		super.init("DepositLine", 1, 1, 2);
	}


	public DepositLine(String elementName)
	{
		super.init("DepositLine", 1, 1, 2);
		setValue(elementName);
	}

	public DepositLine(Object parent, String dir, String elementName, int min, int max, int count)
	{
		super(parent, dir, elementName, min, max, count);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	@Override
	public String getResponseTag()
	{
		return "DepositLineRet";
	}

	@Override
	protected void onInit()
	{
		txnType = new OtherField(null, "", "TxnType", "TxnType", 2, 2, 0);

		txnId = new OtherField(null, "", "Id", "TxnID", 2, 2, 0);

		idField = new OtherField(null, "", "LineId", "TxnLineID", 2, 0, 0);

		paymentTxnId = new OtherField(null, "", "PaymentTxnID", "PaymentTxnID", 3, 3, 2);

		paymentTxnLineId = new OtherField(null, "", "PaymentTxnLineID", "PaymentTxnLineID", 3, 3, 2);

		overrideMemo = new OtherField(null, "", "OverrideMemo", "OverrideMemo", 3, 3, 1);

		overrideCheckNumber = new OtherField(null, "", "OverrideCheckNumber", "OverrideCheckNumber", 3, 3, 1);

		overrideClassRef = new ListReference(null, "", "OverrideClassRef", "OverrideClassRef", 3, 3, 1);
		
		entity = new ListReference(null, "", "Entity", "EntityRef", 1, 1, 2);

		account = new ListReference(null, "", "Account", "AccountRef", 1, 1, 2);

		memo = new OtherField(null, "", "Memo", "Memo", 1, 1, 2);

		checkNumber = new OtherField(null, "", "CheckNumber", "CheckNumber", 1, 1, 2);

		paymentMethod = new ListReference(null, "", "PaymentMethod", "PaymentMethodRef", 1, 1, 2);

		classRef = new ListReference(null, "", "Class", "ClassRef", 1, 1, 2);

		amount = new DollarAmount(null, "", "Amount", "Amount", 1, 1, 2);

		// The array is sized for exactly the fifteen fields registered below. Adding a field means
		// enlarging it, or the extra fieldCount++ store throws ArrayIndexOutOfBoundsException.
		fieldCount = 0;
		fields = new FieldBase[15];	

		fields[fieldCount++] = txnType;
		fields[fieldCount++] = txnId;
		fields[fieldCount++] = idField;
		fields[fieldCount++] = paymentTxnId;
		fields[fieldCount++] = paymentTxnLineId;
		fields[fieldCount++] = entity;
		fields[fieldCount++] = account;
		fields[fieldCount++] = memo;
		fields[fieldCount++] = checkNumber;
		fields[fieldCount++] = paymentMethod;
		fields[fieldCount++] = classRef;
		fields[fieldCount++] = amount;
		fields[fieldCount++] = overrideMemo;
		fields[fieldCount++] = overrideCheckNumber;
		fields[fieldCount++] = overrideClassRef;
	}

	@Override
	protected String buildChildXml()
	{
		// Without a payment transaction ID, the base implementation's output is used unchanged.
		if(!paymentTxnId.hasData())
			return super.buildChildXml();

		String s;
		
		// On the payment path the payment ID comes first. It is followed by whichever of the line
		// ID and the three override fields have data, in this order. Entity, account, memo, check
		// number, payment method, class and amount are not written. For example, with a payment ID
		// and a memo set, the result is the payment ID value followed by the overrideMemo value,
		// because setMemo fills both copies.
		s = "" + paymentTxnId.fetchValue();

		if(paymentTxnLineId.hasData())
			s += paymentTxnLineId.fetchValue();

		if(overrideMemo.hasData())
			s += overrideMemo.fetchValue();

		if(overrideCheckNumber.hasData())
			s+= overrideCheckNumber.fetchValue();

		if(overrideClassRef.hasData())
			s+= overrideClassRef.fetchValue();

		return s;
	}


	@Override
	void setValue(String s) throws ValidationException
	{
		// After the base parses the value, the override twins are copied from the plain fields so
		// both output paths carry the same memo, check number and class. Class is copied through
		// getValueString, while the other two use getValueText.
		super.setValue(s);

		//Sync "can be overridden" fields with non-overrideable fields
		overrideMemo.setValue(memo.getValueText());
		overrideCheckNumber.setValue(checkNumber.getValueText());
		overrideClassRef.setValue(classRef.getValueString());
	}



	/** Deposit lines are written as DepositLineAdd / DepositLineMod. */
	@Override
	boolean hasAddModTags()
	{
		return true;
	}

	public void setEntityId(String s) throws ValidationException
	{
		entity.setListId(s);
	}


	public void setEntityFullName(String s) throws ValidationException
	{
		entity.setFullName(s);
	}


	public void setAccountId(String s) throws ValidationException
	{
		account.setListId(s);
	}


	public void setAccountFullName(String s) throws ValidationException
	{
		account.setFullName(s);
	}


	public void setMemo(String s) throws ValidationException
	{
		// Both copies are written so the memo appears whichever output path buildChildXml takes.
		memo.setContext(s);
		overrideMemo.setContext(s);
	}


	public void setCheckNumber(String s) throws ValidationException
	{
		// Follows the same two-copy rule as setMemo.
		checkNumber.setContext(s);
		overrideCheckNumber.setContext(s);
	}


	public void setPaymentMethodId(String s) throws ValidationException
	{
		paymentMethod.setListId(s);
	}


	public void setPaymentMethodFullName(String s) throws ValidationException
	{
		paymentMethod.setFullName(s);
	}


	public void setClassId(String s) throws ValidationException
	{
		// The class ID, and the full name below, are likewise written to both classRef and
		// overrideClassRef.
		classRef.setListId(s);
		overrideClassRef.setListId(s);
	}


	public void setClassFullName(String s) throws ValidationException
	{
		classRef.setFullName(s);
		overrideClassRef.setFullName(s);
	}

	public void setAmount(String s) throws ValidationException
	{
		// Unlike the other setters, the amount is parsed rather than stored with setContext or a
		// list setter.
		amount.parseAmount(s);
	}

	public void setPaymentTxnId(String s) throws ValidationException
	{
		// Setting this ID switches buildChildXml to the payment path.
		paymentTxnId.setContext(s);
	}


	public void setPaymentTxnLineId(String s) throws ValidationException
	{
		paymentTxnLineId.setContext(s);
	}


	public String getTxnType()
	{
		return txnType.getValueText();
	}


	public String getTxnId()
	{
		return txnId.getValueText();
	}


	public String getEntityId()
	{
		return entity.getListId();
	}


	public String getEntityFullName()
	{
		return entity.getFullName();
	}


	public String getAccountId()
	{
		return account.getListId();
	}


	public String getAccountFullName()
	{
		return account.getFullName();
	}


	/**
	 * Reads the plain memo; the override copy has no getter.
	 */
	public String getMemo()
	{
		return memo.getValueText();
	}


	public String getCheckNumber()
	{
		return checkNumber.getValueText();
	}


	public String getPaymentMethodId()
	{
		return paymentMethod.getListId();
	}


	public String getPaymentMethodFullName()
	{
		return paymentMethod.getFullName();
	}


	public String getClassId()
	{
		return classRef.getListId();
	}


	public String getClassFullName()
	{
		return classRef.getFullName();
	}


	public String getAmount()
	{
		return amount.getValueText();
	}


	public String getPaymentTxnId()
	{
		return paymentTxnId.getValueText();
	}


	public String getPaymentTxnLineId()
	{
		return paymentTxnLineId.getValueText();
	}
}
