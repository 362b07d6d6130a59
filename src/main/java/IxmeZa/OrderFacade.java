package IxmeZa;

public class OrderFacade implements ItemListener
{
	
	private Estimate core = null;
	
	private NotifySink listener = null;
	
	public OrderFacade()
	{
		this(null);
	}

	public OrderFacade(NotifySink listener)
	{
		this.listener = listener;
		
		try
		{
			core = new Estimate(this, this);
			core.initializing = true;
			core.setEnabled(false);
			
			core.setBillingAddress("");
			core.setCustomerFullName("");
			core.setCustomerMessageId("");
			core.setCustomerMessageFullName("");
			core.setCustomerId("");
			core.setDueDate("");
			core.setActive(true);
			core.setMemo("");
			core.setPoNumber("");
			core.setState("");
			core.setStatus(STATE_ONLINE);
			core.setRefNumber("");
			core.setSalesRepFullName("");
			core.setSalesRepId("");
			core.setTaxItemFullName("");
			core.setTaxItemId("");
			core.setTermsFullName("");
			core.setTermsId("");
			core.setTxnDate("");
		}
		catch (ValidationException wse)
		{
		}

		core.initializing = false;
	}
	
	/**
	 * Specifies the object that will receive events
	 */
	public void setListener(NotifySink listener)
	{
		this.listener = listener;
	}

	
	/**
	* Get the value of TotalAmount.
	*/
	public String getCode()
	{
		return core.getTotalAmount();
	}
	
	/**
	* Get the value of BillingAddress.
	*/
	public String getName()
	{
		return core.getBillingAddress();
	}
	
