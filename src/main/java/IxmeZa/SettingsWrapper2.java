/*
 * Wraps a ReceivePayment object, held in client, behind an API that throws no checked exceptions.
 * Getters return client values directly, while setters and actions rethrow each
 * ValidationException as a RuntimeWrapper. Lines are AppliedToTxn entries reached by index. Two
 * int codes, transaction type and mode, can also be read and written by name. The class passes
 * itself twice to the ReceivePayment constructor and forwards its on* callbacks to an optional
 * BinderListener, dropping them when none is set.
 */
package IxmeZa;

public class SettingsWrapper2 implements ExtendedParameterBinder
{
	/**
	 * getTransactionType maps these four codes to names and setTransactionTypeName maps the names
	 * back; any other code makes getTransactionType throw.
	 */
	public static final int TRANSACTION_NOT_SET = 0;
	public static final int TRANSACTION_FUTURE = 1;
	public static final int TRANSACTION_EXISTING = 2;
	public static final int TRANSACTION_CUSTOM = 3;

	/**
	 * Created in the constructor and used by nearly every method; shutdown is the only method that
	 * checks it for null.
	 */
	private ReceivePayment client = null;
	/**
	 * May be null; each on* callback checks it before forwarding, and setListener can replace it
	 * at any time.
	 */
	private BinderListener listener = null;

	/**
	 * Mode codes, mapped to and from "ONLINE" and "OFFLINE" by getMode and setModeName.
	 */
	public static final int MODE_ONLINE = 0;
	public static final int MODE_OFFLINE = 1;
	public SettingsWrapper2()
	{
		// With a null listener, callbacks are dropped until setListener supplies one.
		this(null);
	}

	public SettingsWrapper2(BinderListener listener)
	{
		this.listener = listener;

		try
		{
			// create the underlying settings object
			client = new ReceivePayment(this, this);

			// set default values
			client.initializing = true;
			// These calls run while initializing is true; setModified(false) comes first.
			client.setModified(false);
			// Defaults: primary name "0", transaction type 0 (NOT_SET), mode 0 (ONLINE), and empty
			// strings for the rest.
			client.setPrimaryName("0");
			client.setOwnerName("");
			client.setAddress("");
			client.setTransactionType(0);
			client.setCity("");
			client.setState("");
			client.setZip("");
			client.setCountry("");
			client.setPhone("");
			client.setFax("");
			client.setEmail("");
			client.setWebsite("");
			client.setMode(0);
			client.setNote("");
			client.setTag("");
		}
		catch (ValidationException e)
		{
			// ignored
		}
		// Cleared outside the try, so initializing is reset even when a default setter throws and
		// the remaining defaults are skipped.
		client.initializing = false;
	}
				
	public void setListener(BinderListener listener)
	{
		this.listener = listener;
	}

	public String getLinkedAccount()
	{
		return client.getLinkedAccount();
	}

