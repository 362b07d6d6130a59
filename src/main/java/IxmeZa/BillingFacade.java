package IxmeZa;

public class BillingFacade implements StatusListener
{
	
	private TimeTrackingTxn core = null;
	
	private ItemSink listener = null;
	
	public BillingFacade()
	{
		this(null);
	}

	public BillingFacade(ItemSink listener)
	{
		this.listener = listener;
		
		try
		{
			core = new TimeTrackingTxn(this, this);
			core.initializing = true;
			core.setEnabled(false);
			
			core.setBillableStatus(STATUS_EMPTY);
			core.setCustomerName("");
			core.setCustomerId("");
			core.setDuration("");
			core.setEmployeeName("");
			core.setEmployeeId("");
			core.setNotes("");
			core.setPayrollWageItemName("");
			core.setPayrollWageItemId("");
			core.setClosingXml("");
			core.setFlag(STATE_ONLINE);
			core.setServiceItemName("");
			core.setServiceItemId("");
			core.setTransactionDate("");
		}
		catch (ValidationException wse)
		{
		}

		core.initializing = false;
	}
	
	/**
	 * Specifies the object that will receive events
	 */
	public void setListener(ItemSink listener)
	{
		this.listener = listener;
	}

	
	/**
	* Get the ordinal value of the selected constant.
	*/
	public int getStatusCode()
	{
		return core.getBillableStatusValue();
	}
	