	/**
	* Set the value of BillingAddress.
	*/
	public void setCode(String value)
	{
		try
		{
			core.setBillingAddress(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of CustomerId.
	*/
	public String getNote()
	{
		return core.getCustomerId();
	}
	
	/**
	* Set the value of CustomerFullName.
	*/
	public void setName(String value)
	{
		try
		{
			core.setCustomerFullName(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of CustomerMessageId.
	*/
	public String getType()
	{
		return core.getCustomerMessageId();
	}
	
	/**
	* Set the value of CustomerMessageId.
	*/
	public void setNote(String value)
	{
		try
		{
			core.setCustomerMessageId(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of CustomerMessageFullName.
	*/
	public String getTerms()
	{
		return core.getCustomerMessageFullName();
	}
	
	/**
	* Set the value of CustomerMessageFullName.
	*/
	public void setType(String value)
	{
		try
		{
			core.setCustomerMessageFullName(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of CustomerFullName.
	*/
	public String getLabel()
	{
		return core.getCustomerFullName();
	}
	
	/**
	* Set the value of CustomerId.
	*/
	public void setTerms(String value)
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
	* Get the value of DueDate.
	*/
	public String getRef()
	{
		return core.getDueDate();
	}
	
	/**
	* Set the value of DueDate.
	*/
	public void setLabel(String value)
	{
		try
		{
			core.setDueDate(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of IsActive.
	*/
	public boolean isActive()
	{
		return core.isActive();
	}
	
	/**
	* Set the value of IsActive.
	*/
	public void setActive(boolean value)
	{
		try
		{
			core.setActive(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	
	/**
	* Remove an item from the vector.
	*/
	public void removeLine(int index)
	{
		core.getLineItems().removeElementAt(index);
	}
	
	/**
	* Clear the vector.
	*/
	public void clearLines()
	{
		core.getLineItems().clear();
	}

	/**
	* Append a new, empty item to the colection mapped to the sub HBS collection LineItems.
	*/
	public void addLine()
	{
		core.getLineItems().add(new MarkupRateItems());
	}
		
	/**
	* Get the number of items in the colection mapped to the sub HBS collection LineItems.
	* This is useful for setting up loops in the caller code.
	*/
	public int getLineCount()
	{
		return core.getLineItems().size();
	}
	
	/**
	* Get the value of Name at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemName(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getName();
	}
		
	/**
	* Set the value of Name at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemName(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setName(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Code at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemCode(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getCode();
	}
		
	/**
	* Set the value of Code at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemCode(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setCode(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Description at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemDescription(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getDescription();
	}
		
	/**
	* Set the value of Description at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemDescription(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setDescription(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Price at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemPrice(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getPrice();
	}
		
	/**
	* Set the value of Price at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemPrice(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setPrice(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Quantity at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemQuantity(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getQuantity();
	}
		
	/**
	* Set the value of Quantity at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemQuantity(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setQuantity(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Unit at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemUnit(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getUnit();
	}
		
	/**
	* Set the value of Unit at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemUnit(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setUnit(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Tax at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemTax(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getTax();
	}
		
	/**
	* Set the value of Tax at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemTax(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setTax(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Discount at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemDiscount(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getDiscount();
	}
		
	/**
	* Set the value of Discount at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemDiscount(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setDiscount(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Account at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemAccount(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getAccount();
	}
		
	/**
	* Set the value of Account at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemAccount(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setAccount(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Class at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemClass(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getClassRef();
	}
		
	/**
	* Set the value of Class at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemClass(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setClassRef(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Memo at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemMemo(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getMemo();
	}
		
	/**
	* Set the value of Memo at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemMemo(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setMemo(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Date at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemDate(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getDate();
	}
		
	/**
	* Set the value of Date at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemDate(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setDate(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Id at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemId(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getId();
	}
		
	/**
	* Set the value of Sku at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemSku(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setSku(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Sku at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemSku(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getSku();
	}
		
	/**
	* Set the value of Color at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemColor(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setColor(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Size at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemSize(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getSize();
	}
		
	/**
	* Set the value of Weight at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemWeight(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setWeight(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Weight at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemWeight(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getWeight();
	}
		
	/**
	* Set the value of Note at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemNote(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setNote(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Note at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemNote(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getNote();
	}
		
	/**
	* Set the value of Owner at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemOwner(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setOwner(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Owner at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemOwner(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getOwner();
	}
		
	/**
	* Set the value of Ref at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemRef(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setRef(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Ref at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemRef(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getRef();
	}
		
	/**
	* Set the value of Status at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemStatus(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setStatus(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Status at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemStatus(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getStatus();
	}
		
	/**
	* Set the value of Total at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemTotal(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setTotal(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of Total at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemTotal(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getTotal();
	}
		
	/**
	* Set the value of Cost at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemCost(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setCost(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of MarkupRate at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemCost(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getMarkupRate();
	}
		
	/**
	* Set the value of MarkupRate at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemMarkup(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setMarkupRate(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
		
	/**
	* Get the value of MarkupRatePercent at the specified index of the collection
	* mapped to the sub HBS collection LineItems.
	*/
	public String getLineItemMarkup(int index)
	{
		return ((MarkupRateItems) core.getLineItems().elementAt(index)).getMarkupRatePercent();
	}
		
	/**
	* Set the value of MarkupRatePercent at the specified index of the collection 
	* mapped to the sub HBS collection LineItems.
	*/
	public void setLineItemRate(int index, String value)
	{
		try
		{
			((MarkupRateItems) core.getLineItems().elementAt(index)).setMarkupRatePercent(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	
	/**
	* Get the number of items in the colection mapped to the sub HBS collection Contacts.
	* This is useful for setting up loops in the caller code.
	*/
	public int getContactCount()
	{
		return core.getLinkedTxns().size();
	}
	
	/**
	* Get the value of Name at the specified index of the collection
	* mapped to the sub HBS collection Contacts. 
	*/
	public String getContactName(int index)
	{
		return ((ContactEntry) core.getLinkedTxns().elementAt(index)).getName();
	}
		
	/**
	* Get the value of Email at the specified index of the collection
	* mapped to the sub HBS collection Contacts. 
	*/
	public String getContactEmail(int index)
	{
		return ((ContactEntry) core.getLinkedTxns().elementAt(index)).getEmail();
	}
		
	/**
	* Get the value of Phone at the specified index of the collection
	* mapped to the sub HBS collection Contacts. 
	*/
	public String getContactPhone(int index)
	{
		return ((ContactEntry) core.getLinkedTxns().elementAt(index)).getPhone();
	}
		
	/**
	* Get the value of Fax at the specified index of the collection
	* mapped to the sub HBS collection Contacts. 
	*/
	public String getContactFax(int index)
	{
		return ((ContactEntry) core.getLinkedTxns().elementAt(index)).getFax();
	}
		
	/**
	* Get the value of Address at the specified index of the collection
	* mapped to the sub HBS collection Contacts. 
	*/
	public String getContactAddress(int index)
	{
		return ((ContactEntry) core.getLinkedTxns().elementAt(index)).getAddress();
	}
		
	/**
	* Get the value of City at the specified index of the collection
	* mapped to the sub HBS collection Contacts. 
	*/
	public String getContactCity(int index)
	{
		return ((ContactEntry) core.getLinkedTxns().elementAt(index)).getCity();
	}
		
	
	/**
	* Get the value of Memo.
	*/
	public String getAddress()
	{
		return core.getMemo();
	}
	
	/**
	* Set the value of Memo.
	*/
	public void setAddress(String value)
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
	* Get the value of PoNumber.
	*/
	public String getCity()
	{
		return core.getPoNumber();
	}
	
	/**
	* Set the value of PoNumber.
	*/
	public void setCity(String value)
	{
		try
		{
			core.setPoNumber(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of State.
	*/
	public String getState()
	{
		return core.getState();
	}
	
	/**
	* Set the value of State.
	*/
	public void setState(String value)
	{
		try
		{
			core.setState(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of Country.
	*/
	public String getCountry()
	{
		return core.getCountry();
	}
	
	/**
	* Set the value of Country.
	*/
	public void setCountry(String value)
	{
		try
		{
			core.setCountry(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of Postal.
	*/
	public String getPostal()
	{
		return core.getPostal();
	}
	
	/**
	* Set the value of Postal.
	*/
	public void setPostal(String value)
	{
		try
		{
			core.setPostal(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the selected enumeration state.
	*/
	public int getMode()
	{
		return core.getMode();
	}
	
	/**
	* Get the name of the selected enumeration state.
	*/
	public String getStatusName()
	{
		try
		{
			int mode = getMode();
			switch (mode)
			{
				case STATE_ONLINE:
					return "ONLINE";
				case STATE_OFFLINE:
					return "OFFLINE";
				default:
					throw new ValidationException("The Enum value '" + mode + "' is invalid.");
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
	public void setStatus(int value)
	{
		try
		{
			core.setStatus(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Set the name of the selected enumeration state.
	*/
	public void setStatusName(String value)
	{
		try
		{
			if (value == null)
			{
				throw new ValidationException("The Enum string value can't be null.");
			}			
			else if (value.equalsIgnoreCase("ONLINE"))
			{
				setStatus(STATE_ONLINE);
			}
			else if (value.equalsIgnoreCase("OFFLINE"))
			{
				setStatus(STATE_OFFLINE);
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
	* Get the value of email.
	*/
	public String getEmail()
	{
		return core.getEmail();
	}
	
	/**
	* Set the value of Email.
	*/
	public void setEmail(String value)
	{
		try
		{
			core.setEmail(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of Website.
	*/
	public String getWebsite()
	{
		return core.getWebsite();
	}
	
	/**
	* Set the value of Website.
	*/
	public void setWebsite(String value)
	{
		try
		{
			core.setWebsite(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of TxnId.
	*/
	public String getFax()
	{
		return core.getTxnId();
	}
	
	/**
	* Set the value of TxnDate.
	*/
	public void setRegion(String value)
	{
		try
		{
			core.setTxnDate(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of RefNumber.
	*/
	public String getPhoneAlt()
	{
		return core.getRefNumber();
	}
	
	/**
	* Set the value of RefNumber.
	*/
	public void setPhoneAlt(String value)
	{
		try
		{
			core.setRefNumber(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of SalesRepId.
	*/
	public String getMobile()
	{
		return core.getSalesRepId();
	}
	
	/**
	* Set the value of SalesRepFullName.
	*/
	public void setMobile(String value)
	{
		try
		{
			core.setSalesRepFullName(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of SalesRepFullName.
	*/
	public String getNotes()
	{
		return core.getSalesRepFullName();
	}
	
	/**
	* Set the value of SalesRepId.
	*/
	public void setNotes(String value)
	{
		try
		{
			core.setSalesRepId(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of SalesTaxTotal.
	*/
	public String getTaxId()
	{
		return core.getSalesTaxTotal();
	}
	
	/**
	* Set the value of TermsId.
	*/
	public void setLocale(String value)
	{
		try
		{
			core.setTermsId(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of TermsFullName.
	*/
	public String getLocale()
	{
		return core.getTermsFullName();
	}
	
	/**
	* Set the value of TermsFullName.
	*/
	public void setCurrency(String value)
	{
		try
		{
			core.setTermsFullName(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of TermsId.
	*/
	public String getCurrency()
	{
		return core.getTermsId();
	}
	
	/**
	* Set the value of TaxItemId.
	*/
	public void setRouting(String value)
	{
		try
		{
			core.setTaxItemId(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of TaxItemFullName.
	*/
	public String getRouting()
	{
		return core.getTaxItemFullName();
	}
	
	/**
	* Set the value of TaxItemFullName.
	*/
	public void setBankAccount(String value)
	{
		try
		{
			core.setTaxItemFullName(value);
		}
		catch (ValidationException wse)
		{
			throw new RuntimeWrapper(wse);
		}
	}
	
	/**
	* Get the value of TaxItemId.
	*/
	public String getBankAccount()
	{
		return core.getTaxItemId();
	}
	
	/**
	* Get the value of SubTotal.
	*/
	public String getBankName()
	{
		return core.getSubtotal();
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
	* Get the value of TxnDate.
	*/
	public String getRegion()
	{
		return core.getTxnDate();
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
	
	public void notifyLine(int index, String trace)
	{
		if (listener != null)
		{
			listener.notifyLine(index, trace);
		}
	}
	
	public void notifyBulk(byte[] file, String label, String section, String code, boolean[] flags)
	{
		if (listener != null)
		{
			listener.notifyBulk(file, label, section, code, flags);
		}
	}
	
	public void notifyField(String trace)
	{
		if (listener != null)
		{
			listener.notifyField(trace);
		}
	}
	
	public void notifyMessage(String trace)
	{
		if (listener != null)
		{
			listener.notifyMessage(trace);
		}
	}
	
	public void notifyIndexed(int index, String trace)
	{
		if (listener != null)
		{
			listener.notifyIndexed(index, trace);
		}
	}
	
	
	/**
	* A local constant for the bean property Mode.
	*/
	public static final int STATE_ONLINE = 0;
	
	/**
	* A local constant for the bean property Mode.
	*/
	public static final int STATE_OFFLINE = 1;
	
}