	public void setPrimaryName(String value)
	{
		try
		{
			client.setPrimaryName(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}
	
	public void removeLine(int idx)
	{
		// idx goes straight to removeElementAt, with no range check in this method.
		client.getLines().removeElementAt(idx);
	}
	
	public void clearLines()
	{
		client.getLines().clear();
	}
	
	public void addLine()
	{
		// Appends an empty AppliedToTxn; callers then fill it through the setLine methods, using
		// getLineCount() - 1 as its index.
		client.getLines().add(new AppliedToTxn());
	}
	
	public int getLineCount()
	{
		return client.getLines().size();
	}
	
	public String getLineItemId(int idx)
	{
		// Every line accessor casts elementAt(idx) to AppliedToTxn, so any other object stored in
		// the list makes these calls throw ClassCastException.
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getItemId();
	}
	
	public String getLineDescription(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getDescription();
	}
	
	public String getLineQuantity(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getQuantity();
	}
	
	public void setLineItemId(int idx, String value)
	{
		// Line setters wrap ValidationException the same way the top-level setters do.
		try
		{
			((AppliedToTxn)client.getLines().elementAt(idx)).setItemId(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}
	
	public String getLineRate(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getRate();
	}
	
	public void setLineDescription(int idx, String value)
	{
		try
		{
			((AppliedToTxn)client.getLines().elementAt(idx)).setDescription(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}
	
	public String getLineAmount(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getAmount();
	}
	
	public void setLineQuantity(int idx, String value)
	{
		try
		{
			((AppliedToTxn)client.getLines().elementAt(idx)).setQuantity(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}
	
	public String getLineTaxCode(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getTaxCode();
	}
	
	public void setLineRate(int idx, String value)
	{
		try
		{
			((AppliedToTxn)client.getLines().elementAt(idx)).setRate(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}
	
	public String getLineClassRef(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getClassRef();
	}
	
	public void setLineAmount(int idx, String value)
	{
		try
		{
			((AppliedToTxn)client.getLines().elementAt(idx)).setAmount(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}
	
	public String getLineAccountRef(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getAccountRef();
	}
	
	public void setLineTaxCode(int idx, String value)
	{
		try
		{
			((AppliedToTxn)client.getLines().elementAt(idx)).setTaxCode(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}
	
	public String getLineDate(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getDate();
	}
	
	public void setLineClassRef(int idx, String value)
	{
		try
		{
			((AppliedToTxn)client.getLines().elementAt(idx)).setClassRef(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}
	
	public String getLineMemo(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getMemo();
	}
	
	public String getLineName(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getName();
	}
	
	public String getLineExtra(int idx)
	{
		return ((AppliedToTxn)client.getLines().elementAt(idx)).getExtra();
	}
	
	public String getAccountName()
	{
		return client.getAccountName();
	}

	public void setOwnerName(String value)
	{
		try
		{
			client.setOwnerName(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getOwnerName()
	{
		return client.getOwnerName();
	}

	public void setAddress(String value)
	{
		try
		{
			client.setAddress(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public int getTransactionTypeCode()
	{
		return client.getTransactionTypeCode();
	}

	public String getTransactionType()
	{
		try
		{
			// Example: code 2 returns "EXISTING_TRANSACTIONS", while a code of 7 throws a
			// ValidationException that the catch below at once wraps in RuntimeWrapper.
			int v = this.getTransactionTypeCode();
			switch (v)
			{
				case TRANSACTION_NOT_SET:
					return "NOT_SET";
				case TRANSACTION_FUTURE:
					return "FUTURE_TRANSACTIONS";
				case TRANSACTION_EXISTING:
					return "EXISTING_TRANSACTIONS";
				case TRANSACTION_CUSTOM:
					return "CUSTOM";
				default:
					throw new ValidationException("The Enum value \'" + v + "\' is invalid.");
			}
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void setTransactionType(int value)
	{
		try
		{
			// The int goes to client as is, with no range check in this method.
			client.setTransactionType(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void setTransactionTypeName(String str)
	{
		try
		{
			// Names match without regard to case, so "custom" sets 3. Null or unknown names throw
			// and are wrapped; errors from the inner setTransactionType calls come back already
			// wrapped.
			if (str == null)
				throw new ValidationException("The Enum string value can\'t be null.");
			if (str.equalsIgnoreCase("NOT_SET"))
				this.setTransactionType(0);
			else if (str.equalsIgnoreCase("FUTURE_TRANSACTIONS"))
				this.setTransactionType(1);
			else if (str.equalsIgnoreCase("EXISTING_TRANSACTIONS"))
				this.setTransactionType(2);
			else if (str.equalsIgnoreCase("CUSTOM"))
				this.setTransactionType(3);
			else
				throw new ValidationException("The Enum string value \'" + str + "\' is invalid.");
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getCity()
	{
		return client.getCity();
	}

	public void setCity(String value)
	{
		try
		{
			client.setCity(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getState()
	{
		return client.getState();
	}

	public void setState(String value)
	{
		try
		{
			client.setState(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getZip()
	{
		return client.getZip();
	}

	public void setZip(String value)
	{
		try
		{
			client.setZip(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getCountry()
	{
		return client.getCountry();
	}

	public void setCountry(String value)
	{
		try
		{
			client.setCountry(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getPhone()
	{
		return client.getPhone();
	}

	public void setPhone(String value)
	{
		try
		{
			client.setPhone(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getFax()
	{
		return client.getFax();
	}

	public void setFax(String value)
	{
		try
		{
			client.setFax(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getEmail()
	{
		return client.getEmail();
	}

	public void setEmail(String value)
	{
		try
		{
			client.setEmail(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getWebsite()
	{
		return client.getWebsite();
	}

	public void setWebsite(String value)
	{
		try
		{
			client.setWebsite(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getContact()
	{
		return client.getContact();
	}

	public void setContact(String value)
	{
		try
		{
			client.setContact(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getReference()
	{
		return client.getReference();
	}

	public void setReference(String value)
	{
		try
		{
			client.setReference(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public int getModeCode()
	{
		return client.getModeCode();
	}

	public String getMode()
	{
		try
		{
			// Example: code 1 returns "OFFLINE"; any code other than 0 or 1 throws, wrapped as
			// RuntimeWrapper.
			int v = this.getModeCode();
			switch (v)
			{
				case MODE_ONLINE:
					return "ONLINE";
				case MODE_OFFLINE:
					return "OFFLINE";
				default:
					throw new ValidationException("The Enum value \'" + v + "\' is invalid.");
			}
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void setMode(int value)
	{
		try
		{
			client.setMode(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void setModeName(String str)
	{
		try
		{
			if (str == null)
				throw new ValidationException("The Enum string value can\'t be null.");
			// "online" and "ONLINE" both set 0; null and unknown strings fail the same way as in
			// setTransactionTypeName.
			if (str.equalsIgnoreCase("ONLINE"))
				this.setMode(0);
			else if (str.equalsIgnoreCase("OFFLINE"))
				this.setMode(1);
			else
				throw new ValidationException("The Enum string value \'" + str + "\' is invalid.");
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getDescription()
	{
		return client.getDescription();
	}

	public void setDescription(String value)
	{
		try
		{
			client.setDescription(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getTerms()
	{
		return client.getTerms();
	}

	public void setAnnotation(String value)
	{
		try
		{
			client.setAnnotation(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getNote()
	{
		return client.getNote();
	}

	public String getNoteText()
	{
		return client.getNoteText();
	}

	public void setNote(String value)
	{
		try
		{
			client.setNote(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getTag()
	{
		return client.getTag();
	}

	public void setTag(String value)
	{
		try
		{
			client.setTag(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String getExtra()
	{
		return client.getExtra();
	}

	public void open()
	{
		try
		{
			// open, close, flush, commit, reset, sync and the lookup methods all forward to the
			// client method of the same name and only change the exception type.
			client.open();
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String lookupField(String name)
	{
		try
		{
			return client.lookupField(name);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void close()
	{
		try
		{
			client.close();
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String lookupFieldName(String name)
	{
		try
		{
			return client.lookupFieldName(name);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void flush()
	{
		try
		{
			client.flush();
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void setField(String name)
	{
		try
		{
			client.setField(name);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public String lookupAlias(String name)
	{
		try
		{
			return client.lookupAlias(name);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void setRemark(String value)
	{
		try
		{
			client.setRemark(value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void commit()
	{
		try
		{
			client.commit();
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void reset()
	{
		try
		{
			client.reset();
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void setEntry(String name, String value)
	{
		try
		{
			client.setEntry(name, value);
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void sync()
	{
		try
		{
			client.sync();
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	public void shutdown()
	{
		try
		{
			// Tolerates a null client and does nothing in that case, unlike every other method
			// here.
			if (client != null)
				client.shutdown();
		}
		catch (ValidationException e)
		{
			throw new RuntimeWrapper(e);
		}
	}

	// callbacks forwarded to the listener
	public void onStatus(int statusCode, String message)
	{
		// The listener field is read on each call, so a listener set later receives only the
		// callbacks that follow.
		if (listener != null)
			listener.handleStatus(statusCode, message);
	}

	public void onPacket(byte[] packet, String senderId, String senderName, String encryption, boolean[] sigState)
	{
		// The same sigState array object is handed on, so the listener works on the caller's
		// array.
		if (listener != null)
			listener.handlePacket(packet, senderId, senderName, encryption, sigState);
	}

	public void onMessage(String message)
	{
		if (listener != null)
			listener.handleMessage(message);
	}

	public void onNotice(String message)
	{
		if (listener != null)
			listener.handleNotice(message);
	}

	public void onWarning(int message, String description)
	{
		if (listener != null)
			listener.handleWarning(message, description);
	}

}