	/**
	* Get the name of the selected constant.
	*/
	public String getStatusLabel()
	{
		try
		{
			int status = getStatusCode();
			switch (status)
			{
				case STATUS_EMPTY:
					return "EMPTY";
				case STATUS_BILLABLE:
					return "BILLABLE";
				case STATUS_NOT_BILLABLE:
					return "NOT_BILLABLE";
				case STATUS_BILLED:
					return "HAS_BEEN_BILLED";
				default:
					throw new ValidationException("The Enum value '" + status + "' is invalid.");
			}
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Set the selected enumeration state. The ordinal (constant)
	* value is used.
	*/
	public void setStatusCode(int value)
	{
		try
		{
			core.setBillableStatus(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Set the selected enumeration state. The name (label)
	* value is checked for matches.
	*/
	public void setStatusLabel(String value)
	{
		try
		{
			if (value == null)
			{
				throw new ValidationException("The Enum string value can't be null.");
			}
			else if (value.equalsIgnoreCase("EMPTY"))
			{
				setStatusCode(STATUS_EMPTY);
			}
			else if (value.equalsIgnoreCase("BILLABLE"))
			{
				setStatusCode(STATUS_BILLABLE);
			}
			else if (value.equalsIgnoreCase("NOT_BILLABLE"))
			{
				setStatusCode(STATUS_NOT_BILLABLE);
			}
			else if (value.equalsIgnoreCase("HAS_BEEN_BILLED"))
			{
				setStatusCode(STATUS_BILLED);
			}
			else
			{
				throw new ValidationException("The Enum string value '" + value + "' is invalid.");
			}
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of CustomerName.
	*/
	public String getName()
	{
		return core.getCustomerName();
	}
	
	/**
	* Set the value of CustomerName.
	*/
	public void setName(String value)
	{
		try
		{
			core.setCustomerName(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of CustomerId.
	*/
	public String getDescription()
	{
		return core.getCustomerId();
	}
	
	/**
	* Set the value of CustomerId.
	*/
	public void setDescription(String value)
	{
		try
		{
			core.setCustomerId(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of Duration.
	*/
	public String getTitle()
	{
		return core.getDuration();
	}
	
	/**
	* Set the value of Duration.
	*/
	public void setTitle(String value)
	{
		try
		{
			core.setDuration(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of EmployeeName.
	*/
	public String getSubtitle()
	{
		return core.getEmployeeName();
	}
	
	/**
	* Set the value of EmployeeName.
	*/
	public void setSubtitle(String value)
	{
		try
		{
			core.setEmployeeName(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of EmployeeId.
	*/
	public String getGroup()
	{
		return core.getEmployeeId();
	}
	
	/**
	* Set the value of EmployeeId.
	*/
	public void setGroup(String value)
	{
		try
		{
			core.setEmployeeId(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of Notes.
	*/
	public String getCategory()
	{
		return core.getNotes();
	}
	
	/**
	* Set the value of Notes.
	*/
	public void setCategory(String value)
	{
		try
		{
			core.setNotes(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of PayrollWageItemName.
	*/
	public String getKind()
	{
		return core.getPayrollWageItemName();
	}
	
	/**
	* Set the value of PayrollWageItemName.
	*/
	public void setKind(String value)
	{
		try
		{
			core.setPayrollWageItemName(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of PayrollWageItemId.
	*/
	public String getOwner()
	{
		return core.getPayrollWageItemId();
	}
	
	/**
	* Set the value of PayrollWageItemId.
	*/
	public void setOwner(String value)
	{
		try
		{
			core.setPayrollWageItemId(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of DueDate.
	*/
	public String getDueDate()
	{
		return core.getDueDate();
	}
	
	/**
	* Set the value of ClosingXml.
	*/
	public void setDueDate(String value)
	{
		try
		{
			core.setClosingXml(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of IssueDate.
	*/
	public String getIssueDate()
	{
		return core.getIssueDate();
	}
	
	/**
	* Set the value of IssueDate.
	*/
	public void setIssueDate(String value)
	{
		try
		{
			core.setIssueDate(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of Expiry.
	*/
	public String getExpiry()
	{
		return core.getExpiry();
	}
	
	/**
	* Set the value of Expiry.
	*/
	public void setExpiry(String value)
	{
		try
		{
			core.setExpiry(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the selected enumeration state.
	*/
	public int getFlag()
	{
		return core.getFlag();
	}
	
	/**
	* Get the name of the selected enumeration state.
	*/
	public String getFlagName()
	{
		try
		{
			int flag = getFlag();
			switch (flag)
			{
				case STATE_ONLINE:
					return "ONLINE";
				case STATE_OFFLINE:
					return "OFFLINE";
				default:
					throw new ValidationException("The Enum value '" + flag + "' is invalid.");
			}
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Set the selected enumeration state.
	*/
	public void setFlag(int value)
	{
		try
		{
			core.setFlag(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Set the name of the selected enumeration state.
	*/
	public void setFlagName(String value)
	{
		try
		{
			if (value == null)
			{
				throw new ValidationException("The Enum string value can't be null.");
			}			
			else if (value.equalsIgnoreCase("ONLINE"))
			{
				setFlag(STATE_ONLINE);
			}
			else if (value.equalsIgnoreCase("OFFLINE"))
			{
				setFlag(STATE_OFFLINE);
			}
			else
			{
				throw new ValidationException("The Enum string value '" + value + "' is invalid.");
			}
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of Reference.
	*/
	public String getReference()
	{
		return core.getReference();
	}
	
	/**
	* Set the value of Reference.
	*/
	public void setReference(String value)
	{
		try
		{
			core.setReference(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of Memo.
	*/
	public String getMemo()
	{
		return core.getMemo();
	}
	
	/**
	* Set the value of Memo.
	*/
	public void setMemo(String value)
	{
		try
		{
			core.setMemo(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of TxnId.
	*/
	public String getAmount()
	{
		return core.getTxnId();
	}
	
	/**
	* Set the value of ServiceItemName.
	*/
	public void setTotal(String value)
	{
		try
		{
			core.setServiceItemName(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of ServiceItemName.
	*/
	public String getTotal()
	{
		return core.getServiceItemName();
	}
	
	/**
	* Set the value of ServiceItemId.
	*/
	public void setBalance(String value)
	{
		try
		{
			core.setServiceItemId(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of ServiceItemId.
	*/
	public String getBalance()
	{
		return core.getServiceItemId();
	}
	
	/**
	* Get the value of TransactionDate.
	*/
	public String getRemaining()
	{
		return core.getTransactionDate();
	}
	
	/**
	* Set the value of TransactionDate.
	*/
	public void setRemaining(String value)
	{
		try
		{
			core.setTransactionDate(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Resolve a key through the underlying entity.
	*/
	public String resolveKey(String key)
	{
		try
		{
			return core.resolveKey(key);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Flush the underlying entity.
	*/
	public void flush()
	{
		try
		{
			core.flush();
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Look up the value mapped to the given key.
	*/
	public String findByKey(String key)
	{
		try
		{
			return core.findByKey(key);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Point the underlying entity to the named source.
	*/
	public void setSource(String name)
	{
		try
		{
			core.setSource(name);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Look up the source for the given value.
	*/
	public String lookupSource(String value)
	{
		try
		{
			return core.lookupSource(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Set the value of Target.
	*/
	public void setTarget(String value)
	{
		try
		{
			core.setTarget(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Save the underlying entity.
	*/
	public void save()
	{
		try
		{
			core.save();
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Reset the underlying entity.
	*/
	public void reset()
	{
		try
		{
			core.reset();
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Commit pending changes.
	*/
	public void commit()
	{
		try
		{
			core.commit();
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Roll back pending changes.
	*/
	public void rollback()
	{
		try
		{
			core.rollback();
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Close the underlying entity.
	*/
	public void close()
	{
		try
		{
			core.close();
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Release the underlying entity, if there is one.
	*/
	public void release()
	{
		try
		{
			if (core != null)
			{
				core.release();
			}
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Set the value of an arbitrary named field.
	*/
	public void putValue(String name, String value)
	{
		try
		{
			core.putValue(name, value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	 * Forwards to the listener, if any.
	 */
	public void notifyLine(int index, String trace)
	{
		if (listener != null)
		{
			listener.notifyLine(index, trace);
		}
	}
	
	/**
	 * Forwards to the listener, if any.
	 */
	public void notifyBulk(byte[] error, String controlLabel, String section, String code, boolean[] cycle)
	{
		if (listener != null)
		{
			listener.notifyBulk(error, controlLabel, section, code, cycle);
		}
	}
	
	/**
	 * Forwards to the listener, if any.
	 */
	public void notifyField(String trace)
	{
		if (listener != null)
		{
			listener.notifyField(trace);
		}
	}
	
	/**
	 * Forwards to the listener, if any.
	 */
	public void notifyMessage(String trace)
	{
		if (listener != null)
		{
			listener.notifyMessage(trace);
		}
	}
	
	/**
	 * Forwards to the listener, if any.
	 */
	public void notifyIndexed(int index, String trace)
	{
		if (listener != null)
		{
			listener.notifyIndexed(index, trace);
		}
	}
	
	
	/**
	* A local constant for the bean property BillableStatus.
	*/
	public static final int STATUS_EMPTY = 0;
	
	/**
	* A local constant for the bean property BillableStatus.
	*/
	public static final int STATUS_BILLABLE = 1;
	
	/**
	* A local constant for the bean property BillableStatus.
	*/
	public static final int STATUS_NOT_BILLABLE = 2;
	
	/**
	* A local constant for the bean property BillableStatus.
	*/
	public static final int STATUS_BILLED = 3;
	
	/**
	* A local constant for the bean property Flag.
	*/
	public static final int STATE_ONLINE = 0;
	
	/**
	* A local constant for the bean property Flag.
	*/
	public static final int STATE_OFFLINE = 1;
	
}
